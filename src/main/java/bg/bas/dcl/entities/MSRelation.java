package bg.bas.dcl.entities;

/**
 * Entity for storing a multiword expression term relation.
 *
 */
public class MSRelation {

	public String verbID = "";
	public String nounID = "";
	public String verbLemma = "";
	public String nounLemma = "";
	public String relationType = "";  //LV or RLV - light verb, resembling light verb, or not a light verb, but enabler - bringing what is needed for realization of something into existence 
	public String context = "";
	public String context2 = "";  //if there are two elements glued together, e.g. [изключение] + "от правилото" OR [разказ] + "на случки"
	public String lang = "";  //BG or EN
	
	/**
	 * 0.0 means the term has not been judged yet.
	 */
	public double confirmed = 0.0;  //approvement as correct term: 1.0 or not: -1.0
	
	@Override
	public String toString(){
		String res = "";

		res += verbLemma+" ; "+verbID+"\t";
		res += nounLemma+" ; "+nounID+"\t";
		res += relationType+"\t";
		res += context+"\t";
		res += lang+"\t";
		res += confirmed;
				
		return res;
	}
	
}
