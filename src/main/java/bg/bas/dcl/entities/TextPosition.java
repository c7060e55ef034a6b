/*
 * Orders positions in a text by paragraph index first and sentence index second, with -1 marking
 * an unset field.
 */
package bg.bas.dcl.entities;

public class TextPosition {
	public int parpos = -1;
	public int sentpos = -1;
	
	public TextPosition(int pp, int sp){
		parpos = pp;
		sentpos = sp;
	}
	
	/**
	 * Inclusive at both ends, e.g. (2,5) lies between (2,5) and (3,0), while (2,4) does not.
	 */
	public boolean isBetween(TextPosition b, TextPosition e){
		if (parpos < b.parpos)
			return false; 
		if (parpos > e.parpos)
			return false;
		if (parpos == b.parpos && sentpos < b.sentpos)
			return false;
		if (parpos == e.parpos && sentpos > e.sentpos)
			return false;
		return true;
	}
	
	/**
	 * Also true for equal positions, so isAfter is true for them as well.
	 */
	public boolean isBefore(TextPosition b){
		if (parpos > b.parpos)
			return false;
		if (parpos == b.parpos && sentpos > b.sentpos)
			return false;
		return true;
	}
	
	public boolean isAfter(TextPosition b){
		return b.isBefore(this);
	}
	
	public boolean isEqual(TextPosition b){
		if (parpos == b.parpos && sentpos == b.sentpos)
			return true;
		return false;
	}
	
	public boolean isInSameSentance(TextPosition b){
		// Compares only parpos.
		if (parpos == b.parpos)
			return true;
		return false;
	}
}
