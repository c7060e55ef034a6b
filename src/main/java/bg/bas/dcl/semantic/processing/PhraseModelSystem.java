package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * This class represents the system of noun phrase models - an array of models with operations of
 * * reading the models from a text file
 * * recognising the noun phrases in a sentence
 * 
 */
public class PhraseModelSystem {
    /**
     * A list of all the NP models which are of concern
     */
    public ArrayList<NounPhraseModel> models = new ArrayList<NounPhraseModel>();

    /**
     * Constructor from a file
     */
    public PhraseModelSystem(String file) {
    	// If the file cannot be read, models stays empty, since readModelsFromFile only prints the
    	// exception.
    	readModelsFromFile (file);
    }

    /**
     * Reads all the models from a text file where every line consists of a model
     * name, a tabular, and the model rule. Empty lines and lines without a rule
     * are skipped.
     * 
     * @param fileName the file where the models are kept
     */
    public void readModelsFromFile(String fileName) {
        try (Scanner s = new Scanner(new File(fileName))) {
            while (s.hasNextLine()) {
                String l = s.nextLine().trim();
                if (l.trim().equals("")) continue;
                // Line format: model name, tab, components separated by spaces; columns after the
                // second are ignored.
                String[] data = l.split("\t");
                if (data.length < 2) continue;
                String name = data[0];
                NounPhraseModel inm = new NounPhraseModel();
                inm.name = name;
                // A leading $ marks a model used only inside other models: it is stripped and
                // findForms skips the model.
                if (inm.name.startsWith("$")){
                    inm.name = inm.name.substring(1);
                    inm.finalrule = false;
                }
                inm.modelstring = l;
                // Double spaces give empty pieces, which the loop skips.
                String comps[] = data[1].split(" ");
                for (String c : comps) {
                    c = c.trim();
                    if (c.trim().equals("")) continue;
                    boolean isHead = false;
                    // A trailing "!" marks the head; only obligatory word components record
                    // headPosition in findMatch.
                    if (c.endsWith("!")){
                    	isHead = true;
                    	c = c.substring(0,c.length()-1);
                    }
                    
                    NounPhraseComponent npc = new NounPhraseComponent();
                    // The second argument is ignored by readComponentFromString.
                    npc.readComponentFromString(c, 3);
                    if (isHead)
                    	npc.isHead = isHead;
                    inm.add(npc);
                }

                // Along with the model, the longer models should be placed
                // first
                // This is done in order to use later the algorithm looking for
                // subsequent models to detect the best model which applies to
                // take always the longer
                int k = 0;
                // Models named with a leading N go before the first model with fewer components,
                // after equal-sized ones: sizes [5,3,3] plus a new 3 gives [5,3,3,3]; others are
                // appended. This order decides $name lookups and ties in findForms.
                if (inm.name.startsWith("N")) {
                    for (k = 0; (k < models.size()) && (models.get(k).size() >= inm.size()); k++);
                } else k = models.size();
                models.add(k, inm);
            }
        } catch (Exception e) {
            // Any exception, including a malformed component, stops reading: models already read
            // are kept, later lines are lost.
            e.printStackTrace();
        }
    }

    /*****************************************************************************************
     ********************************** FINDING MODELS ***************************************
     *****************************************************************************************/

    // Returns the word forms from start on, at most len + 1 of them, separated by spaces
    public String getContext (Sentence sent, int start, int len){
    	String res = "";
    	// i - start <= len gives len + 1 words: start 2 and len 1 return words 2 and 3.
    	for (int i = start; i < sent.size() && i - start <= len; i++)
    		res += sent.get(i).wordform + " ";
    	return res.trim();
    }

    /**
     * Recognise noun phrases in a sentence. Scrolls through the word list from left 
     * to right, keeps longer NP forms as long as they don't intersect, giving preference 
     * to the left-most ones.
     * We have a list called possibilities where we collect all applicable models starting 
     * at a given word. We first try to find if the word starts a multiword expression 
     * with a 3rd person verb as the head. If not found, we look for the possible models 
     * - non-contextual and chose the ones with the maximal length. If none models the 
     * context, we move on to the next word. If some are found, the longest one is kept 
     * and we continue right after its end. Of several longest ones, the first found is taken. 
     * @param sent
     * @return
     * @throws IOException
     */
    public ArrayList<NounPhrase> findForms(Sentence sent) throws IOException {
        ArrayList<NounPhrase> nounphrases = new ArrayList<NounPhrase>();

        try {
        	// try to start a NP from every word in the sentence
            for (int start = 0; start < sent.size();) {
            	// possibilities store all potential NPs starting at a given index
                ArrayList<NounPhrase> possibilities = new ArrayList<NounPhrase>();
                int maxlen = 0;
                // if we encounter a multiword expression starting right here, need to treat it separately
                if (!sent.get(start).MWE.equals("") && sent.get(start).remainingAttr.containsKey("s")
                		&& sent.get(start).remainingAttr.get("s").endsWith("3")) {
                	// Used when the start word has a non-empty MWE id and an "s" attribute ending
                	// in 3; every later word with the same id joins, even non-adjacent ones.
                	NounPhrase np = new NounPhrase();
                	// add all components of the same multiword expression
                	for (int j = start; j < sent.size(); j++)
                		if (sent.get(j).MWE.equals(sent.get(start).MWE))
                			np.add(new TextPosition(0, j));
                	// add a preposition if needed
            		if (np.get(0).sentpos > 0 && sent.get(np.get(0).sentpos-1).pos.equals("R")) {
            			// A preceding word tagged exactly "R" is put first, so get(0) becomes the
            			// preposition; positions here always carry sentence ID 0.
            			np.add(0, new TextPosition(0, np.get(0).sentpos-1));
            			np.isPrepositional = true;
            		}
            		np.isMWE = true;
                	nounphrases.add(np);
                	// start moves past the last collected word, so any words between non-adjacent
                	// parts of the expression are skipped.
                	start = np.get(np.size()-1).sentpos+1;
                	continue;
                }
                // regular cases: look for all non-recurrent models
                for (NounPhraseModel m : models) {
                    // only looks up for nonrecurrent models
                    if (!m.finalrule) continue;
                    NounPhrase np = m.findMatch(sent, 0, start, models);
                    if (np != null && np.size() > 0) {
                        np.modelstring = m.modelstring;
                        np.type = m.name;
                        // The prepended preposition counts in np.size(), which maxlen compares.
                        if (np.get(0).sentpos > 0 && sent.get(np.get(0).sentpos-1).pos.equals("R")) {
                        	np.add(0, new TextPosition(0, np.get(0).sentpos-1));
                        	np.isPrepositional = true;
                        }
                        possibilities.add(np);
                        maxlen = Math.max(maxlen, np.size());
                    }
                }
                if (possibilities.size() > 0) {
                    // The first candidate of maximal size wins, so ties go to the earlier model in
                    // models.
                    for (NounPhrase np : possibilities)
                        if (np.size() >= maxlen){
                            nounphrases.add(np);
                            break;
                        }
                    // findMatch only returns positions at or after start, so start always advances
                    // and the loop ends.
                    start = nounphrases.get(nounphrases.size() - 1).get(nounphrases.get(nounphrases.size() - 1).size() - 1).sentpos + 1;
                } else start++;
            }
        } catch (Exception e) {
            // After an exception, the phrases found so far are returned and the rest of the
            // sentence is skipped.
            e.printStackTrace();
        }
        return nounphrases;
    }
    
    
}
