/*
 * Closes the clause recorded at stack entry 1 at the span end, provided that clause already has a
 * verb form ending before the span end. It checks a "COS" entry first and then a "COC" entry, so
 * closing a subordinate clause can expose a coordinate clause that closes at the same token. A new
 * "COC" opens after the span only when the stack has been emptied. A span ending on the sentence's
 * last token changes nothing.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public class ArbitraryClauseSplittingRule implements ClauseSplittingRule {

	
	public boolean isEndingRule = true;
	

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		if(epos==sentence.size()-1) return obj; 
		
		// Worked case: entry 1 is "COC" at 3, a verb form spans 5..6 and epos is 9. The verb ends
		// at 6, which is before 9, so a "CC" border is placed at 9 and the entry is popped; the
		// stack is now empty, so "COC" opens at 10.
		if(obj.cls.getTypeFromStack(1).endsWith("COS")){
		if(verbIsPresent(sentence,verbs,obj.cls.getIndexFromStack(1), epos)){
			obj.clborders.add(new ClauseBorder(epos, "CC"));
			obj.cls.removeFromStack();
		}
		if(obj.cls.stackSize()==0){
			obj.clborders.add(new ClauseBorder(epos+1, "COC"));
			obj.cls.putInStack("COC", epos+1);
		}
		}
		
		
		// This test reads the stack as the "COS" block left it, so a newly pushed "COC" at epos+1
		// cannot close here: no verb can start after epos and also end by epos.
		if(obj.cls.getTypeFromStack(1).endsWith("COC")){
		if(verbIsPresent(sentence,verbs,obj.cls.getIndexFromStack(1), epos)){
			obj.clborders.add(new ClauseBorder(epos, "CC"));
			obj.cls.removeFromStack();
		}
		if(obj.cls.stackSize()==0){
			obj.clborders.add(new ClauseBorder(epos+1, "COC"));
			obj.cls.putInStack("COC", epos+1);
		}
		}
		
		
		
		
		return obj;
	}

	@Override
	public boolean isEnding() {
		return isEndingRule;
	}

	/**
	 * True if a verb form of the clause starting at begin ends before end.
	 */
	public boolean verbIsPresent(Sentence sent, ArrayList<ClauseVerb> verbs, int begin, int end){
		int vind = -1;
		
		for(VerbForm vf:verbs){

			// Only the first form that starts at or after begin, ends by end and shares the
			// clauseID of token begin is considered, and it is also printed to standard output.
			if(begin<=vf.get(0).sentpos && vf.get(vf.size()-1).sentpos<=end && sent.get(vf.get(0).sentpos).clauseID.equals(sent.get(begin).clauseID)){
				System.out.println("VC: begin "+begin+" end "+end);
				System.out.println("VC: "+sent.get(vf.get(0).sentpos).wordform+" "+sent.get(vf.get(0).sentpos).clauseID);
				System.out.println("VC: "+sent.get(begin).wordform+" "+sent.get(begin).clauseID);
				vind = vf.get(vf.size()-1).sentpos;
				break;
			}
		}
		// A form ending exactly at end gives false. For begin 3, end 9 and a form 5..9, vind is 9,
		// which is not below 9.
		if(vind>-1 && vind<end)
			return true;
		
		return false;
	}
	
}
