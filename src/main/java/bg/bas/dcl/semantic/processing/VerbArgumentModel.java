package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;

import java.util.ArrayList;
import java.util.HashMap;

import bg.bas.dcl.semantic.lexical_db.MITJavaWordNetAccess;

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
		this.synsetID = synsetID;
		this.sent = sentence;
		this.mitwn = access;
	}
	
	/**
	 * summarises the argument structures to direct and indirect objects
	 */
	public void summerise (){
		direct = new HashMap<String, Integer>();
		indirect = new HashMap<String, Integer>();
		for (VerbArgumentStructure vas : this) {
			for (VerbArgument va : vas) {
				// the lexical file of a noun head, else its lemma
				String key = va.head.pos.startsWith("N") ? mitwn.getLexicalFile(va.head.lemma) : null;
				if (key == null)
					key = va.head.lemma;
				HashMap<String, Integer> counts = va.PRE ? indirect : direct;
				counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
			}
		}
	}
	
	
	
	/**
	 * Writes down a summary as a single string in one line for the verb and the summary - for debugging and printing.
	 */
	public String getSummary (){
		return synsetID + "\t" + direct + "\t" + indirect;
	}
}
