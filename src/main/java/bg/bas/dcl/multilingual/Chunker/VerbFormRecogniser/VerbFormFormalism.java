/*
 * Holds a language's verb-form models, read one per line and kept longest first by required
 * length, and finds verb forms by trying the models at trigger words. Triggers are each model's
 * first lemma or first POS letter, so findForms skips words no model can start on.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public class VerbFormFormalism extends ArrayList<VerbFormModel>{

	public int n = 2;
	ArrayList<String> posAndLemmaTriggers = new ArrayList<String>();
	
	public void readModelsFromFile (String f){		
		try (Scanner s = new Scanner(new File(f))) {
			while (s.hasNextLine()){
				String l = s.nextLine().trim();
				if (l.trim().equals(""))
					continue;
				VerbFormModel vf = new VerbFormModel();
				
				vf.readVerbFormModelFromString(l, n);
				
				if (vf.size()>0){
					VerbComponent vc = vf.get(0);
					String trigger = vc.lemma;
					// A model whose first slot has no lemma is triggered by the first letter of
					// its POS; a slot with neither, such as an optional one, gives no trigger.
					if (trigger.equals("") && vc.pos.length()>0)
						trigger = vc.pos.substring(0, 1);
					if (!trigger.equals("")){
						if (!posAndLemmaTriggers.contains(trigger))
							posAndLemmaTriggers.add(trigger);
					}
					// Inserting before the first model of equal or smaller length keeps the list
					// longest first and puts a new model ahead of earlier ones of the same length.
					int position = this.size();
					//insert models in decreasing length order
					for (int i=0;i<this.size();i++){
						if (this.get(i).getFormModelLen()<=vf.getFormModelLen()){
							position = i;
							break;
						}
					}
					this.add(position, vf);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<VerbForm> findForms(Sentence sent){
		ArrayList<VerbForm> verbs = new ArrayList<VerbForm>();
		for (int start=0;start<sent.size();start++){
			Word t = sent.get(start);
			// A word with an empty tag is always tried.
			if (posAndLemmaTriggers.contains(t.lemma) || t.pos.length()==0 || posAndLemmaTriggers.contains(t.pos.substring(0, 1))){
				int modellen = 0;
				VerbForm currentform = new VerbForm();
				// Once a model matches, only models of its length are tried, since the list is
				// longest first. Each further match adds its tense to the same form, so one form
				// may carry several readings.
				for (VerbFormModel vfm : this){
					if (vfm.getFormModelLen()<modellen)
						break;
					VerbForm form = vfm.findMatch(sent, start);
					if (form!=null && form.size()>0){
						form.tense.add(vfm.tense);
						if (currentform.size()>0){
							currentform.tense.add(vfm.tense);
						}
						else{
							currentform = form;
							modellen = vfm.getFormModelLen();
						}	
					}
				}
				if (currentform.size()>0){
					// A one-word form read both as Infinitive and as something else loses the
					// Infinitive reading.
					if (currentform.size()==1 && currentform.tense.size()>1 && currentform.tense.contains("Infinitive"))
						currentform.tense.remove("Infinitive");
					verbs.add(currentform);
					// The loop's increment then resumes the scan after the form's last word, so
					// forms never overlap.
					start = currentform.get(currentform.size()-1).sentpos;
				}
			}
		}

		return verbs;
	}
}
