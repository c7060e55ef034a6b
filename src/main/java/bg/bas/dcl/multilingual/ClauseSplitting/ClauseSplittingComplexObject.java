/*
 * Groups a clause stack, a list of clause borders and a list of clause conjunctions in one object.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.entities.ClauseConjunction;

import java.util.ArrayList;

public class ClauseSplittingComplexObject {

	public ClauseStack cls = new ClauseStack();
	public ArrayList<ClauseBorder> clborders = new ArrayList<ClauseBorder>();
	public ArrayList<ClauseConjunction> clconjunctions = new ArrayList<ClauseConjunction>();
	
}
