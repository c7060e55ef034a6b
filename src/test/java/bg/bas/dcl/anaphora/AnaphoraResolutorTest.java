/*
 * Tests the anaphora resolutor at two levels. One test runs processText end to end over the tagged
 * XML sample, and another checks the per-file CSV that process writes. The rest are unit checks of
 * agreement, candidate search and candidate scoring on sentences built by hand with word(). Only
 * the first three tests go through resolutor(), which attaches a BulNet and a rule-based clause
 * splitter. The others use a bare AnaphoraResolutor.
 */
package bg.bas.dcl.anaphora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;
import bg.bas.dcl.multilingual.ClauseSplitting.RuleBasedClauseSplitter;
import bg.bas.dcl.semantic.lexical_db.BulNet;
import bg.bas.dcl.xmlcorpusprocessor.XMLCorpusProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnaphoraResolutorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static AnaphoraResolutor resolutor() {
		AnaphoraResolutor ar = new AnaphoraResolutor();
		ar.bulnet = new BulNet("stubs/wnbg_7.06.2016.xml");
		VerbFormFormalism vff = new VerbFormFormalism();
		// The verb-form models are read into the formalism before it is handed to the clause
		// splitter.
		vff.readModelsFromFile("resources/verb-form-models.txt");
		ar.rbcs = new RuleBasedClauseSplitter(vff, "resources/conj.txt", "resources/special-verbs.txt", "resources/strong-punct-exceptions.txt");
		return ar;
	}

	/**
	 * Sets wordform and clauseID after construction, because the assertions compare wordforms and
	 * the scoring test gives the words of its relative clause a different clause ID.
	 */
	static Word word(String form, String pos, String cl) {
		Word w = new Word(form, pos);
		w.wordform = form;
		w.clauseID = cl;
		return w;
	}

	@Test
	public void pronounsAreResolvedAndDroppedSubjectsRecovered() throws Exception {
		AnaphoraResolutor ar = resolutor();
		ArrayList<Sentence> sents = ar.processText(new XMLCorpusProcessor().getSentencesFromFile(new File("stubs/corpus-tagged/sample.xml")));
		Sentence s3 = sents.get(2);
		assertEquals("Той", s3.get(0).wordform);
		// The link is checked from both ends: the pronoun's anaphoraID starts with the ID before
		// its first tab, and the first word of the second sentence carries that same ID as
		// referentID.
		assertEquals("0002", s3.get(0).anaphoraID.split("\t")[0]);
		assertEquals("0002", sents.get(1).get(0).referentID);
		assertEquals("0003", s3.get(1).anaphoraID.split("\t")[0]);
		// the overt pronoun subject leaves no FPRO in the third sentence
		assertEquals("прочете", s3.get(2).wordform);
		Sentence s5 = sents.get(4);
		// In the fifth sentence an FPRO word is inserted at index 1, which moves the verb to index
		// 2.
		assertEquals("FPRO", s5.get(1).wordform);
		assertEquals("заспа", s5.get(2).wordform);
		// The anaphoraID of the inserted FPRO is expected to start with this exact candidate
		// record.
		assertTrue(s5.get(1).anaphoraID.startsWith("5\t5:18.72:1;"));
		// BulNet lists the adjective's synset as a noun
		assertEquals("NApd", sents.get(5).get(0).pos);
		// Each of the two counters is expected to be 1 after this text.
		assertEquals(1, ar.ctrfpro);
		assertEquals(1, ar.ctrpp);
	}

	@Test
	public void processWritesOneCsvPerFile() throws Exception {
		AnaphoraResolutor ar = resolutor();
		File in = new File(tmp.getRoot(), "in");
		in.mkdir();
		Files.copy(new File("stubs/corpus-tagged/sample.xml").toPath(), new File(in, "a.xml").toPath());
		String dir = in.getAbsolutePath() + "/";
		String outdir = tmp.getRoot().getAbsolutePath() + "/out/";
		// Both folders are passed with a trailing slash, and the output file is named after the
		// input file with .csv appended.
		ar.process(dir, outdir);
		String csv = new String(Files.readAllBytes(new File(outdir + "a.xml.csv").toPath()), "UTF-8");
		// The noun's tab-separated row carries its WordNet ID and the ID 0003. The pronoun's row
		// carries the same ID followed by its candidate record, so both ends of one link appear in
		// the file.
		assertTrue(csv.contains("1\tкнига\tкнига\tNfs\tbul-1-n\t0003\t\n"));
		assertTrue(csv.contains("1\tя\tтя\tPHya3sf\t\t\t0003\t3:10.50:1;\n"));
	}

	@Test
	public void aNounWithoutWnIsNeverARepetition() {
		ArrayList<Sentence> sents = new ArrayList<Sentence>();
		// All words are placed in clause 1. "писмо" has no WordNet ID, and the repeated noun
		// "учителя" is not linked back as a repetition.
		for (String text : new String[] { "Мария/NHfs пише/Vr3s писмо/Nns ./U", "Учителят/Nmsl го/PHya3sn чете/Vr3s ./U", "Тя/PHi3sf обича/Vr3s учителя/Nmsh ./U" }) {
			Sentence s = new Sentence();
			for (String w : text.split(" "))
				s.add(word(w.split("/")[0], w.split("/")[1], "1"));
			sents.add(s);
		}
		sents = resolutor().processText(sents);
		assertEquals("0001", sents.get(0).get(2).referentID);
		assertEquals("0001", sents.get(1).get(1).anaphoraID.split("\t")[0]);
		// The feminine pronoun is expected to get 0000 rather than the ID of any earlier noun.
		assertEquals("0000", sents.get(2).get(0).anaphoraID.split("\t")[0]);
	}

	@Test
	public void agreementReadsCountFormsAsPluralAndMasculineShortFormsAsNeuter() {
		AnaphoraResolutor ar = new AnaphoraResolutor();
		// checkAgreement takes the pronoun tag first and the noun tag second. Nmc agrees only with
		// a plural pronoun, and Nns agrees with the short form PHya3sm but not with PHi3sm.
		assertTrue(ar.checkAgreement("PHi3p", "Nmc"));
		assertFalse(ar.checkAgreement("PHi3s", "Nmc"));
		assertTrue(ar.checkAgreement("PHya3sm", "Nns"));
		assertFalse(ar.checkAgreement("PHi3sm", "Nns"));
		assertFalse(ar.checkAgreement("PHi3sf", "Nmsh"));
		assertTrue(ar.isAnaphora("PPzqge"));
		assertFalse(ar.isAnaphora("PPzge"));
	}

	@Test
	public void theFirstNounOfATextCanBeTheAntecedent() {
		AnaphoraResolutor ar = new AnaphoraResolutor();
		Sentence s1 = new Sentence();
		s1.add(word("Иван", "NHms", "1"));
		s1.add(word("чете", "Vr3s", "1"));
		Sentence s2 = new Sentence();
		s2.add(word("и", "C", "1"));
		s2.add(word("той", "PHi3sm", "1"));
		ArrayList<Sentence> sents = new ArrayList<Sentence>();
		sents.add(s1);
		sents.add(s2);
		ArrayList<TextPosition> NPs = new ArrayList<TextPosition>();
		NPs.add(new TextPosition(0, 0));
		// The arguments are the pronoun tag, the noun phrase positions, the sentences, and the
		// sentence and word index of the pronoun (here "той" in sentence 1). findBestCandidate
		// returns the list index of the best candidate.
		ArrayList<AnaphoraReferentCandidate> list = ar.findAdvancedAnaphoraMatchIndex("PHi3sm", NPs, sents, 1, 1);
		assertEquals(0, ar.findBestCandidate(list));
		// a named entity two clause borders back: 10 * 1.1 * 0.85
		assertEquals(9.35, list.get(0).score, 0.001);
		assertEquals(0, ar.findAnaphoraMatchIndex("PHi3sm", NPs, sents, 1, 1));
		// The FPRO tag with wildcard letters reaches the same first noun.
		assertEquals(0, ar.findBestCandidate(ar.findPROMatchIndex("FPRO3s???", NPs, sents, 1, 1)));
	}

	@Test
	public void candidatesAreScoredByClauseDistanceAndContext() {
		AnaphoraResolutor ar = new AnaphoraResolutor();
		Sentence s = new Sentence();
		s.add(word("в", "R", "1"));
		s.add(word("новия", "Amsh", "1"));
		s.add(word("град", "Nmsh", "1"));
		s.add(word("живее", "Vr3s", "1"));
		s.add(word(",", "U", "1"));
		s.add(word("който", "PROms", "2"));
		s.add(word("чете", "Vr3s", "2"));
		ArrayList<Sentence> sents = new ArrayList<Sentence>();
		sents.add(s);
		TextPosition noun = new TextPosition(0, 2);
		// Word 5 lies in clause 2 and word 3 in clause 1, while the noun is in clause 1, so the
		// distances are 1 and 0.
		assertEquals(1, ar.getClauseDistance(noun, sents, 0, 5));
		assertEquals(0, ar.getClauseDistance(noun, sents, 0, 3));
		assertTrue(ar.isPP(noun, sents));
		assertTrue(ar.isDefinite(noun, sents));
		assertTrue(ar.hasAdjective(noun, sents));
		assertFalse(ar.isNE(noun, sents));
		ArrayList<TextPosition> NPs = new ArrayList<TextPosition>();
		NPs.add(noun);
		// 10 * 1.05 (adjective) * 1.1 (definite) * 0.9 (after a preposition) * 1.05 (verb after both)
		assertEquals(10.91475, ar.findAdvancedAnaphoraMatchIndex("PROms", NPs, sents, 0, 5).get(0).score, 0.001);
		// An empty candidate list gives -1.
		assertEquals(-1, ar.findBestCandidate(new ArrayList<AnaphoraReferentCandidate>()));
	}
}
