/*
 * Represents one slot of a verb-form pattern. A required slot matches a word by an optional lemma
 * plus POS letters and grammar characters. An optional slot matches through its variants and may
 * absorb up to optionalNum words. VerbFormModel builds slots with readComponentTypeFromString and
 * tests sentence words with isMatch.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.Word;

import java.util.ArrayList;

public class VerbComponent {
	//word categories
	public String form = "";
	public String lemma = "";
	public String pos = "";
	public String gram = "";
	//optionality variants
	public boolean optional = false;
	public int optionalNum = 0;
	
	public ArrayList<VerbComponent> optionalVariants = new ArrayList<VerbComponent>();
	
	String enAux = " be have ";
	String bulAux = " съм ща нямам няма бъда ";
	
	/**
	 * The lemma is padded with spaces so only whole list entries match, and every optional slot
	 * also counts as auxiliary.
	 */
	public boolean isAux(){
		if (enAux.contains(" " + lemma + " "))
			return true;
		if (bulAux.contains(" " + lemma + " "))
			return true;	
		if (optional)
			return true;
		return false;
	}
	/**
	 * Parses "lemma:POSgram", where the leading capitals and "-" after the colon form pos and the
	 * rest is gram. For example, "съм:Vpi" gives lemma "съм", pos "V" and gram "pi". Text with no
	 * colon that starts with neither "-" nor a capital is all lemma.
	 */
	public void readComponentFromString(String comp){
		comp = comp.trim();
		if (comp.contains(":")){
			lemma = comp.substring(0, comp.indexOf(":"));
			comp = comp.substring(comp.indexOf(":") + 1);
		}else if (comp.length()>0 && comp.charAt(0)!='-' && (comp.charAt(0)<'A' || comp.charAt(0)>'Z')){
			lemma = comp;
			comp = "";
		}
		while (comp.length() > 0 && ( (comp.charAt(0)=='-') || (comp.charAt(0)-'A'>=0 && comp.charAt(0)-'Z'<=0))){
			pos+= comp.charAt(0);
			comp = comp.substring(1);
		}
		gram = comp;
	}
	/**
	 * An optional slot is written "(count,{v1,v2})", and a count of "n" takes the caller's n. For
	 * example, "(2,{Pp,Dd})" gives optionalNum 2 and two variants. Any other non-numeric count
	 * makes Integer.valueOf throw.
	 */
	public void readComponentTypeFromString(String comp, int n){
		
		if (comp.startsWith("(") && comp.endsWith(")")){
			comp = comp.substring(1, comp.length()-1);
			String options1 = comp.substring(0, comp.indexOf(","));
			String options2 = comp.substring(comp.indexOf(",")+1);
			optional = true;
			if (options1.equals("n"))
				optionalNum = n;
			else
				optionalNum = Integer.valueOf(options1);		
			if (options2.startsWith("{") && options2.endsWith("}")){
				String [] variants = options2.substring(1, options2.length()-1).split(",");
				for (String v: variants){
					VerbComponent vc = new VerbComponent();
					vc.readComponentFromString(v.trim());
					optionalVariants.add(vc);
				}
			}
		}
		else
			this.readComponentFromString(comp);
		
	}
	/**
	 * Each pos letter is compared with the first character of the word's tag, while each gram
	 * character may occur anywhere in it, so pos "V" with gram "pi" accepts "Vpitf3s". Pattern "V"
	 * with "d" also rejects tags containing q, y or x.
	 */
	public boolean isMatchPosAndGram(Word t){				
		for (int i=0; i<pos.length(); i++){
			String s = pos.substring(i, i+1);
			if (!t.pos.startsWith(s))
				return false;
		}
		for (int i=0; i<gram.length(); i++){
			String s = gram.substring(i, i+1);
			if (pos.equals("V") && gram.equals("d") && (t.pos.contains("q")||t.pos.contains("y")||t.pos.contains("x")))
				return false;
			if (!t.pos.contains(s))
				return false;
		}
		return true;
	}
	public boolean isMatch(Word t){
		boolean res = true;
		if (!lemma.equals("") && !lemma.equals(t.lemma))
			return false;
		if (!optional){
			res = isMatchPosAndGram(t);
			return res;
				}

		else {
			// An optional slot needs at least one variant. If the first variant's pos starts with
			// "-", the slot matches words whose tag starts with none of the variants' letters
			// after the dash; otherwise any matching variant is enough.
			if (optionalVariants.get(0).pos.startsWith("-")){
				boolean variant = true;
				for (VerbComponent vc : optionalVariants){
					if (t.pos.startsWith(vc.pos.substring(1)))
						variant = false;
				}
				return variant;
			}
			else {
				boolean variant = false;
				for (VerbComponent vc : optionalVariants){
					variant = variant || vc.isMatch(t);
				}
				return variant;
			}
		}
	}

}
