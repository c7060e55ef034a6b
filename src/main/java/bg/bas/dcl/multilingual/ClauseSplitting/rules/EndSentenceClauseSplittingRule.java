/*
 * At the sentence end, closes every clause still open. Only a span whose epos is the last token
 * index pops all stack entries, adding one "CC" border at the last token for each. Earlier spans
 * return no borders. Every call logs epos, the last index and the stack depth to standard error.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public class EndSentenceClauseSplittingRule implements ClauseSplittingRule {

	
	public boolean isEndingRule = true;
	

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		System.err.println("END CHECK "+epos+"\t"+(sentence.size()-1)+"\t"+obj.cls.stackSize());
		if(epos<sentence.size()-1) return obj; 
		
		
		// Nested clauses each get their own border at the same token, so a stack three deep yields
		// three "CC" borders at size-1.
		while(stack.stackSize()>0){
			obj.clborders.add(new ClauseBorder(sentence.size()-1, "CC"));
			obj.cls.removeFromStack();
		}
		
		
		return obj;
	}

	@Override
	public boolean isEnding() {
		return isEndingRule;
	}
	
}
