package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.VerbForm;

import java.util.ArrayList;

/**
 * A verb form extended with the positions and tense lists of every verb joined into one clause
 * group.
 */
public class ClauseVerb extends VerbForm {
	private static final long serialVersionUID = 1L;
	public String type = "S";
	public int mainVerb = -1, gramVerb = -1;
	
	public ArrayList<Integer> list = new ArrayList<Integer>(); //contains the indexes of the verbs in a clause
	public ArrayList<ArrayList<String>> tenses = new ArrayList<ArrayList<String>>(); //contains a list of tense types for the verbs in the clause

}
