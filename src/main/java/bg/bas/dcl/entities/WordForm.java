/*
 * Pairs a word form with a grammatical description that defaults to empty.
 */
package bg.bas.dcl.entities;

public class WordForm {
	
	String form = "";
	String gram = "";
	
	public WordForm(String form){
		this.form = form;
	}
	
	public WordForm(String form, String gram){
		this.form = form;
		this.gram = gram;
	}

}
