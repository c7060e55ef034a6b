package bg.bas.dcl.entities;

/**
 * An entity representing an anaphora and its context.
 * 
 *
 */
public class Anaphora {

	String sentID = "";  //ID of the sentence where anaphora is
	/**
	 * -1 means the position has not been set.
	 */
	int sentPos = -1;  //the position of anaphora in sentence
	
}
