/*
 * Turns a sentence's recognised verb forms into clause verbs. It drops negated forms, both words
 * of "може би" and participles after a comma, and merges a modal or phase verb with the forms that
 * follow it. The word lists come from a file read into specialVerbs under keys such as "modal",
 * "phase" and "conjunction". Each ClauseVerb keeps list and tenses in step, and a joining
 * conjunction is stored as its position (or -1) paired with a null tense.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.ClauseSplitting.ClauseSplittingFileProcessor;

import java.util.ArrayList;
import java.util.HashMap;

public class ClauseVerbsVerifier {
	
	public int compositeDistanceMAX = 4;
	HashMap<String, ArrayList<String>> specialVerbs = new HashMap<String, ArrayList<String>>();
	
	public ClauseVerbsVerifier(String filename) {
		ClauseSplittingFileProcessor csfp = new ClauseSplittingFileProcessor();
		specialVerbs = csfp.readSpecialVerbsFromFile(filename);
	}
	
	public ArrayList<ClauseVerb> reviseVerbs(Sentence sentence, ArrayList<VerbForm> verbs) {
		ArrayList<ClauseVerb> clVerbs =  new ArrayList<ClauseVerb>();
		for (int i=0; i<verbs.size();i++) {
			ClauseVerb clv = new ClauseVerb();
			VerbForm vf = verbs.get(i);
			clv.addAll(vf);
			clv.list.add(vf.get(0).sentpos);
			clv.tenses.add(vf.tense);
			clv.mainword = vf.mainword;
			System.out.println(i+"\t"+vf.tense.get(0));
			//exclude negated verbs, "може би" and participles after a comma
				if (vf.tense.get(0).startsWith("NVerb"))
					continue;
				if (vf.tense.contains("NVerb"))
					continue;
				// Each word of "може би" is caught by checking the neighbour on the side where the
				// other word must stand.
				if (sentence.get(vf.get(0).sentpos).wordform.equalsIgnoreCase("може") && vf.get(0).sentpos < sentence.size()-1 && sentence.get(vf.get(0).sentpos+1).wordform.equalsIgnoreCase("би"))
					continue;
				if (sentence.get(vf.get(0).sentpos).wordform.equalsIgnoreCase("би") && vf.get(0).sentpos > 0 && sentence.get(vf.get(0).sentpos-1).wordform.equalsIgnoreCase("може"))
					continue;
				if ((vf.tense.contains("DVerb+Past_Participle_Aorist")||vf.tense.contains("DVerb+Past_Participle_Imperfect")) && vf.get(0).sentpos>0 && sentence.get(vf.get(0).sentpos-1).wordform.equals(","))
					continue;
			//join the following verbs while the current one is a modal or phase verb
			boolean m = hasType(sentence, vf, "modal");
			boolean p = hasType(sentence, vf, "phase");
			int j = i;
			while (m || p) { 
				j++;  
				int ci = -1;
				if (j>=verbs.size())
					break;
				//check for conjunction between verbs
				boolean hasConnector = false;
				// Without a "conjunction" list, adjacent forms always join. With one, a listed
				// lemma must appear between the previous form's last word and the next form's
				// first word before any word tagged "U", and its position becomes ci.
				if (specialVerbs.containsKey("conjunction")) {
					for (String c : specialVerbs.get("conjunction")) {	
						for (int k=verbs.get(j-1).get(verbs.get(j-1).size()-1).sentpos; k<verbs.get(j).get(0).sentpos;k++){
							if (sentence.get(k).pos.equals("U"))
								break;
							if (sentence.get(k).lemma.equals(c)){
								hasConnector = true;
								ci = k;
								break;
							}
						}
						if (hasConnector)
							break;
					}
				}	
				else
					hasConnector = true;
				if (hasConnector==false)
					break;
				clv.list.add(ci);
				clv.tenses.add(null);
				clv.addAll(verbs.get(j));
				clv.list.add(verbs.get(j).get(0).sentpos);
				clv.tenses.add(verbs.get(j).tense);
				
				// Setting i to j makes the outer loop resume after the absorbed form so it is not
				// emitted again. The chain goes on while each newly joined form is itself modal or
				// phase.
				i=j;
				m = hasType(sentence, verbs.get(j), "modal");
				p = hasType(sentence, verbs.get(j), "phase");
			}
						
			clVerbs.add(clv);
			
		}
		
		return clVerbs;
	}
	
	public boolean hasType(Sentence sentence, VerbForm vf, String type){
		// The requested key must exist in specialVerbs, or the loop fails on a null list.
		ArrayList<String> list = specialVerbs.get(type);
		for (String w:list){
			for(TextPosition ti:vf){
				if (sentence.get(ti.sentpos).lemma.equals(w)){
					return true;
				}
			}
		}
		return false;	
	}
	/**
	 * A form is full unless one of its tenses starts with "NVerb" or "DVerb".
	 */
	public boolean fullVerb(VerbForm vf){
		boolean fullVerb = true;
		for (String t:vf.tense){
			if (t.startsWith("NVerb") || t.startsWith("DVerb"))
				return false;
		}
		return fullVerb;
	}
	public boolean isModal(VerbForm vf){
		boolean is = false;
		for (String t:vf.tense){
			if (t.startsWith("NVerb"))
				return false;
		}
		return is;
	}
}
