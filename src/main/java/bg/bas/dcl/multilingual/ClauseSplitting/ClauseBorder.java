/*
 * Pairs a clause border position with a type string.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

public class ClauseBorder {
	public int position;
	public String type;
	
	public ClauseBorder(int p, String t){
		position=-1;
		type="";
		position=p;
		type=t;
	}
}
