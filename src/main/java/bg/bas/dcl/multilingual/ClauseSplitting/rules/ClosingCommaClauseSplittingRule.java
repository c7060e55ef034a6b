/*
 * Closes subordinate clauses at a comma-like token (";", ",", "-") inside the span, scanning
 * forward for the first such token or backward for the last, as set by the constructor flag. Only
 * the first comma reached in scan order is examined, and only while stack entry 1 ends in "COS".
 * The forward scan always pops that entry; the backward scan pops entries only while their clause
 * has a verb ending before the comma. If every level closes, a "COC" opens after the comma, and a
 * conjunction tagged "C" right after the comma opens another.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public class ClosingCommaClauseSplittingRule implements ClauseSplittingRule {

	
	public boolean isEndingRule = true;
	public boolean chooseFirstComma = true;
	/**
	 * Tokens are matched on their exact wordform.
	 */
	public ArrayList<String> commas = new ArrayList<String>();


	public ClosingCommaClauseSplittingRule(boolean chooseFirstComma) {
		this.chooseFirstComma = chooseFirstComma;
		commas.add(";");
		commas.add(",");
		commas.add("-");
	}

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		// Math.max stops the search from moving back when the SCOC started before spos.
		if(obj.cls.getTypeFromStack(1).equals("SCOC")){
			spos=Math.max(obj.cls.getIndexFromStack(1),spos);		
		}
		
		// The search never starts before the clause at entry 1. For example, with spos 2 and entry
		// 1 at 6, scanning starts at 6.
		if(obj.cls.stackSize()>0 && spos<obj.cls.getIndexFromStack(1)){
			spos = obj.cls.getIndexFromStack(1);
		}
		
		
		if(chooseFirstComma){
			// The bounds include epos.
			for(int i=spos;i<epos+1;i++){
				Word t = sentence.get(i);
				if(commas.contains(t.wordform)){
					//there is a comma
					
					if(obj.cls.getTypeFromStack(1).endsWith("COS")){
						//main clause is hypothetical
						//split here
						obj.clborders.add(new ClauseBorder(i, "CC"));
						// In forward mode the "COS" clause is closed at the comma without any verb
						// check.
						obj.cls.removeFromStack();
						
						//check for other open levels
						while(obj.cls.size()>0 && verbIsPresent(sentence,verbs,obj.cls.getIndexFromStack(1), i)){
							obj.clborders.add(new ClauseBorder(i, "CC"));
							obj.cls.removeFromStack();
						}
						// When every level has closed, the sentence keeps one open clause by
						// starting a coordinate clause on the token after the comma.
						if(obj.cls.size()==0){
							obj.clborders.add(new ClauseBorder(i+1, "COC"));
							obj.cls.putInStack("COC", i+1);
						}
						//a conjunction after the comma opens a new clause
						if(i<sentence.size()-1 && sentence.get(i+1).pos.equals("C")){
							obj.clborders.add(new ClauseBorder(i+1, "COC"));
							obj.cls.putInStack("COC", i+1);
						}
						
					}
					// Reaching a comma ends the scan whether or not it split anything, so later
					// commas in the span are never tried.
					break;
					
				}
			}
			
		}
		else{

			// Runs from epos down to spos, both included.
			for(int i=epos;i>spos-1;i--){
				Word t = sentence.get(i);
				if(commas.contains(t.wordform)){
					//there is a comma
					
					if(obj.cls.getTypeFromStack(1).endsWith("COS")){
						//check for other open levels
						while(obj.cls.size()>0 && verbIsPresent(sentence,verbs,obj.cls.getIndexFromStack(1), i)){
							obj.clborders.add(new ClauseBorder(i, "CC"));
							obj.cls.removeFromStack();
						}
						if(obj.cls.size()==0){
							obj.clborders.add(new ClauseBorder(i+1, "COC"));
							obj.cls.putInStack("COC", i+1);
						}
						//a conjunction after the comma opens a new clause
						if(i<sentence.size()-1 && sentence.get(i+1).pos.equals("C")){
							obj.clborders.add(new ClauseBorder(i+1, "COC"));
							obj.cls.putInStack("COC", i+1);
						}
						
					}
					break;
					
				}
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

			if(begin<=vf.get(0).sentpos && vf.get(vf.size()-1).sentpos<=end && sent.get(vf.get(0).sentpos).clauseID.equals(sent.get(begin).clauseID)){
				System.out.println("VC: begin "+begin+" end "+end);
				System.out.println("VC: "+sent.get(vf.get(0).sentpos).wordform+" "+sent.get(vf.get(0).sentpos).clauseID);
				System.out.println("VC: "+sent.get(begin).wordform+" "+sent.get(begin).clauseID);
				vind = vf.get(vf.size()-1).sentpos;
				break;
			}
		}
		// A verb ending exactly at the comma index does not count, so only clauses whose verb ends
		// before the comma are closed.
		if(vind>-1 && vind<end)
			return true;
		
		return false;
	}
	
}
