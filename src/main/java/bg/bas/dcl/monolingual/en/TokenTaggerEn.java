/*
 * Gives a token a shape tag, first by exact lookup in a map read from a "key -> tag" file,
 * otherwise from the token's character classes: Latin case pattern, apostrophes, dashes, digits
 * and number punctuation. The constructor fills the map through initialise and readTagsetFromFile,
 * and getTokenTag only reads it.
 */
package bg.bas.dcl.monolingual.en;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Scanner;

public class TokenTaggerEn {
	
	HashMap<String, String> tagset = new HashMap<String, String>(); 
	final String apostr = "`\u2019'";
	final String dashes = "-";
	final String numbers = "1234567890";
	final String numPunct = ".,/";
	final String UCletters ="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	final String LCletters ="abcdefghijklmnopqrstuvwxyz";
	
	public TokenTaggerEn(String tokentagsetfile) {
		initialise(tokentagsetfile);
	}
	
	public void initialise(String file){
		try {
			readTagsetFromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trimmed lines shorter than two characters are skipped and "#" lines are comments, but "#end"
	 * in any case stops reading. Other lines must split on "->" into exactly two parts, and a
	 * repeated key replaces the earlier tag.
	 */
	public void readTagsetFromFile(String tagsetFileName) throws IOException {
		String rec;
		String[] entry;

		Scanner scanner = new Scanner(new File(tagsetFileName), "UTF-8");

		if (scanner.equals(null)) {
			return;
		}
		
		System.out.println("Scanner created");
		try {
			while (scanner.hasNextLine()) {
				rec = scanner.nextLine();
				rec = rec.trim();
				if (rec.length() < 2) {
					continue;
				}
				if (rec.charAt(0) == '#') {
					if (rec.substring(1).trim().equalsIgnoreCase("end")) {
						break;
					} else {
						continue;
					}
				}
				entry = rec.split("->");
				if (entry.length != 2)
					continue;
				tagset.put(entry[0].trim(), entry[1].trim());
			}
		} finally {
			scanner.close();
		}
	}

	public String getTokenTag(String token) {
	
		token = token.trim();
		if (tagset.containsKey(token))
			return tagset.get(token);

		boolean firstCapital = false;
		boolean allUpperCase = true;
		boolean allLowerCase = true;
		boolean allLatin = true;
		boolean allNumber = true;
		boolean dash = false;
		boolean ap = false;
		// Only one number-punctuation mark is counted: a second "." "," or "/" falls through to
		// the final branch and marks the token as not all Latin.
		int numPU = 0;

		for (int i = 0; i < token.length(); i++) {
			String letter = String.valueOf(token.charAt(i));
			if (apostr.contains(letter))
				ap = true;
			else if (dashes.contains(letter))
				dash = true;
			else if (numPU == 0 && numPunct.contains(letter))
				numPU++;
			else if (UCletters.contains(letter)) {
				// Only a capital at index 0 counts as initial; a capital elsewhere clears
				// allLowerCase, so "McDonald" ends up mixed case.
				if (i == 0) {
					firstCapital = true;
					allNumber = false;
				} else {
					allLowerCase = false;
					allNumber = false;
				}
			}else if (LCletters.contains(letter)) {
				allUpperCase = false;
				allNumber = false;
			}else if (!numbers.contains(letter)) {
				allLatin = false;
				System.err.println("Uncovered: " + token);
			}
		}
		// tokens with uncovered characters, then numbers
		if (!allLatin)
			return "TOK_M";
		// Digits with at most one mark, such as "3,5", are numbers; a token of only dashes or
		// apostrophes also keeps allNumber and lands here.
		if (numPU < 2 && allNumber) {
			return "TOK_NUM";
		}
		// latin tokens
		if (numPU > 2 || (numPU > 0 && !allNumber))
			return "TOK_M";

		// Case groups are tried in the order lower, upper, initial capital, mixed, each split by
		// apostrophe and dash. "Don't" keeps allLowerCase with firstCapital and gets
		// TOK_LAT_FUCAA, while a lone "A" is caught first by the upper-case group as TOK_LAT_UCA.
		if (allLowerCase && !firstCapital) {
			if (!ap && !dash)
				return "TOK_LAT_LCA";
			else if (ap && dash)
				return "TOK_LAT_LCDAA";
			else if (dash)
				return "TOK_LAT_LCDA";
			else if (ap)
				return "TOK_LAT_LCAA";
		} 
		if (allUpperCase) {
			if (!ap && !dash)
				return "TOK_LAT_UCA";
			else if (ap && dash)
				return "TOK_LAT_UCDAA";
			else if (dash)
				return "TOK_LAT_UCDA";
			else if (ap)
				return "TOK_LAT_UCAA";
		} 
		if (allLowerCase && firstCapital) {
			if (!ap && !dash)
				return "TOK_LAT_FUCA";
			else if (ap && dash)
				return "TOK_LAT_FUCDAA";
			else if (dash)
				return "TOK_LAT_FUCDA";
			else if (ap)
				return "TOK_LAT_FUCAA";
		}
		if (!allUpperCase && !allLowerCase) {
			if (!ap && !dash)
				return "TOK_LAT_MCA";
			else if (ap && dash)
				return "TOK_LAT_MCDAA";
			else if (dash)
				return "TOK_LAT_MCDA";
			else if (ap)
				return "TOK_LAT_MCAA";
		} 
		
		System.err.println("Uncovered: " + token);
		return "TOK_M";
	}
}
