package bg.bas.dcl.entities;

/**
 * Coordinating or subordinating conjunction. Stored separately if it is compulsory, not compulsory or there is comma before it in the text. 
 *
 */
public class Conjunction {

	/**
	 * All string fields default to empty rather than null.
	 */
	public String lemma = "";
	
	public String type = "";  //CO/OC
	
	public boolean isCompulsaryCO = false; 
	
	public boolean preceedingCommaCO = false;
	
	public String semanticType = "";
	
}
