package bg.bas.dcl.monolingual.bg;

import java.io.File;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bulgarian tokeniser, tagger and lemmatiser. The text is split into tokens (words, numbers, each
 * punctuation mark on its own) and every token gets a token tag by its shape, and a lemma and a tag
 * from a morphological dictionary of "form<TAB>lemma<TAB>tag" lines. The full grammatical
 * dictionary is not shipped: resources/bg-dictionary.txt is a small stand-in for it. Its place is
 * the system property "bg.dictionary".
 */
public class TextProcessor {

	public static final String DICTIONARY = System.getProperty("bg.dictionary", "resources/bg-dictionary.txt");

	static HashMap<String, String[]> dictionary = null;

	static Pattern token = Pattern.compile("\\p{L}+(?:-\\p{L}+)*|\\d+(?:[.,]\\d+)*|\\S");

	/**
	 * Returns one line per token: wordform, token tag, lemma and tag, tab-separated. A word that
	 * is not in the dictionary keeps its lower-cased form as lemma and gets a tag by its shape.
	 * @param mode the callers always pass 2, the vertical output; no other mode exists
	 */
	public static String applyServiceToText(String text, int mode) {
		if (dictionary == null)
			readDictionary(DICTIONARY);
		String result = "";
		Matcher m = token.matcher(text);
		while (m.find()) {
			String w = m.group();
			String[] entry = dictionary.get(w.toLowerCase());
			String lemma = entry == null ? w.toLowerCase() : entry[0];
			String tag = entry == null ? getTagByShape(w) : entry[1];
			result += w + "\t" + getTokenTag(w) + "\t" + lemma + "\t" + tag + "\n";
		}
		return result;
	}

	static void readDictionary(String filename) {
		dictionary = new HashMap<String, String[]>();
		try {
			Scanner s = new Scanner(new File(filename), "UTF-8");
			while (s.hasNextLine()) {
				String[] data = s.nextLine().trim().split("\t");
				// the first reading of an ambiguous form is kept
				if (data.length < 3 || dictionary.containsKey(data[0].toLowerCase()))
					continue;
				dictionary.put(data[0].toLowerCase(), new String[] { data[1], data[2] });
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String getTokenTag(String w) {
		if (Character.isDigit(w.charAt(0)))
			return "TOK_NUM";
		if (!Character.isLetter(w.charAt(0)))
			return "TOK_PUNCT";
		String type = Character.UnicodeBlock.of(w.charAt(0)) == Character.UnicodeBlock.CYRILLIC ? "CYR" : "LAT";
		if (w.equals(w.toLowerCase()))
			return "TOK_" + type + "_LC";
		if (w.equals(w.toUpperCase()))
			return "TOK_" + type + "_UC";
		return "TOK_" + type + "_FUC";
	}

	/**
	 * Punctuation U, numbers M, a capitalised word a proper noun NH, any other word X (unknown).
	 */
	static String getTagByShape(String w) {
		if (Character.isDigit(w.charAt(0)))
			return "M";
		if (!Character.isLetter(w.charAt(0)))
			return "U";
		if (Character.isUpperCase(w.charAt(0)))
			return "NH";
		return "X";
	}
}
