/*
 * Splits a span at each em dash that the exception list does not exempt. When a verb lies between
 * the stack-top clause start and the dash, every open clause is closed there. An SCOC clause then
 * starts after the dash. The exception table is loaded once in the constructor and read by
 * isException for every dash found. Each entry tests either the token before the dash or the token
 * after it, by exact wordform or by letter case.
 */
package bg.bas.dcl.multilingual.ClauseSplitting.rules;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseBorder;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingComplexObject;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class StrongPunctuationClauseSplittingRule implements ClauseSplittingRule{
	public boolean isEndingRule = false;
	/**
	 * Holds only the em dash added in the constructor.
	 */
	public ArrayList<String> strongPunctuation = new ArrayList<String>();
	
	
	public StrongPunctuationClauseSplittingRule(String punctExceptionsFile) {
		readPunctException(punctExceptionsFile);
		strongPunctuation.add("—");	
	}
	/**
	 * Keyed by the punctuation token from the third column, holding the contexts that keep that
	 * token from splitting.
	 */
	HashMap <String,ArrayList<PunctuationException> > exceptions = 
			new HashMap<String,ArrayList<PunctuationException>>();
	// tab-separated lines: string, position ("pre"/"post"), punctuation token
	void readPunctException(String filename)
	{
		try
		{
			Scanner s = new Scanner(new File(filename));
			while (s.hasNextLine())
			{
				String line = s.nextLine().trim();
				if (line.equals("")) continue;
				String[] data = line.split("\t");
				// Lines with fewer than three tab-separated fields are skipped without notice.
				if (data.length<3) continue;
				PunctuationException pe = new PunctuationException();
				pe.position = data[1];
                pe.str = data[0];
				if (this.exceptions.containsKey(data[2])) this.exceptions.get(data[2]).add(pe);
				else 
				{
					ArrayList<PunctuationException> list = new ArrayList<PunctuationException>();
					list.add(pe);
					this.exceptions.put(data[2], list);
				}
			}
			s.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any read failure, a missing file included, prints the trace and ends the whole
			// process with status 1.
			System.exit(1);      	  
		}

	}

	
	@Override
	public ClauseSplittingComplexObject findClauseBorders(Sentence sentence, ArrayList<ClauseVerb>verbs, int spos, int epos,  ClauseStack stack) {

		ClauseSplittingComplexObject obj = new ClauseSplittingComplexObject();
		obj.cls = stack;
		obj.clborders = new ArrayList<ClauseBorder>();
		
		// spos is not raised to the stack top here, and the loop does not stop at a hit, so every
		// dash in the span is handled in one call.
		for (int i = spos; i<epos+1; i++)
		{
			Word t = sentence.get(i);
			if(strongPunctuation.contains(t.wordform) && !isException(t.wordform,sentence,i))
			{
				
				if (verbIsPresent(sentence, verbs, obj.cls.getIndexFromStack(1), i))
				{
					// close all open clauses
					while (obj.cls.stackSize()>0){
					   obj.clborders.add(new ClauseBorder(i, "CC"));
					   obj.cls.removeFromStack();
					}
				}
					// The SCOC is pushed whether or not a verb closed the open clauses, but never
					// after the sentence's last token.
					if (i < sentence.size()-1)
					{
						//put the scoc after the punctuation
						obj.clborders.add(new ClauseBorder(i+1,"SCOC"));
						obj.cls.putInStack("SCOC",i+1); 
					}
			}
		}
		return obj;
	
	}
	public boolean isException(String token, Sentence sentence, int tokenpos)
	{
		// A dash followed by a token that starts with a capital or is tagged M is never an
		// exception, whatever the file says, unless that token's tag starts with NH. So a post <u>
		// entry only takes effect when the next tag starts with NH.
		if (strongPunctuation.contains(sentence.get(tokenpos).wordform) && tokenpos<sentence.size()-1)
		{	
			if ((Character.isUpperCase(sentence.get(tokenpos+1).wordform.charAt(0))||sentence.get(tokenpos+1).pos.equals("M")) 
			    && !sentence.get(tokenpos+1).pos.startsWith("NH"))
			return false;
		}
		
		if (this.exceptions.containsKey(token))
		{	
			for (PunctuationException pe : this.exceptions.get(token))
			{
				
				//going backward
				if (pe.position.equals("pre") && tokenpos>0)
				{
					if (!pe.str.startsWith("<") && sentence.get(tokenpos-1).wordform.equals(pe.str)) return true; 
					if (pe.str.equals("<l>") && Character.isLowerCase(sentence.get(tokenpos-1).wordform.charAt(sentence.get(tokenpos-1).wordform.length()-1))) return true; 
					if (pe.str.equals("<u>") && Character.isUpperCase(sentence.get(tokenpos-1).wordform.charAt(sentence.get(tokenpos-1).wordform.length()-1))) return true; 	
				}
				// A post entry tests the token after the dash, with <l> and <u> testing its first
				// character. An entry whose position is neither pre nor post never matches.
				if (pe.position.equals("post") && tokenpos<sentence.size()-1)
						{
					if (!pe.str.startsWith("<") && sentence.get(tokenpos+1).wordform.equals(pe.str)) return true; 
					if (pe.str.equals("<l>") && Character.isLowerCase(sentence.get(tokenpos+1).wordform.charAt(0))) return true; 
					if (pe.str.equals("<u>") && Character.isUpperCase(sentence.get(tokenpos+1).wordform.charAt(0))) return true; 
						} 
			}	
			return false;
		}
		return false;
	}
		
	@Override
	public boolean isEnding() {
		return isEndingRule;
	}
	class PunctuationException
	{
		String position = "";
		String str="";
	}
	
	/**
	 * The first matching verb form decides, and it must end strictly before end, as in the comma
	 * rule.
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
