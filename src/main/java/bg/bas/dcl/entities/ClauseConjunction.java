package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Entity, representing a link between two clauses through a conjunction.
 * It also stores the identifiers of the clauses.   
 *
 */
public class ClauseConjunction extends ArrayList<Integer> {

	public int cl2_ind = -1;  //index of the second clause in the sentence (the first one is 0)
	
	/**
	 * Empty strings mean the relation, type and semantic type are unset.
	 */
	public String relation = "";  //syntactic relation between the clauses (DRLV/RLV)
	
	public String type = "";  //coordinate/subordinate/other
	
	public String semanticType = "";  //temporal, local, explanatory, ...
	
}
