package bg.bas.dcl.entities;

/**
 * Object for storing clause border indices
 *
 */
public class ClauseBorderIndices {

	/**
	 * -1 in either field means the border has not been set.
	 */
	public int start = -1;
	public int end = -1;
	
}
