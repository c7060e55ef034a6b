/*
 * Describes a derivation pattern between two parts of speech as an optional prefix and suffix for
 * each side, and tests whether a word pair fits it. A pair fits when both words carry the model's
 * affixes and their bases, left after removing those affixes, are identical. Two checks exist: a
 * lenient one that tries every pairing of listed suffix variants and drops a trailing reflexive
 * particle, and a strict one that uses only the single suffix fields. The remaining methods render
 * the model, list its relations and compare two models.
 */
package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Entity for storing a morphological derivation model.
 *
 */
public class DerivationModel {
	
	
	/**
	 * Representation: 
  	 * XX:PPP-SSS XX:PPP-SSS
	 */
	
	
	public String pos1 = "";     //XX(Y)
	public String pos2 = "";
	
	public String prefix1 = "";   //PPP-
	public String suffix1 = "";   //-SSS
	
	public String prefix2 = "";
	public String suffix2 = "";

	/**
	 * Used only by correspondsToModel; if either list is empty, no pairing is tried and that check
	 * returns false.
	 */
	public ArrayList<String> suffixvar1 = new ArrayList<String>();
	public ArrayList<String> suffixvar2 = new ArrayList<String>(); 
	
	public ArrayList<String> relations = new ArrayList<String>();
	
	
	
		
	public boolean correspondsToModel(String w1, String p1, String w2, String p2){
		String n1 = "";
		String v2 = "";
		ArrayList<String> variants1 = new ArrayList<String>();
		ArrayList<String> variants2 = new ArrayList<String>();
		
		// The words are ordered so that n1 is the pos1 word and v2 the pos2 word, whichever order
		// the caller passed them in. If neither POS order matches, both stay empty and the variant
		// lists stay empty.
		if(pos1.equals(p1) && pos2.equals(p2)){
			n1 = w1;
			v2 = w2;
			// variants1 holds the suffixes of the pos2 word and variants2 those of the pos1 word,
			// as the loops below read them
			variants1.addAll(suffixvar2);
			variants2.addAll(suffixvar1);
		}		
		if(pos2.equals(p1) && pos1.equals(p2)){
			n1 = w2;
			v2 = w1;
			variants1.addAll(suffixvar2);
			variants2.addAll(suffixvar1);
		}
		
		
		// Drops the three characters of a space plus particle, so "ab се" is compared as "ab".
		if(v2.endsWith(" се") || v2.endsWith(" си"))
			v2 = v2.substring(0,v2.length()-3);
		for(String suffix2 : variants1){
			for(String suffix1 : variants2){
				
				System.out.println("\t\t--"+suffix1+"-- --"+suffix2+"--");
		
				// Here suffix1 and suffix2 are the loop variables, which shadow the fields of the
				// same names, so each pairing of variants is tested in turn.
				if(prefix1.length() == 0 || n1.startsWith(prefix1))
					if(prefix2.length() == 0 || v2.startsWith(prefix2))
						if(suffix1.length() == 0 || n1.endsWith(suffix1))
							if(suffix2.length() == 0 || v2.endsWith(suffix2)){
								//extract the bases and compare them
								String base1 = n1;
								String base2 = v2;
								
								if(prefix1.length() > 0)
									base1 = base1.substring(prefix1.length());
								if(prefix2.length() > 0)
									base2 = base2.substring(prefix2.length());
								if(suffix1.length() > 0)
									base1 = base1.substring(0, base1.length()-suffix1.length());
								if(suffix2.length() > 0)
									base2 = base2.substring(0, base2.length()-suffix2.length());
								
								System.out.println("BASES: n:"+base1+" v:"+base2);
								if(base1.equals(base2))			
									return true;
							}
			}
		}
		
		return false;
	}
		
	public boolean correspondsToModelStrict(String w1, String p1, String w2, String p2){
		String n1 = "";
		String v2 = "";
		
		if(pos1.equals(p1) && pos2.equals(p2)){
			n1 = w1;
			v2 = w2;
		}		
		if(pos2.equals(p1) && pos1.equals(p2)){
			n1 = w2;
			v2 = w1;
		}
	
		
		
		
		// Example: with suffix1 "x" and suffix2 "yz", the pair "abcx" and "abcyz" reduces to bases
		// "abc" and "abc", so the result is true. When neither POS order matched, n1 and v2 are
		// empty, and the bases are equal only if the model has no affixes at all.
		if( (prefix1.length() == 0 || n1.startsWith(prefix1)) && (prefix2.length() == 0 || v2.startsWith(prefix2)) && (suffix1.length() == 0 || n1.endsWith(suffix1)) && (suffix2.length() == 0 || v2.endsWith(suffix2)) )
		{
				//extract the bases and compare them
				String base1 = n1;
				String base2 = v2;
				
				if(prefix1.length() > 0)
					base1 = base1.substring(prefix1.length());
				if(prefix2.length() > 0)
					base2 = base2.substring(prefix2.length());
				if(suffix1.length() > 0)
					base1 = base1.substring(0, base1.length()-suffix1.length());
				if(suffix2.length() > 0)
					base2 = base2.substring(0, base2.length()-suffix2.length());
				
				System.out.println("BASES: n:"+base1+" v:"+base2);
				if(base1.equals(base2))			
					return true;
		}
		
		
		return false;
	}
	
	public String getDerivationModel(){
		String result = "";
		
		// Example: pos1 "N" with suffix "ane" and pos2 "V" with prefix "pre" give "N:-ane V:pre-
		// ".
		result += pos1+":"+(prefix1.length()>0 ? prefix1+"- " : "")+(suffix1.length()>0 ? "-"+suffix1 : "")+" "+pos2+":"+(prefix2.length()>0 ? prefix2+"- " : "")+(suffix2.length()>0 ? "-"+suffix2 : "");
		
		return result;
	}
	
	public String getPossibleRelations(){
		String result = "";
		
		// Every relation, including the last, is followed by "; "; an empty list gives "".
		for(String r : relations){
			result += r+"; ";
		}	
		return result;
	}
	
	/**
	 * Compares only the POS, prefix and suffix fields; the suffix variant lists and the relations
	 * are ignored.
	 */
	public boolean isTheSameModel(DerivationModel mod){
		if(!this.pos1.equals(mod.pos1))
			return false;
		if(!this.pos2.equals(mod.pos2))
			return false;
		if(!this.prefix1.equals(mod.prefix1))
			return false;
		if(!this.prefix2.equals(mod.prefix2))
			return false;
		if(!this.suffix1.equals(mod.suffix1))
			return false;
		if(!this.suffix2.equals(mod.suffix2))
			return false;
		return true;
	}

}
