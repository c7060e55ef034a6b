/*
 * Stores "type-index" strings in an ArrayList used as a stack, with its last element as the top.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import java.util.ArrayList;

public class ClauseStack extends ArrayList<String> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Position 1 is the top of the stack. The type must not contain "-", because the index is read
	 * from the second piece of the split.
	 */
	public int getIndexFromStack(int i) {
		String code = this.get(this.size()-i);
		String ind = code.split("-")[1];
		int index = Integer.valueOf(ind);
		return index;		
	}
	
	public int stackSize() {
		return this.size();
	}
	
	public String getTypeFromStack(int i) {
		String code = this.get(this.size()-i);
		String ind = code.split("-")[0];
		return ind;
	}
	
	public void removeFromStack() {
		this.remove(this.size()-1);
		
	}
	
	public void putInStack(String type, int sentIndex) {
		String code = type+"-"+sentIndex;
		this.add(code);		
	}

}
