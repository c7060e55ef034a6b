/*
 * Looks for one comma or hyphen in a span that ends the clause open on the given stack. With
 * chooseFirst it scans forward from the start; otherwise it scans backward from the end. A token
 * closes the clause when a verb lies between the clause start and the token. Once the stack is
 * empty, a new COC clause opens after the token.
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

public class PunctuationClauseSplittingRule implements ClauseSplittingRule{
	public boolean isEndingRule = true;
	public boolean chooseFirst = true;
	public ArrayList<String> commas = new ArrayList<String>();
	
	public PunctuationClauseSplittingRule(boolean chooseFirst) {
		this.chooseFirst = chooseFirst;	
		commas.add(",");
	}
	//punctuation that split clauses - \u2013 is the longer dash :: in bg we use "-"
	public String punct = ",-";
	
	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence, ArrayList<ClauseVerb>verbs, int spos, int epos,  
			ClauseStack stack) {
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		// An SCOC on top sets spos to its index even when that is lower; the next line only ever
		// raises spos, so the scan never starts before the open clause.
		if (obj.cls.getTypeFromStack(1).equals("SCOC")){spos = obj.cls.getIndexFromStack(1);}
		if (obj.cls.stackSize()>0 && spos < obj.cls.getIndexFromStack(1)) spos = obj.cls.getIndexFromStack(1); 
		if (chooseFirst)
		{
		for (int i = spos; i<epos+1; i++)
		{
			Word t = sentence.get(i);
			// punct.contains is a substring test on ",-", so a wordform of ",", "-" or ",-"
			// qualifies.
			if(t.pos.equals("U") && punct.contains(t.wordform))
			{
				if (verbIsPresent(sentence, verbs, obj.cls.getIndexFromStack(1), i))
				{
					obj.clborders.add(new ClauseBorder(i, "CC"));
					obj.cls.removeFromStack();
				}
				// The stack is empty here either because this token closed its last clause or
				// because it was empty already.
				if (obj.cls.size()==0)
				{
					obj.clborders.add(new ClauseBorder(i+1,"COC"));
					obj.cls.putInStack("COC",i+1); 
				}
				// With no verb and a clause still open, nothing is added and the scan moves on.
				if (obj.clborders.size()>0)	break;
			}
		}
		}
		else
		{
			for (int i = epos; i>spos-1; i--)		
			{				
				Word t = sentence.get(i);
				if(t.pos.equals("U") && punct.contains(t.wordform))
				{
					if (verbIsPresent(sentence, verbs, obj.cls.getIndexFromStack(1), i))
					{
						obj.clborders.add(new ClauseBorder(i, "CC"));
						obj.cls.removeFromStack();
					}
					if (obj.cls.size()==0)
					{
						obj.clborders.add(new ClauseBorder(i+1,"COC"));
						obj.cls.putInStack("COC",i+1); 
					}
					if (obj.clborders.size()>0)	break;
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
	 * Only the first verb form, in list order, that starts at or after begin, ends at or before
	 * end and shares the clause ID of the token at begin is used; it must end strictly before end.
	 * With begin 3 and end 7, a form over 4..5 gives true and one over 6..7 gives false.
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
