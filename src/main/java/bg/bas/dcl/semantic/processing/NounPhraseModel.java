package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.Word;

import java.util.ArrayList;

/**
 * This class stores the information about a single NPMM and finds whether its
 * syntactic rule applies to a given part of a given sentence. It takes a value
 * name substituting the model for a substitution case ($NP). The
 * string modelstring represents the original NPMM /for debugging purposes/.
 * finalrule is true when this is a model to be used for final detection of noun
 * phrases in a given sentence, and false when the current model can be used for
 * /contextual/ substitution within another model (ie when it does NOT represent
 * a final noun phrase).
 * 
 */
public class NounPhraseModel extends ArrayList<NounPhraseComponent> {
    /**
     * Stored without the leading $; components of the form $name look models up by this value,
     * ignoring case.
     */
    String name = "";
    String modelname = "";
    String modelstring = "";
    public boolean finalrule = true;

    /**
     * returns the model showing the parts of speech similarly to the way it is
     * shown in the model string
     * 
     * @return
     */
    public String getLongName() {
        String result = "";
        for (NounPhraseComponent c : this) {
            // A word component with pos "N" and gram "cms" gives "N:cms "; one with form "NP" and
            // empty pos and gram gives "NP,: ".
            result += c.form + (c.form.equals("") ? "" : ",") + c.pos + ":" + c.gram + " ";
        }
        return result;
    }

    /**
     * @return the number of obligatory elements in the model
     */
    public int getLength() {
        // Optional components count zero and a phrase-model component counts one, though its
        // sub-phrase may be longer, so this is a lower bound on the words a match uses.
        int len = 0;
        for (NounPhraseComponent c : this) {
            if (!c.optional)
                len++;
        }
        return len;
    }

    /**
     * finds whether the current model is a true representative of a noun phrase
     * starting at the position start in the sentence sent (that, whose ID is
     * sentID)
     * 
     * @param sent
     * @param sentID
     * @param start
     * @param models
     *            - all the models in the system - used in recursive matching of
     *            subsequent models
     * @return
     */
    public NounPhrase findMatch(Sentence sent, int sentID, int start, ArrayList<NounPhraseModel> models) {
        NounPhrase res = new NounPhrase();
        // terminate the recurrence right now when the phrase is longer then the
        // remaining sentence
        if (start + getLength() > sent.size())
            return null;

        // scroll through both the components of the model and the words of the
        // text - on each iteration we: 1) try to detect an obligatory
        // component's match by the next word in the text; 2) try to rollback
        // and find an optional component's match by the same word in the text -
        // next time we try the next word in the text
        int j = 0;
        // Counts consecutive matches of the current optional component; it is reset whenever the
        // model moves past a component, so adjacent optional components have their own counts.
        int optionalCtr = 0;
        for (int i = start; i < sent.size(); i++) {
            if (j == this.size())
                break;
            Word t = sent.get(i);
            NounPhraseComponent npc = this.get(j);
            if (!npc.optional) {
                if (npc.isPhraseModel) {
                    // when there is a recurrence
                    NounPhrase subres = null;
                    // The first model with this name that matches wins, so the order of models
                    // decides between alternatives.
                    for (NounPhraseModel model : models) {
                        if (!model.name.equalsIgnoreCase(npc.form))
                            continue;
                        subres = model.findMatch(sent, sentID, i, models);
                        if (subres != null)
                            break;
                    }
                    if (subres == null)
                        return null; // when there is no subphrase matching
                                         // the
                                         // obligatory substitute, there is no
                                         // match at all
                    else {
                        // Only the sub-phrase's positions are copied, not its head; i then jumps
                        // to its last word and the loop's i++ moves past it.
                        res.addAll(subres);
                        // the phrase model is already found
                        // now the current word is the last one of the subphrase
                        i = subres.get(subres.size() - 1).sentpos;
                        // will continue looking with the next model component
                        j++;
                    }
                } else {
                    // usual match, we just add the position and go further
                    if (npc.isMatch(t)) {
                        res.add(new TextPosition(sentID, i));
                        if (npc.isHead)
                            res.headPosition = new TextPosition(sentID, i);
                        optionalCtr = 0;
                        j++;
                    } else {
                        // Matching is greedy with no backtracking: an optional component that took
                        // a word an obligatory one needed makes the whole model fail here.
                        return null;
                    }
                }
            } else {
                /************************************** IS OPTIONAL ***************************************/
                // depending on whether it is an optional structure or not, we
                // have different behaviours
                if (npc.isPhraseModel) {
                    NounPhrase subres = null;
                    for (NounPhraseModel model : models) {
                        if (!model.name.equalsIgnoreCase(npc.form))
                            continue;
                        subres = model.findMatch(sent, sentID, i, models);
                        if (subres != null)
                            break;
                    }
                    if (subres == null) {
                        // if no sub-match is found, then everything happens as
                        // if
                        // no match at all
                        // rollback occurs
                        j++;
                        // i-- undoes the loop's i++, so the same word is tried against the next
                        // component.
                        i--;

                        // The minimum is checked when the optional component stops matching, or
                        // after the loop when the sentence ends first.
                        if (optionalCtr < npc.optionalMin)
                            return null;
                        optionalCtr = 0;
                    } else {
                        optionalCtr++;
                        // too many subsequent matches is not acceptable
                        if (optionalCtr > npc.optionalMax)
                            return null;
                        res.addAll(subres);
                        i = subres.get(subres.size() - 1).sentpos;
                    }
                } else if (!npc.isMatch(t)) { // again, we only keep consistent with the list
                    j++;
                    // As above: the same word is retried against the next component.
                    i--;

                    if (optionalCtr < npc.optionalMin)
                        return null;
                    optionalCtr = 0;
                } else {
                    optionalCtr++;
                    // With max 2, a third consecutive match fails the whole model rather than
                    // ending the optional run.
                    if (optionalCtr > npc.optionalMax)
                        return null;
                    res.add(new TextPosition(sentID, i));
                }
            }
        }

        // the sentence ended before the model did: the components left must all be optional
        // with their minimum reached
        for (; j < this.size(); j++) {
            if (!this.get(j).optional || optionalCtr < this.get(j).optionalMin)
                return null;
            optionalCtr = 0;
        }

        // when there is a head
        if (res.headPosition.sentpos > -1) {
            // Features are single letters found anywhere in the head's tag and later tests
            // override earlier ones: a tag with both "s" and "p" gives "p", and "f" wins over "m"
            // and "n".
            String pos = sent.get(res.headPosition.sentpos).pos;
            String gender = "";
            String number = "";
            if (pos.contains("s"))
                number = "s";
            if (pos.contains("p"))
                number = "p";
            if (pos.contains("m"))
                gender = "m";
            if (pos.contains("n"))
                gender = "n";
            if (pos.contains("f"))
                gender = "f";
            res.gram = gender + number;
            // next is null for the sentence's last word.
            for (TextPosition p : res) {
                if (!checkAgreement (gender, number, sent.get(p.sentpos), 
                		p.sentpos < sent.size() - 1 ? sent.get(p.sentpos + 1) : null))
                	return null;
            }
        }

        // A model made only of optional components with minimum 0 can consume no word; an empty
        // result counts as no match.
        if (res.size() == 0)
            return null;

        return res;
    }

    /**
     * Checks the morphological agreement of a word of the phrase with the head's
     * gender and number; currently every word is accepted.
     * @param gender
     * @param number
     * @param t
     * @param next
     * @return
     */
    boolean checkAgreement (String gender, String number, Word t, Word next){
    	return true;
    }
}
