/*
 * Checks noun-phrase matching by PhraseModelSystem. Each model file line is "name TAB slots",
 * where "(min,max,{tags})" is an optional run of words, "N!" marks the head, and a name starting
 * with "$" is a sub-model. findForms returns NounPhrase objects with type, word positions, head
 * position and flags for a preposition or a multi-word expression.
 */
package bg.bas.dcl.semantic.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormRecogniserTest;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhraseModelSystemTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	PhraseModelSystem system(String models) throws Exception {
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		w.write(models);
		w.close();
		return new PhraseModelSystem(f.getPath());
	}

	/**
	 * Joins each word's sentpos, so "5678" means words 5 to 8.
	 */
	static String positions(NounPhrase np) {
		String res = "";
		for (TextPosition tp : np)
			res += tp.sentpos;
		return res;
	}

	@Test
	public void nounPhrasesTakeTheLongestModelAndAPrecedingPreposition() throws Exception {
		PhraseModelSystem pms = new PhraseModelSystem("resources/np-models-en.txt");
		// Indices: He 0, reads 1, the 2, city 3, library 4, in 5, his 6, old 7, house 8.
		Sentence sent = VerbFormRecogniserTest.sentence("He/he/PHi3sm reads/read/Vr3s the/the/PD city/city/Ns library/library/Ns in/in/R his/his/PPyqge old/old/A house/house/Ns");
		ArrayList<NounPhrase> nps = pms.findForms(sent);
		assertEquals(3, nps.size());
		assertEquals("PRON", nps.get(0).type);
		assertEquals("NPN", nps.get(1).type);
		// The longest model takes the three-word phrase, with library at 4 as head and its tag
		// suffix "s" as gram.
		assertEquals("234", positions(nps.get(1)));
		assertEquals(4, nps.get(1).headPosition.sentpos);
		assertEquals("s", nps.get(1).gram);
		// The preposition at 5 is included in the phrase, and isPrepositional is set.
		assertEquals("5678", positions(nps.get(2)));
		assertTrue(nps.get(2).isPrepositional);
	}

	@Test
	public void eachOptionalPartCountsApartAndTheNounMustFollow() throws Exception {
		PhraseModelSystem pms = new PhraseModelSystem("resources/np-models-en.txt");
		// Both adjectives are taken, so each A in the optional run counts toward its limit.
		ArrayList<NounPhrase> nps = pms.findForms(VerbFormRecogniserTest.sentence("the/the/PD old/old/A red/red/A book/book/Ns"));
		assertEquals(1, nps.size());
		assertEquals("0123", positions(nps.get(0)));
		// the sentence ends before the noun
		assertEquals(0, pms.findForms(VerbFormRecogniserTest.sentence("the/the/PD old/old/A")).size());
	}

	@Test
	public void aNegatedOptionMatchesEverythingButItsPartOfSpeech() throws Exception {
		// "{-N}" lets the optional slot take any tag but N, so the adjective at 0 fits and the
		// noun at 1 is head.
		ArrayList<NounPhrase> nps = system("NP\t(0,1,{-N}) N!\n").findForms(VerbFormRecogniserTest.sentence("big/big/A dogs/dog/Np"));
		assertEquals(1, nps.size());
		assertEquals("01", positions(nps.get(0)));
		assertEquals(1, nps.get(0).headPosition.sentpos);
	}

	@Test
	public void subModelsAreUsedOnlyInsideOtherModels() throws Exception {
		PhraseModelSystem pms = system("$MOD\t(1,2,{A,M})\nNPA\t$MOD N!\n");
		// $MOD needs one or two A or M words, so the lone "dogs" at 4 matches nothing, and $MOD
		// never appears as a phrase type.
		ArrayList<NounPhrase> nps = pms.findForms(VerbFormRecogniserTest.sentence("two/two/M old/old/A dogs/dog/Np bark/bark/Vr dogs/dog/Np"));
		assertEquals(1, nps.size());
		assertEquals("NPA", nps.get(0).type);
		assertEquals("012", positions(nps.get(0)));
	}

	@Test
	public void aMultiWordExpressionWithAThirdPersonHeadIsOnePhrase() throws Exception {
		Sentence sent = VerbFormRecogniserTest.sentence("at/at/R end/end/Ns of/of/R day/day/Ns");
		// Words 1 and 3 share MWE id m1, and the head carries attribute s = "3".
		sent.get(1).MWE = "m1";
		sent.get(1).remainingAttr.put("s", "3");
		sent.get(3).MWE = "m1";
		ArrayList<NounPhrase> nps = new PhraseModelSystem("resources/np-models-en.txt").findForms(sent);
		assertTrue(nps.get(0).isMWE && nps.get(0).isPrepositional);
		// The shared MWE id ties end and day into one phrase with the preposition at 0, skipping
		// "of" at 2.
		assertEquals("013", positions(nps.get(0)));
	}
}
