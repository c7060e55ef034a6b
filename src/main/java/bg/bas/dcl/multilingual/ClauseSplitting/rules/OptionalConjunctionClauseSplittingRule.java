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

/**
 * Matches conjunctions that are not compulsory and whose type does not start with "Opt", scanning
 * from epos down to spos. Each match is recorded as a ClauseConjunction, but borders change only
 * when a verb lies between the top open clause and the match.
 */
public class OptionalConjunctionClauseSplittingRule implements ClauseSplittingRule{

	public boolean isEndingRule = true;
	ArrayList<Conjunction>conjList = new ArrayList<Conjunction>();
	public  OptionalConjunctionClauseSplittingRule(ArrayList<Conjunction>conjList)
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
		obj.clconjunctions =new ArrayList<ClauseConjunction>();
		// The scan never goes left of the top open clause's start, so a match cannot reach into an
		// enclosing clause.
		if (obj.cls.getTypeFromStack(1).equals("SCOC")){spos =  Math.max(obj.cls.getIndexFromStack(1), spos) ;}
		if (obj.cls.stackSize()>0 && spos < obj.cls.getIndexFromStack(1)) spos = obj.cls.getIndexFromStack(1); 
		
		for (int i = (epos); i>spos-1; i--)	
		{
			// Breaking this loop ends only the search at position i, and the outer loop continues.
			// Several positions can each record a match, with the first list entry winning at
			// each.
			conjunctionloop:	
			for (Conjunction c : conjList)
			{	
				if (c.isCompulsaryCO) continue;
				if (!c.type.startsWith("Opt"))
				{
					ClauseConjunction clcon= new ClauseConjunction();
					// Multi-word lemmas are split on single spaces and matched token by token from
					// i, ignoring case.
					String[] parts = c.lemma.split(" ");	
					for (int k=0;k<parts.length;k++)
					{ 
						if (i+k>=sentence.size() || !parts[k].equalsIgnoreCase(sentence.get(i+k).lemma))
							continue conjunctionloop;
						clcon.add(i+k);
					}
					
						int pos = i;
						// The look-back covers at most four tokens and stops before spos. Because
						// p moves leftwards and overwrites pos, the farthest comma wins: with i=10
						// and spos=3, tokens 9 to 6 are checked, and commas at 8 and 6 give pos=7.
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
						clcon.type = c.type;
						clcon.semanticType = c.semanticType;
						if (verbIsPresent(sentence, verbs, obj.cls.getIndexFromStack(1), i))
						{
							//close the previous clause
							//put the new one 
							if (obj.cls.getTypeFromStack(1).endsWith("COC") && c.type.startsWith("C"))
							{
								// A coordinating conjunction closes the current clause at pos-1
								// and replaces the top entry with a new one at pos. cl2_ind points
								// at the last token of the closed clause.
								obj.clborders.add(new ClauseBorder(pos-1,"CC"));
								obj.cls.removeFromStack();
								obj.clborders.add(new ClauseBorder(pos, "COC"));
								obj.cls.putInStack("COC",pos); 
								clcon.relation = "N_N";
								clcon.cl2_ind = pos-1;
							}//evtl. also check close if 
							// The entry pushed just above ends with "COC", so at most one of these
							// two branches runs.
							if (obj.cls.getTypeFromStack(1).endsWith("COS") && c.type.startsWith("C"))
							{
								obj.clborders.add(new ClauseBorder(pos-1,"CC"));
								obj.cls.removeFromStack();
								obj.clborders.add(new ClauseBorder(pos, "COS"));
								obj.cls.putInStack("COS",pos); 
        						clcon.relation = "N_N"; 
        						clcon.cl2_ind = pos-1;

							}//evtl. also check close if 
						
							if (c.type.startsWith("S"))
							{
								if (obj.cls.size() > 0)
								  {
									// N_S links to the enclosing clause when it started before
									// pos. _SN is used when it starts at pos or when the stack is
									// empty.
									if (obj.cls.getIndexFromStack(1)<pos)
									{
										clcon.relation="N_S";
										clcon.cl2_ind = obj.cls.getIndexFromStack(1);
									}
									if (obj.cls.getIndexFromStack(1) ==pos)
										clcon.relation="_SN";
								  }
								    else    clcon.relation="_SN";
									obj.clborders.add(new ClauseBorder(pos, "COS"));
									obj.cls.putInStack("COS",pos); 
							}
						}
						// include the tokens between the preceding comma and the conjunction
						for (int k=clcon.get(0)-1; k>pos-1; k--)
							clcon.add(0,k);
						
						// The conjunction is recorded even when no verb was found and no border
						// was added.
						obj.clconjunctions.add(clcon);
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
	 * True only when the first verb form that starts at or after begin, ends at or before end and
	 * shares begin's clauseID also ends strictly before end. With begin=2 and end=7, a verb on
	 * 4..5 gives true and one on 6..7 gives false; later candidates are not tried.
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
