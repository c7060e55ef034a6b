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
 * Opens a parenthetical clause (PCOS) after a comma at epos when the next token begins a verb form
 * with an "NVerb" tense. It closes nothing and is not an ending rule.
 */
public class ParenthericalsClauseSplittingRule implements ClauseSplittingRule{
	
	public boolean isEndingRule = false;
	ArrayList<Conjunction> conjList = new ArrayList<Conjunction>();
	public ParenthericalsClauseSplittingRule()
	{
		System.out.println(conjList.size());
	}

	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence,
			ArrayList<ClauseVerb> verbs, int spos, int epos,
			ClauseStack stack) {
		
		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		// first verb form starting at or after the end position
		VerbForm vf = new VerbForm();
		// The first form starting at or after epos is used.
		for (int i= 0; i<verbs.size(); i++)
		{
			VerbForm v = verbs.get(i);
			if (v.get(0).sentpos >= epos)
			{
				vf=v;
				break;
			}
			
		}
		if (sentence.get(epos).lemma.equals(","))
		{	
			//try to detect a parenthetical		
			//found ","
			//a non-full verb form directly after the comma
			if (!fullVerb(vf) && vf.get(0).sentpos == epos+1)
			{
				//it is parenthetical
				obj.clborders.add(new ClauseBorder(epos+1,"PCOS"));
				// The PCOS is nested on top of the current clause, and nothing is popped.
				obj.cls.putInStack("PCOS",epos+1); 
			}
		}

		return obj;
	}
	/**
	 * A form counts as full unless some tense starts with "NVerb", so a form with no tenses is
	 * full.
	 */
	public boolean fullVerb(VerbForm vf)
	{
		boolean fullVerb = true;
		for (String t : vf.tense)
		{
			if (t.startsWith("NVerb"))
			{
				fullVerb = false;
				break;
			}
		}
		return fullVerb;
	}
	

	@Override
	public boolean isEnding() {
		return isEndingRule;
	}


}
