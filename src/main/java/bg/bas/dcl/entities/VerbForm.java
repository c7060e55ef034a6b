package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Text positions of the form's parts, with tense labels and main word.
 */
public class VerbForm extends ArrayList<TextPosition> {
	
	private static final long serialVersionUID = 1L;
	public ArrayList<String> tense = new ArrayList<String>();
	public Word mainword = new Word();
	
	/**
	 * Whether the form holds the word at this index of its sentence; callers ask with the index.
	 */
	public boolean contains(int sentpos){
		for (TextPosition tp : this)
			if (tp.sentpos == sentpos)
				return true;
		return false;
	}

}
