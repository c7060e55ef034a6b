/*
 * Opens clauses at conjunctions from the loaded list. It scans the span token by token and matches
 * each compulsory-opening conjunction's space-separated lemma against consecutive token lemmas,
 * ignoring case. On a match it pushes "COC" for types starting with "C" or "COS" for types
 * starting with "S", and records a ClauseConjunction with its token indices, types, relation and
 * related clause index. The clause start may move back to just after a nearby comma, and scanning
 * resumes after the matched words.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.ClauseConjunction;
import bg.bas.dcl.entities.Conjunction;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

public class ConjunctionClauseSplittingRule implements ClauseSplittingRule {

	
	public boolean isEndingRule = true;
	
	/**
	 * List order decides which conjunction wins when several match at one position, because the
	 * first match breaks out of the loop.
	 */
	ArrayList<Conjunction> conjList = new ArrayList<Conjunction>();

	public ConjunctionClauseSplittingRule(ArrayList<Conjunction> conjList) {
		this.conjList = conjList;
		System.out.println(conjList.size());
	}

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		obj.clconjunctions = new ArrayList<ClauseConjunction>();
		
		if(obj.cls.stackSize()>0 && obj.cls.getTypeFromStack(1).equals("SCOC")){
			spos=Math.max(obj.cls.getIndexFromStack(1),spos);		
		}
		
		if(obj.cls.stackSize()>0 && spos<obj.cls.getIndexFromStack(1)){
			spos = obj.cls.getIndexFromStack(1);
		}

		for(int i=spos;i<epos+1;i++){
			for(Conjunction c:conjList){
				// Only entries flagged isCompulsaryCO can open a clause here.
				if(!c.isCompulsaryCO) continue;
				
				ClauseConjunction clcon = new ClauseConjunction();
				String[] parts = c.lemma.split(" ");
				int k=0;
				for(k=0;k<parts.length;k++){
					
					// Each part is compared with a token lemma, ignoring case, and the first
					// mismatch or the sentence end ends the match.
					if(i+k>=sentence.size() || !parts[k].equalsIgnoreCase(sentence.get(i+k).lemma)) break;
					clcon.add(i+k);
				}
				//not every part of the conjunction matched
				if(clcon.size()!=parts.length) continue;
				System.out.println(c.lemma);
				
				// nextpos is the last token of the conjunction; for a two-word match at 7 it is 8,
				// and the outer loop resumes at 9.
				int pos = i;
				int nextpos = pos+parts.length-1;
				
				
				// The comma search looks back at most four tokens, from i-1 down to i-4, and never
				// reaches spos or the index of entry 1. For i=10 with entry 1 at 2 and spos 0, p
				// takes the values 9, 8, 7 and 6; a comma at 7 sets pos to 8.
				if(c.preceedingCommaCO){
					//find comma in the previous few words
					for(int p=i-1;p>Math.max(Math.max(obj.cls.size()>0?obj.cls.getIndexFromStack(1):-1,spos),i-5);p--)
						if(sentence.get(p).wordform.equals(",")){
							//okay there is a comma
							pos=p+1;
							break;
						}						
				}
				clcon.type = c.type;
				clcon.semanticType = c.semanticType;
				// cl2_ind takes entry 1's index before the new "COC" is pushed, so it names the
				// clause being joined.
				if(c.type.startsWith("C")){
					clcon.relation = "N_N";	
					
					clcon.cl2_ind = obj.cls.getIndexFromStack(1);
					obj.clborders.add(new ClauseBorder(pos, "COC"));
					obj.cls.putInStack("COC", pos);
				}
				
				//subordinating conjunction
				if(c.type.startsWith("S")){
					// Relation is "N_S" when the open clause starts before pos and "_SN" when it
					// starts exactly at pos; with an empty stack it stays unset. Only "N_S" sets
					// cl2_ind.
					if(obj.cls.size()>0){
						if(obj.cls.getIndexFromStack(1)<pos){
							clcon.relation = "N_S";
							clcon.cl2_ind = obj.cls.getIndexFromStack(1);
						}
						if(obj.cls.getIndexFromStack(1)==pos){
							clcon.relation = "_SN";
						}
					}						
					obj.clborders.add(new ClauseBorder(pos, "COS"));
					obj.cls.putInStack("COS", pos);	
				}
				
				// Prepends the tokens from pos up to the first matched word, so a conjunction at
				// 10 with pos 8 records 8, 9, 10.
				for(k=clcon.get(0)-1;k>pos-1;k--)
					clcon.add(0,k);
				obj.clconjunctions.add(clcon);
				i=nextpos;
				break;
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

			// Same test as the other rules' verbIsPresent, without the standard-output trace.
			if(begin<=vf.get(0).sentpos && vf.get(vf.size()-1).sentpos<=end && sent.get(vf.get(0).sentpos).clauseID.equals(sent.get(begin).clauseID)){
				vind = vf.get(vf.size()-1).sentpos;
				break;
			}
		}
		if(vind>-1 && vind<end)
			return true;
		
		return false;
	}
	
}
