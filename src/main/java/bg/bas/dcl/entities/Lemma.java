package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Entity for storing a lemma and its different forms.
 *
 */
public class Lemma {
	
	
	public String lemma = "";
	public String pos = "";
	
	/**
	 * Forms are only appended here; nothing in this class reads them.
	 */
	ArrayList<WordForm> forms = new ArrayList<WordForm>();
	
	
	public Lemma(String lemma){
		this.lemma = lemma;
	}
	
	public Lemma(String lemma, String pos){
		this.lemma = lemma;
		this.pos = pos;
	}
	
	
	public void addForm(WordForm f){
		forms.add(f);
	}

}
