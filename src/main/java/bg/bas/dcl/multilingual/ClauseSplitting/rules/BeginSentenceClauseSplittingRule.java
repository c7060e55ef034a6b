/*
 * Opens the sentence's outer coordinate clause. Only a span starting at token 0 adds a "COC"
 * border at 0 and pushes "COC" with index 0; any later span returns no borders and leaves the
 * stack as it was.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public class BeginSentenceClauseSplittingRule implements ClauseSplittingRule {

	
	/**
	 * This is the only rule in these files that reports false from isEnding.
	 */
	public boolean isEndingRule = false;
	

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		if(spos>0) return obj; 
		obj.clborders.add(new ClauseBorder(0, "COC"));
		obj.cls.putInStack("COC", 0);
		return obj;
	}

	@Override
	public boolean isEnding() {
		return isEndingRule;
	}
	
}
