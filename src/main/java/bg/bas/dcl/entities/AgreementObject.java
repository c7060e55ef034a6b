/*
 * Holds gender, number and person as strings and tests whether two such feature sets agree. The
 * features are set either directly or by searching a word's POS tag for fixed letters and letter
 * pairs.
 */
package bg.bas.dcl.entities;

/**
 * An object for checking agreement between morphological features.
 */
public class AgreementObject {

	
	public String gender = "";
	public String number = "";
	public String person = "";
	
	
	/**
	 * An empty gender or number on either side skips that check. Genders agree when either string
	 * contains the other; numbers must be equal. An empty person matches only another empty person
	 * or one containing 3, so 1s against empty fails.
	 */
	public boolean agreesWith(AgreementObject ao){
		if (!gender.equals("") && !ao.gender.equals("")){
			if(!gender.contains(ao.gender) && !ao.gender.contains(gender))
				return false;
		}
		if (!number.equals("") && !ao.number.equals("")){
			if(!number.equals(ao.number))
				return false;
		}
			
		if (person.equals(ao.person)){
			return true;
		}else{
			if((person.contains("3") && ao.person.equals("")) || (ao.person.contains("3") && person.equals("")))
				return true;  //we don't know the third person singular little pronouns as "то", "го", "му" if they are nominative or accusative
		
			if(!person.equals(ao.person))
				return false;
		}
		
		return true;
	}
	
	public void setGenderFromWord(Word w){
		// The n, m, f order settles tags holding several of these letters: a tag with both n and m
		// yields n.
		gender = w.pos.contains("n") ? "n" : (w.pos.contains("m") ? "m" : (w.pos.contains("f") ? "f" : "")); 
	}
	
	public void setNumberFromWord(Word w){
		number = w.pos.contains("s") ? "s" : (w.pos.contains("p") ? "p" : ""); 
	}

	public void setPersonFromWord(Word w){
		person = w.pos.contains("1s") ? "1s" : (w.pos.contains("2s") ? "2s" : (w.pos.contains("3s") ? "3s" : (w.pos.contains("1p") ? "1p" : (w.pos.contains("2p") ? "2p" : (w.pos.contains("3p") ? "3p" : "")))));  
	}
	
	public void setGender(String g){
		gender = g;
	}
	
	public void setNumber(String n){
		number = n;
	}
	
	public void setPerson(String p){
		person = p;
	}
		
}
