package bg.bas.dcl.anaphora;

/**
 * A candidate for antecedent of an anaphora.
 *
 */
public class AnaphoraReferentCandidate {

	/**
	 * -1 means no noun phrase has been assigned yet; the score likewise stays -1 until a model
	 * sets it.
	 */
	public int NPid = -1;  //index of noun phrase in the text
	public double score = -1d;  //score, computed by different coreference models
	public int clausedistance = 0; //clause distance to the anaphora
	
}
