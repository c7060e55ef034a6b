/*
 * Returns the verb forms its VerbFormFormalism finds in a sentence; the formalism must already
 * hold its models.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;

import java.util.ArrayList;

public class VerbFormRecogniser {

	VerbFormFormalism vff = null;

	public VerbFormRecogniser(VerbFormFormalism vff) {
		this.vff = vff;
	}
	
	public ArrayList<VerbForm> getAllForms(Sentence sent){
		ArrayList<VerbForm> verbs = vff.findForms(sent);
		return verbs;
	}
}
