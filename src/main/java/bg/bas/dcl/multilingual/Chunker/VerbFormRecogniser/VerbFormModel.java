/*
 * Represents one verb-form pattern: a tense label and a sequence of VerbComponent slots read from
 * a tab-separated line. findMatch walks the sentence from a start word, matching one word per
 * required slot while optional slots absorb or skip words. Neighbouring "се" clitics are attached
 * to the result.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;

import java.util.ArrayList;

public class VerbFormModel extends ArrayList<VerbComponent> {

	public String tense="";
	public int len = 0;
	
	/**
	 * The line format is "tense<TAB>slot slot ...", and len counts only required slots. A line
	 * with fewer than two fields leaves the model empty, which readModelsFromFile ignores.
	 */
	public void readVerbFormModelFromString(String l, int n){
		String[] data = l.split("\t");
		if (data.length<2)
			return;
		
		tense = data[0];
		for (String d:data[1].split(" ")){
			if (d.trim().equals(""))
				continue;
			VerbComponent vc = new VerbComponent();

			vc.readComponentTypeFromString(d, n);
			if (vc.optional==false)
				len++;
			this.add(vc);
		}
	}
	
	public VerbForm findMatch(Sentence sent, int start){
		VerbForm res = new VerbForm();
		//composite with SE
		if(start>0 && sent.get(start-1).lemma.equals("се"))
			res.add(new TextPosition(0, start-1));
		
		// Too few words left for the required slots means no match; the "се" added above is then
		// discarded with the result.
		if (start+len>sent.size())
			return null;
		int optionalCtr = 0;
		int j = 0;
		for (int i = start; i<sent.size(); i++){
			// All slots are filled, so the word right after the form is taken too if it is "се".
			if (j>=this.size()){
				//composite with SE
				if (sent.get(i).lemma.equals("се"))
					res.add(new TextPosition(0, i));
				return res;
			}
			Word t = sent.get(i);
			VerbComponent vc = this.get(j);
			
			//check for non-optional word
			if (!vc.optional){
				if (!vc.isMatch(t))
					return null;
				else {
					// The main word is a verb in a non-auxiliary slot, or else the first
					// auxiliary-slot word while none is set.
					if (t.pos.startsWith("V") && !vc.isAux())
						res.mainword = t;
					else if (vc.isAux() && res.mainword.lemma.equals(""))
						res.mainword = t;
						
					res.add(new TextPosition(0, i));
					optionalCtr=0;
					j++;
				}
			} else {
				// A non-matching word moves past the optional slot and is retried against the next
				// slot. A matching word stays on the slot and is kept only if it is "се". More
				// than optionalNum such words in a row reject the model; for example, with a count
				// of 2, a third word fails.
				if (!vc.isMatch(t)){
					j++;
					i--;
				} else {
					optionalCtr++;
					if (t.lemma.equals("се"))
						res.add(new TextPosition(0, i));
					if (optionalCtr>vc.optionalNum)
						return null;
				}
			}
		}
		// The sentence ended first: a required slot left unmatched means no match.
		for (; j<this.size(); j++)
			if (!this.get(j).optional)
				return null;
		if (res.size()==0)
			return null;
		
		//composite with "SE"
		int i = res.get(res.size()-1).sentpos;
		if (i<sent.size()-1 && sent.get(i+1).lemma.equals("се"))
			res.add(new TextPosition(0, i+1));
		
		System.out.println(res.mainword.lemma);
		return res;
	}
	public int getFormModelLen(){
		int len = 0;
		for (VerbComponent vc:this){
			if (vc.optional==false)
				len++;
		}
		return len;
	}
	
	public String getModel(){
		String res = "";
		for (VerbComponent vc:this){
			if (vc.optional)
				res+= vc.optionalNum + "O "; 
			else
				res+= vc.lemma + ":"+ vc.pos + " ";
		}
		return res;
	}
}
