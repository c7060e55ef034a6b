package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.TextPosition;

/**
 * This class represents a noun phrase, as an array of indices of elements in a
 * text (to update when anaphora is processed). headPosition is a position of
 * the noun phrase head. modelstring is the original NPMM used to detect the NP.
 * type is the name of the NP, as in the NPMM. isPrepositional shows whether the
 * phrase has a preposition preceding it. gram shows the grammatical forms
 * agreed in number and gender - no formalised use till now. Same is for
 * referent.
 * 
 */
public class NounPhrase extends Phrase {
    public String modelstring = "";
    public String type = "";
    /**
     * (-1, -1) means no head was found; findMatch only fills gram when sentpos is above -1.
     */
    public TextPosition headPosition = new TextPosition(-1, -1);
    /**
     * Set by findForms when the word just before the phrase is tagged "R"; that word is then the
     * phrase's first position.
     */
    public boolean isPrepositional = false;

	/**
	 * isMWE shows whether the noun phrase is a multiword expression
	 */
    public boolean isMWE = false;

    /**
     * Gender letter followed by number letter of the head, e.g. "fs"; empty when there is no head.
     */
    public String gram = "";
    NounPhrase referent = null;
}
