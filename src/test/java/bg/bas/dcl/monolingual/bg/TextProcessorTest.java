/*
 * Tests the tokeniser and tagger, the keyword extractor on the plain-clause sample, and the
 * helper's main. The helper's main reads a fixed input file, which the test creates from the
 * sample when it is absent and removes afterwards.
 */
package bg.bas.dcl.monolingual.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.general.Helper;

import bg.bas.dcl.semantic.processing.SemanticProcessorTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TextProcessorTest {

	@Test
	public void tokensGetATokenTagALemmaAndATag() {
		// "Петров" is not in the dictionary, so its lemma is the lower-cased form and its capital
		// gives NH. "3,5" stays one number token. The number pattern does not reach "лв.", so it
		// becomes "лв" and ".".
		String res = TextProcessor.applyServiceToText("Книгата на Петров, 3,5 лв.", 2);
		assertEquals("Книгата\tTOK_CYR_FUC\tкнига\tNfsd\n"
				+ "на\tTOK_CYR_LC\tна\tR\n"
				+ "Петров\tTOK_CYR_FUC\tпетров\tNH\n"
				+ ",\tTOK_PUNCT\t,\tU\n"
				+ "3,5\tTOK_NUM\t3,5\tM\n"
				+ "лв\tTOK_CYR_LC\tлв\tX\n"
				+ ".\tTOK_PUNCT\t.\tU\n", res);
	}

	@Test
	public void keywordsAreTheMostFrequentNounLemmas() {
		KeywordExtractor ke = new KeywordExtractor();
		File f = new File("stubs/clauses-plain/sample.txt");
		// With the first argument 10 three keywords are expected, and with 2 and 1 only two.
		String all = ke.getKeywords(f, 10, 2);
		assertEquals(3, all.split("; ").length);
		assertTrue(all.contains("Мария; ") && all.contains("Иван; ") && all.contains("книга; "));
		assertEquals(2, ke.getKeywords(f, 2, 1).split("; ").length);
	}

	@Test
	public void helperTagsTheLinesOfItsFixedFile() throws Exception {
		File in = new File("/home/user/WORK-DCL/TASKS/02.txt");
		// Only a file made here is deleted afterwards; an existing one is left untouched.
		boolean made = !in.exists();
		if (made) {
			in.getParentFile().mkdirs();
			Files.copy(new File("stubs/clauses-plain/sample.txt").toPath(), in.toPath());
		}
		String printed;
		try {
			printed = SemanticProcessorTest.capture(() -> Helper.main(new String[0]));
		} finally {
			if (made)
				in.delete();
		}
		String last = new String(Files.readAllBytes(new File("stubs/clauses-plain/sample.txt").toPath()), "UTF-8").trim();
		last = last.substring(last.lastIndexOf("\n") + 1);
		// When the sample was used as input, the output must end with the tagging of its last
		// line. Otherwise only a token tag is looked for.
		if (made)
			assertTrue(printed.endsWith(TextProcessor.applyServiceToText(last, 2) + "\n"));
		else
			assertTrue(printed.contains("\tTOK_"));
	}
}
