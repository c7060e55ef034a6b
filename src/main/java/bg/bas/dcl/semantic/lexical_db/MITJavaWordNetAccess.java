package bg.bas.dcl.semantic.lexical_db;

import java.io.File;
import java.util.Iterator;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;

/**
 * Access to a WordNet dictionary in the Princeton format (a folder such as /usr/share/wordnet)
 * through JWI.
 */
public class MITJavaWordNetAccess {

	IDictionary dict;

	public MITJavaWordNetAccess(String wordnetDir) {
		dict = new Dictionary(new File(wordnetDir));
		try {
			dict.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The synset of the first (most frequent) sense of a lemma, or null when WordNet has none.
	 */
	public ISynset getFirstSynset(String lemma, POS pos) {
		if (lemma.trim().equals(""))
			return null;
		IIndexWord iw = dict.getIndexWord(lemma.trim().toLowerCase(), pos);
		if (iw == null)
			return null;
		return dict.getWord(iw.getWordIDs().get(0)).getSynset();
	}

	/**
	 * The lexical file of the first noun sense, e.g. noun.person, or null.
	 */
	public String getLexicalFile(String lemma) {
		ISynset s = getFirstSynset(lemma, POS.NOUN);
		if (s == null)
			return null;
		return s.getLexicalFile().getName();
	}

	public Iterator<ISynset> getSynsetIterator(POS pos) {
		return dict.getSynsetIterator(pos);
	}

	public IWord getWord(IWordID id) {
		return dict.getWord(id);
	}
}
