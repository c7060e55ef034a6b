package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Conjunction;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.util.ArrayList;

/**
 * Counterpart of OptionalConjunctionClauseSplittingRule for conjunction types starting with "Opt".
 * It changes borders and the stack but records no ClauseConjunction.
 */
public class OptionalConjunctionsAfterClauseSplittingRule implements ClauseSplittingRule{
	public boolean isEndingRule = true;
	ArrayList<Conjunction>conjList = new ArrayList<Conjunction>();
	public  OptionalConjunctionsAfterClauseSplittingRule(ArrayList<Conjunction>conjList)
	{
		this.conjList = conjList;
		System.out.println(conjList.size());
	}	
	
	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos, ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		if (obj.cls.getTypeFromStack(1).equals("SCOC")){spos =  Math.max(obj.cls.getIndexFromStack(1), spos) ;}
		// Same clamp as in the other conjunction rule: the scan stays at or right of the top open
		// clause's start.
		if (obj.cls.stackSize()>0 && spos < obj.cls.getIndexFromStack(1)) spos = obj.cls.getIndexFromStack(1);
		for (int i = (epos); i>spos-1; i--)	
		{
			
			conjunctionloop:	
			for (Conjunction c : conjList)
			{
				if (c.isCompulsaryCO) continue;
				if (c.type.startsWith("Opt"))
				{	
					// Every space-separated part must equal the lemma of the token at i+k,
					// ignoring case.
					String[] parts = c.lemma.split(" ");	
					for (int k=0;k<parts.length;k++)
					{ 
						if (i+k>=sentence.size() || !parts[k].equalsIgnoreCase(sentence.get(i+k).lemma))
							continue conjunctionloop;
					}
					
						int pos = i;
						// The look-back covers at most four tokens and never reaches spos; the
						// farthest comma found sets pos.
						if (c.preceedingCommaCO)
							{
							//we have a comma before the conjunction 
							//search back to see if a comma has appeared before the COC 	
							for (int p = i-1; p>Math.max(spos, i-5);p--)
							{
								if  (sentence.get(p).wordform.equals(","))
								{
									pos = p+1;
								}
							}
							
						}
						//check the type of cl. conjuntions -> if they are C coninute C the current clause 
						//other option -> close the clause and open a new one 
						//This has to be checked and fixed if necessary !!!
						//Also the relation between the ;clauses is general and this has to be fixed 
						if (verbIsPresent(sentence, verbs, obj.cls.getIndexFromStack(1), i))
						{
							//close the previous clause
							//put the new one 
							if (obj.cls.getTypeFromStack(1).endsWith("COC") && c.type.startsWith("C"))
							{
								obj.clborders.add(new ClauseBorder(pos-1,"CC"));
								obj.cls.removeFromStack();
								obj.clborders.add(new ClauseBorder(pos, "COC"));
								obj.cls.putInStack("COC",pos); 
							}//evtl. also check close if 
							if (obj.cls.getTypeFromStack(1).endsWith("COS") && c.type.startsWith("C"))
							{
								obj.clborders.add(new ClauseBorder(pos-1,"CC"));
								obj.cls.removeFromStack();
								obj.clborders.add(new ClauseBorder(pos, "COS"));
								obj.cls.putInStack("COS",pos); 
							}//evtl. also check close if 
						
							if (c.type.startsWith("S"))
							{
								// Unlike the other conjunction rule, this closes the top clause at
								// pos-1 before opening the COS, so the new clause replaces it
								// instead of nesting.
								obj.clborders.add(new ClauseBorder(pos-1,"CC"));
								obj.cls.removeFromStack();
								obj.clborders.add(new ClauseBorder(pos, "COS"));
								obj.cls.putInStack("COS",pos); 

							}
						}
					// This ends only the search at this position; the scan continues leftwards.
					break conjunctionloop;		
					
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
	 * Only the first qualifying verb form is checked, and it must end strictly before end.
	 */
	public boolean verbIsPresent(Sentence sent, ArrayList<ClauseVerb> verbs, int begin, int end)
	{
		int vind = -1;
		for (VerbForm vf:verbs)
		{
			if( begin<=vf.get(0).sentpos && vf.get(vf.size()-1).sentpos<=end && sent.get(vf.get(0).sentpos).clauseID.equals(sent.get(begin).clauseID))
			{
				System.out.println("VC: begin " + begin + " end " + end);
				System.out.println("VC: " + sent.get(vf.get(0).sentpos).wordform + " " + sent.get(vf.get(0).sentpos).clauseID);
				System.out.println("VC: " + sent.get(begin).wordform + " " + sent.get(begin).clauseID);
				vind = vf.get(vf.size()-1).sentpos;
				break;
				
			}

		}
		if (vind>-1 && vind< end) return true;
		return false;
	}	
}
