/*
 * Stores a verb ending and a noun ending with the semantic roles tied to them.
 */
package bg.bas.dcl.entities;

import java.util.ArrayList;

public class WordModel {

	public String verbEnding = "";
	public String nounEnding = "";
	public ArrayList<String> semRoles = new ArrayList<String>(); 
	
	public WordModel(String ve, String ne, ArrayList<String> srs){
		// Removes every hyphen and zero, e.g. "-ing" becomes "ing" and "0" becomes empty.
		verbEnding = ve.replace("-", "").replace("0", "");
		nounEnding = ne.replace("-", "").replace("0", "");
		semRoles = srs;
	}
	
	/**
	 * semRoles stays the new empty list from its declaration.
	 */
	public WordModel(String ve, String ne){
		verbEnding = ve.replace("-", "").replace("0", "");
		nounEnding = ne.replace("-", "").replace("0", "");
	}
}
