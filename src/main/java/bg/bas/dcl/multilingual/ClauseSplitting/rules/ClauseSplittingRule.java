/*
 * Contract shared by every clause rule: given a sentence, its verb forms, a token span spos..epos
 * and the shared clause stack, return new borders together with the updated stack.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public interface ClauseSplittingRule {

	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence, ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack);
	public boolean isEnding();
	
}
