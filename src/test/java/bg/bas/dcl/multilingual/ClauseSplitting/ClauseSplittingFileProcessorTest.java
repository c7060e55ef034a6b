/*
 * Checks the file helpers of ClauseSplittingFileProcessor. These read tab-separated sentences from
 * a Scanner, read conjunctions with their type and comma flags, read special verbs grouped by
 * type, and write verb forms as plain text or HTML.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.entities.Conjunction;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.Test;

public class ClauseSplittingFileProcessorTest {

	ClauseSplittingFileProcessor csfp = new ClauseSplittingFileProcessor();

	@Test
	public void readSentenceStopsAtTheClosingTag() {
		// Each line is four tab-separated fields, with the lemma third and the tag fourth.
		Scanner s = new Scanner("Иван\tT\tИван\tNHms\nчете\tT\tчета\tVr3s\n</S>\nнещо\tT\tнещо\tX\n");
		Sentence sent = csfp.readSentence(s);
		assertEquals(2, sent.size());
		assertEquals("чета", sent.get(1).lemma);
		assertEquals("Vr3s", sent.get(1).pos);
		// The "</S>" line is consumed, so the scanner resumes at the next line.
		assertEquals("нещо\tT\tнещо\tX", s.nextLine());
	}

	@Test
	public void conjunctionsAreReadLongestFirstWithTheirFlags() {
		ArrayList<Conjunction> list = csfp.readConjunctionsFromFile("resources/conj.txt");
		assertEquals(14, list.size());
		// Index 1 is expected to hold the two-word "след като", with both flags set.
		Conjunction first = list.get(1);
		assertEquals("след като", first.lemma);
		assertEquals("Sub", first.type);
		assertTrue(first.isCompulsaryCO);
		assertTrue(first.preceedingCommaCO);
		boolean found = false;
		// If "и" appeared more than once, only its last entry would decide the result.
		for (Conjunction c : list)
			if (c.lemma.equals("и"))
				found = !c.isCompulsaryCO && c.type.equals("C");
		assertTrue(found);
	}

	@Test
	public void specialVerbsAreGroupedByType() {
		HashMap<String, ArrayList<String>> verbs = csfp.readSpecialVerbsFromFile("resources/special-verbs.txt");
		assertEquals("[мога, трябва]", verbs.get("modal").toString());
		assertEquals("[да]", verbs.get("conjunction").toString());
	}

	@Test
	public void verbFormsAreWrittenInBoldColours() throws Exception {
		Sentence sent = RuleBasedClauseSplitterTest.tagged("Иван ще дойде утре.");
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile("resources/verb-form-models.txt");
		ArrayList<VerbForm> forms = vff.findForms(sent);
		StringWriter html = new StringWriter();
		csfp.writeResultsHtml(sent, forms, html);
		// Words of a verb form are wrapped in blue bold as "form,tag".
		assertTrue(html.toString().startsWith("Иван,NHms <font color=\"#0066FF\"><b>ще,T</b></font> <font color=\"#0066FF\"><b>дойде,Vr3s</b></font> утре . "));
		StringWriter plain = new StringWriter();
		csfp.writeResults(sent, forms, plain);
		assertTrue(plain.toString().startsWith("FORM: ще дойде "));
	}
}
