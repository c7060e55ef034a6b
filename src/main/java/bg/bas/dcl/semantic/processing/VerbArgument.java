package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Word;

/**
 * This class includes
 * * information about a single argument of a verb
 * 
 */
public class VerbArgument {
	// whether the argument is a PP
	public boolean PRE = false;
	
	// the preposition, if so
	public String preposition = "";
	
	// the noun phrase
	public NounPhrase nounphrase;

	// the head word
	public Word head;
}
