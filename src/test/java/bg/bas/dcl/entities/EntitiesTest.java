/*
 * Tests the entity classes in several areas. Words and sentences are read from an XML corpus file
 * and written back as XML, plain text and vertical text. Vertical lines are read into Word and
 * Token. The tests also cover Clause queries over its words, DerivationModel matching and
 * MultilingualLexicalEntry reading, printing and merging. Finally they check AgreementObject
 * agreement and TextPosition ordering. Inputs are built in memory or in a temporary file.
 */
package bg.bas.dcl.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.xmlcorpusprocessor.XMLCorpusProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void wordsAndSentencesRoundTripThroughTheXMLCorpus() throws Exception {
		File f = tmp.newFile("c.xml");
		// The S attributes give ID and align. The p value "m3:ap1" is expected to be split at the
		// colon into MWE and MWE_part, and e="True" is expected to set senEnd. The second word has
		// only p.
		Files.write(f.toPath(), ("<text><S id=\"7\" align=\"e7\"><word w=\"A&amp;B\" l=\"ab\" pos=\"Ns\" wn=\"w1\" cl=\"1\" mwe=\"m3:ap1\" cl2=\"2\" m=\"N_S\" v=\"9\" p=\"m3:ap1\" e=\"True\" sen=\"7\"/>"
				+ "<word w=\"x\" l=\"x\" pos=\"U\" p=\"m4:ap2\"/></S></text>").getBytes("UTF-8"));
		ArrayList<Sentence> sents = new XMLCorpusProcessor().getSentencesFromFile(f);
		Sentence s = sents.get(0);
		assertEquals("7", s.ID);
		assertEquals("e7", s.align);
		Word w = s.get(0);
		assertEquals("m3", w.MWE);
		assertEquals("ap1", w.MWE_part);
		assertTrue(w.senEnd);
		assertEquals("m4", s.get(1).MWE);
		// each attribute once, the verb ID as v
		assertEquals("<word w=\"A&amp;B\" l=\"ab\" pos=\"Ns\" wn=\"w1\" p=\"m3:ap1\" cl=\"1\" cl2=\"2\" m=\"N_S\" v=\"9\" e=\"True\" sen=\"7\" />", w.toXML());
		// The plain text holds the unescaped "&", with a space after every word, including the
		// last.
		assertEquals("A&B x ", s.getPlainText());
		assertTrue(s.getXML().endsWith("<word w=\"x\" l=\"x\" pos=\"U\" p=\"m4:ap2\" />\n"));
		s.vertical = "A\tT\tab\tNs\n";
		// getVertical wraps the vertical field in an S element carrying id and align.
		assertEquals("<S id=\"7\" align=\"e7\">\nA\tT\tab\tNs\n</S>", s.getVertical());
	}

	@Test
	public void verticalLinesAreReadIntoWordsAndTokens() {
		Word w = new Word();
		// A Word vertical line has four fields: form, token tag, lemma and tag.
		w.readFromVertical("къщи\tTOK\tкъща\tNfp");
		assertEquals("къща", w.lemma);
		assertEquals("Nfp", w.pos);
		Token t = new Token();
		// A Token line has one more field, so the lemma comes from the fourth field and the tag
		// from the fifth.
		t.readFromVertical("a\tT\tx\tlem\tN\t");
		assertEquals("lem", t.lemma);
		// A line with only two fields leaves the token as it was.
		t.readFromVertical("b\tT");
		assertEquals("a", t.token);
		t.relation = "N_N";
		assertEquals("<word w=\"a\" l=\"lem\" pos=\"N\" m=\"N_N\" />", t.writeTokenXML());
		t.readFromVertical("A&B\tT\t\"q\"\tN");
		// writeTokenXML escapes "&" and double quotes, and writes relation as m.
		assertEquals("<word w=\"A&amp;B\" l=\"&quot;q&quot;\" pos=\"N\" m=\"N_N\" />", t.writeTokenXML());
		MWE mwe = new MWE();
		mwe.id = "1";
		MWEComponent c = new MWEComponent();
		c.token = "a";
		c.type = "int";
		mwe.components.add(c);
		// getXML writes every attribute, the empty ones as "".
		assertEquals("<mwe id=\"1\" lemma=\"\" pos=\"\" mwe_rel=\"\" mwe_type=\"\" order=\"\" >\n\t<word wordform=\"a\" lemma=\"\" pos=\"\" type=\"int\" />\n</mwe>", mwe.getXML());
	}

	@Test
	public void clausesAnswerQueriesAboutTheirWords() {
		Clause cl = new Clause();
		// Words 3 and 5 share verb ID 1. getMeaningVerb is expected to pick "живее", while
		// getFullVerbForm returns both words.
		String[][] words = { { "в", "R" }, { "новата", "Afsd" }, { "къща", "Nfs" }, { "живее", "Vr3s" }, { "Иван", "NHms" }, { "ще", "T" } };
		for (String[] d : words) {
			Word w = new Word(d[0], d[1]);
			w.wordform = d[0];
			cl.add(w);
		}
		cl.get(3).verbID = "1";
		cl.get(5).verbID = "1";
		assertEquals("живее", cl.getMeaningVerb().wordform);
		assertEquals(2, cl.getFullVerbForm().size());
		assertTrue(cl.isAfterPrep(cl.get(2)));
		assertTrue(cl.isBeforeVerb(cl.get(2)));
		assertFalse(cl.isBeforeVerb(cl.get(4)));
		assertTrue(cl.isAfter(cl.get(2), "A"));
		// The count matches tags starting with "N": "къща" (Nfs) and "Иван" (NHms), which gives 2.
		assertEquals(2, cl.getNumberOf("N"));
		// The regex replaces each element's default object text with the name, so the list is
		// compared by content.
		assertEquals("[Иван]", cl.getAllPosBetweenPunct("N").toString().replaceAll("bg.*?@\\w+", "Иван"));
		cl.get(4).reference = cl.get(2);
		// toStringWithRefs adds the referent's wordform in parentheses after the word that holds
		// the reference.
		assertEquals("в новата къща живее Иван(къща) ще", cl.toStringWithRefs());
	}

	@Test
	public void derivationModelsMatchAPairInEitherOrder() {
		DerivationModel m = new DerivationModel();
		m.pos1 = "N";
		m.pos2 = "V";
		m.suffixvar1.add("ене");
		m.suffixvar2.add("я");
		// Suffix variants match with either word first, and the reflexive "се" after a space is
		// expected to be accepted too.
		assertTrue(m.correspondsToModel("четене", "N", "четя", "V"));
		assertTrue(m.correspondsToModel("четя се", "V", "четене", "N"));
		assertFalse(m.correspondsToModel("четене", "N", "пиша", "V"));
		m.suffix1 = "ене";
		m.suffix2 = "я";
		// The strict check uses suffix1 and suffix2, which are set just before it.
		assertTrue(m.correspondsToModelStrict("четя", "V", "четене", "N"));
		DerivationModel other = new DerivationModel();
		other.pos1 = "N";
		other.pos2 = "V";
		// A model with the same parts of speech but no suffixes is not the same model.
		assertFalse(m.isTheSameModel(other));
		assertEquals("N:-ене V:-я", m.getDerivationModel());
	}

	@Test
	public void lexicalEntriesAreReadPrintedAndMerged() {
		String[] langs = { "bg", "en" };
		MultilingualLexicalEntry a = new MultilingualLexicalEntry();
		// readEntry splits the tab-separated lemmas in the order of langs.
		a.readEntry("къща\thouse", langs);
		assertEquals("къща\thouse", a.toString(langs));
		MultilingualLexicalEntry b = new MultilingualLexicalEntry();
		b.setLanguageEntry("EN", new Lemma("home"));
		// Both entries have an English lemma but the lemmas differ, so they are not merged.
		assertFalse(a.mergeWith(b));
		MultilingualLexicalEntry c = new MultilingualLexicalEntry();
		c.readEntry("дом\thome", langs);
		MultilingualLexicalEntry d = new MultilingualLexicalEntry();
		d.setLanguageEntry("de", new Lemma("Haus"));
		// d adds only a German lemma, so the merge succeeds and the German lemma appears in the
		// three-language output.
		assertTrue(c.mergeWith(d));
		assertEquals("дом\thome\tHaus", c.toString(new String[] { "bg", "en", "de" }));
		c.addCategory("building");
		// Categories follow the lemmas, each one ending in "; ".
		assertEquals("дом\thome\tbuilding; ", c.toStringWithCategories(langs));
		assertNull(c.getMainLemma("fr"));
	}

	@Test
	public void agreementAndTextPositions() {
		AgreementObject verb = new AgreementObject();
		// Person and number come from the verb tag Vr3s, and gender and number from the noun tag
		// Nfs. The two objects are expected to agree.
		verb.setPersonFromWord(new Word("", "Vr3s"));
		verb.setNumberFromWord(new Word("", "Vr3s"));
		AgreementObject noun = new AgreementObject();
		noun.setGenderFromWord(new Word("", "Nfs"));
		noun.setNumberFromWord(new Word("", "Nfs"));
		assertTrue(noun.agreesWith(verb));
		verb.setPerson("1s");
		assertFalse(noun.agreesWith(verb));
		noun.setGender("mn");
		verb.setGender("n");
		verb.setPerson("");
		// Once the person is cleared, the noun's gender "mn" and the verb's "n" are expected to
		// agree.
		assertTrue(noun.agreesWith(verb));
		TextPosition a = new TextPosition(1, 5);
		// TextPosition takes a sentence index and a word index, and isBetween counts a position
		// equal to the start bound.
		assertTrue(a.isBetween(new TextPosition(1, 5), new TextPosition(2, 0)));
		assertTrue(a.isBefore(new TextPosition(2, 0)) && a.isAfter(new TextPosition(1, 2)));
		assertFalse(a.isBefore(new TextPosition(1, 4)));
		assertTrue(a.isInSameSentance(new TextPosition(1, 9)));
	}
}
