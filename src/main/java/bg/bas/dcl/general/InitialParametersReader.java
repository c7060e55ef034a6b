/*
 * Loads plain-text configuration and lookup files into maps and lists. The two multi-value readers
 * share one loop: lines are trimmed, blank lines and lines starting with "#" or "//" are skipped,
 * and the first field becomes the key while the second is appended to that key's list, so repeated
 * keys keep all their values in file order. readDictionaryFromFile keeps only the last value per
 * key, and the list readers keep each distinct line once. Every reader prints and swallows a read
 * failure and returns whatever it collected, possibly nothing.
 */
package bg.bas.dcl.general;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class InitialParametersReader {

	// Input params
	public static final String	INPUT_FOLDER		= "input-folder";
	public static final String	ENTITY				= "entity";
	public static final String	ENTITY_TAG			= "entity-tag";
	public static final String	LEMMA_FORMS			= "lemma-forms";
	public static final String	FILE_FORMAT			= "file-format";
	public static final String	INPUT_NAME			= "input-name";

	// Output params
	public static final String	OUTPUT_FOLDER		= "output-folder";
	public static final String	OUTPUT_ORDER		= "output-order";
	public static final String	MAX_DICT_SIZE		= "max-dict-size";

	public static HashMap<String, ArrayList<String>> readInitParameters(final String filename) {
		final HashMap<String, ArrayList<String>> parameters = new HashMap<String, ArrayList<String>>();
		try {
			final Scanner s = new Scanner(new File(filename));
			while (s.hasNextLine()) {
				final String l = s.nextLine().trim();
				// comment lines
				if (l.length() == 0
						|| l.startsWith("#")
						|| l.startsWith("//")) {
					continue;
				}
				// Only the first two pieces are used, so "a=b=c" stores "b" under "a" and drops
				// "=c"; a line like "a=" splits into one piece and is skipped.
				final String[] data = l.split("=");
				if (data.length < 2) {
					continue;
				}
				final String key = data[0].trim();
				ArrayList<String> value = new ArrayList<String>();
				if (parameters.containsKey(key)) {
					value = parameters.get(key);
				}
				value.add(data[1].trim());
				parameters.put(key, value);
			}
			s.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return parameters;
	}

	public static HashMap<String, ArrayList<String>> readDictionaryMultipleValues(
			final String filename) {
		final HashMap<String, ArrayList<String>> parameters = new HashMap<String, ArrayList<String>>();
		try {
			final Scanner s = new Scanner(new File(filename));
			while (s.hasNextLine()) {
				final String l = s.nextLine().trim();
				// comment lines
				if (l.length() == 0
						|| l.startsWith("#")
						|| l.startsWith("//")) {
					continue;
				}
				final String[] data = l.split("\t");
				if (data.length < 2) {
					continue;
				}
				final String key = data[0].trim();
				ArrayList<String> value = new ArrayList<String>();
				if (parameters.containsKey(key)) {
					value = parameters.get(key);
				}
				value.add(data[1].trim());
				parameters.put(key, value);
			}
			s.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return parameters;
	}

	public static HashMap<String, String> readDictionaryFromFile(final String dictfile,
			final int keycol, final int valuecol) {
		final HashMap<String, String> dict = new HashMap<String, String>();
		try {
			final Scanner s = new Scanner(new File(dictfile), "UTF-8");
			while (s.hasNextLine()) {
				final String l = s.nextLine();
				if (l.equals("")) {
					continue;
				}
				final String[] data = l.split("\t");
				// A valuecol of -1 maps the key column to the whole untrimmed line; later lines
				// with the same key replace earlier ones.
				if (valuecol == -1) {
					dict.put(data[keycol], l);
					continue;
				}
				// The line needs enough columns for the larger index, so keycol 0 and valuecol 2
				// need at least three tab-separated fields.
				if (data.length < Math.max(keycol, valuecol) + 1) {
					continue;
				}
				dict.put(data[keycol], data[valuecol]);
			}
			s.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return dict;
	}

	public static ArrayList<String> readListFromFile(final String file) {
		final ArrayList<String> dict = new ArrayList<String>();
		try {
			final Scanner s = new Scanner(new File(file), "UTF-8");
			while (s.hasNextLine()) {
				final String l = s.nextLine().trim();
				// Duplicates are dropped while first-seen order is kept; contains scans the list
				// on every line.
				if (l.equals("") || dict.contains(l)) {
					continue;
				}
				dict.add(l);
			}
			s.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return dict;
	}

	public static ArrayList<String> readListFromFile(final String file, final boolean spaces) {
		final ArrayList<String> dict = new ArrayList<String>();
		try {
			final Scanner s = new Scanner(new File(file), "UTF-8");
			while (s.hasNextLine()) {
				String l = s.nextLine();
				// With spaces true nothing is trimmed, so " a" and "a" are distinct entries, and a
				// whitespace-only line is kept because only the exact empty string is skipped.
				if (!spaces) {
					l = l.trim();
				}
				if (l.equals("") || dict.contains(l)) {
					continue;
				}
				dict.add(l);
			}
			s.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return dict;
	}

}
