package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MITJavaWordNetAccess;

/**
 * This class includes 
 * * a list of verb argument structures for a verb
 * * summary procedures
 * 
 */
public class VerbArgumentModel extends ArrayList<VerbArgumentStructure> {
	// The synset this model stands for
	public String synsetID;

	/**
	 * The sentence it stands for
	 */
	public Sentence sent;

	MITJavaWordNetAccess mitwn;
	
	/**
	 * The number of occurrences of each different direct/indirect object
	 */

	HashMap<String, Integer> direct, indirect;
	
	/**
	 * 
	 * @param synsetID
	 *            the ID of the current synset
	 * @param sentence
	 *            the sent it stands for
	 * @param access
	 *            the WordNet access object
	 */
	public VerbArgumentModel(String synsetID, Sentence sentence,
			MITJavaWordNetAccess access) {
		throw new Error("Unresolved compilation problems: \n" +
				"\tThe import bg.bas.dcl.semantic.lexical_db.MITJavaWordNetAccess cannot be resolved\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n");
	}
	
	/**
	 * summarises the argument structures to direct and indirect objects
	 */
	public void summerise (){
		throw new Error("Unresolved compilation problem: \n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n");
	}
	
	
	
	/**
	 * Writes down a summary as a single string in one line for the verb and the summary - for debugging and printing.
	 */
	public String getSummary (){
		throw new Error("Unresolved compilation problem: \n");
	}
}
