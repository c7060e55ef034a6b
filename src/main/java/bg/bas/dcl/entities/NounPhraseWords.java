package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Entity for a noun phrase, represented as words
 *
 */
public class NounPhraseWords extends ArrayList<Word> {

	private static final long serialVersionUID = 1L;

	/**
	 * Head of the noun phrase
	 */
	public Word head;
	
	/**
	 * ID of the word that is the head of the noun phrase
	 */
	public int headID = -1;
	
	/**
	 * -1 means the span has not been set.
	 */
	public int start = -1;  //start and end in the sentence of this noun phrase
	public int end = -1;

	/**
	 * Print the noun phrase as a string
	 */
	@Override
	public String toString(){
		
		// Every word form, including the last, is followed by a space.
		String result = "";
		for(Word w : this){
			result += w.wordform+" ";
		}
		
		return result;
	}
	
	
}
