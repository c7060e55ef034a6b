package bg.bas.dcl.entities;

/**
 * Entity for storing a multi-word expression part.
 *
 */
public class MWEComponent extends Token {
	
	public String type = "";  //BG: int (internal), ext (external/floating)/ EN: semifixed, auxiliary?, fixed, flexible, ?
	
	
	/**
	 * Emits a self-closing word element from the inherited token, lemma and POS tag fields.
	 */
	public String getXML(){
		String result = "<word ";
		
		result += "wordform=\""+token+"\" ";
		result += "lemma=\""+lemma+"\" ";
		result += "pos=\""+posTag+"\" ";
		result += "type=\""+type+"\" ";
		result += "/>";

		return result;
	}
	
}
