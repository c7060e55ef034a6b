/*
 * Checks the rule-based Bulgarian clause splitter. The RuleBasedClauseSplitterInstance.main runs
 * are given input, output prefix, resources folder and mode; they print precision and recall lines
 * and write output.html and output.error.html. The unit tests tag raw text with the Bulgarian
 * TextProcessor and run single steps of the splitter. Those steps include processSentence,
 * reviseBoundaries, assignClauses and one splitting rule, and each test checks the clause id of
 * every word.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.monolingual.bg.TextProcessor;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormRecogniserTest;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.ParenthericalsClauseSplittingRule;

import bg.bas.dcl.semantic.processing.SemanticProcessorTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuleBasedClauseSplitterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String run(String... args) throws Exception {
		// Returns what main printed to standard output.
		return SemanticProcessorTest.capture(() -> RuleBasedClauseSplitterInstance.main(args));
	}

	static String read(String f) throws Exception {
		return new String(Files.readAllBytes(new File(f).toPath()), "UTF-8");
	}

	static RuleBasedClauseSplitter splitter() {
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile("resources/verb-form-models.txt");
		// Needs the verb-form models plus the conjunction, special-verb and strong-punctuation
		// exception files.
		return new RuleBasedClauseSplitter(vff, "resources/conj.txt", "resources/special-verbs.txt", "resources/strong-punct-exceptions.txt");
	}

	static Sentence tagged(String text) {
		Sentence sent = new Sentence();
		// Each output line is parsed as one vertical-format word.
		for (String l : TextProcessor.applyServiceToText(text, 2).split("\n")) {
			Word w = new Word();
			w.readFromVertical(l);
			// A gold id is set so that the evaluator finds an old_clauseID on every word.
			w.remainingAttr.put("old_clauseID", "0");
			sent.add(w);
		}
		return sent;
	}

	static String clauseIDs(Sentence sent) {
		String res = "";
		for (Word w : sent)
			res += w.clauseID;
		return res;
	}

	@Test
	public void xmlModeWritesColouredClausesErrorsAndScores() throws Exception {
		String out = tmp.getRoot() + "/xml";
		String printed = run("stubs/clauses-xml", out, "resources", "xml");
		assertTrue(printed.contains("PREC CLAUSES\t5/6"));
		assertTrue(printed.contains("RECALL CC\t6/6"));
		assertTrue(printed.contains("PREC CONJ REL+REF\t3/3"));
		String html = read(out + ".html");
		assertTrue(html.contains("<b>каза/Va3s</b> ,/U <font color=\"#FF3300\"><u>че/C/N_S</u>"));
		// only the third sentence is split wrongly
		String errors = read(out + ".error.html");
		assertTrue(errors.contains("Учителят/Nmsl"));
		assertTrue(!errors.contains("Момчето"));
	}

	@Test
	public void aMissingExceptionsFileEndsTheRunWithAFailure() throws Exception {
		// The run is started in a separate JVM so that its exit status can be checked; a bad
		// resources folder must make it end with status 1.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				RuleBasedClauseSplitterInstance.class.getName(), "stubs/clauses-xml", tmp.getRoot() + "/x", tmp.getRoot() + "/none", "xml");
		pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
		assertEquals(1, pb.start().waitFor());
	}

	@Test
	public void plainModeTagsEachLineAndSplitsIt() throws Exception {
		String out = tmp.getRoot() + "/plain";
		String printed = run("stubs/clauses-plain", out, "resources", "plain");
		assertTrue(printed.contains("RECALL BORDERS\t10/10"));
		assertTrue(printed.contains("PREC SENT\t1/5"));
		String html = read(out + ".html");
		assertTrue(html.contains("<b>Мога/Vr1s</b> да/T <b>дойда/Vr1s</b> ,/U"));
		// Borders are listed as "type,position".
		assertTrue(html.contains("COC,0 COC,4 CC,8 CC,8"));
		assertTrue(new File(out + ".error.html").exists());
	}

	@Test
	public void processCorpusReadsVerticalSentences() throws Exception {
		String out = tmp.getRoot() + "/vert";
		splitter().processCorpus("stubs/vertical", out);
		assertTrue(read(out + ".html").contains("COC,0 COS,3 CC,8 CC,8"));
	}

	@Test
	public void subordinateConjunctionOpensANestedClause() {
		Sentence sent = splitter().processSentence(tagged("Иван каза, че Мария ще дойде утре."));
		// Иван 0, каза 1, comma 2, че 3 … full stop 8: the comma stays in clause 1 and clause 2
		// runs from че to the end.
		assertEquals("111222222", clauseIDs(sent));
	}

	@Test
	public void relativeClauseIsClosedAtTheCommaAndTheMainClauseResumes() {
		Sentence sent = splitter().performClauseSplitting(tagged("Учителят, който живее в града, обича децата."));
		// The relative clause spans the first comma's successor to the second comma (2 to 6),
		// after which clause 1 resumes at обича.
		assertEquals("1122222111", clauseIDs(sent));
	}

	@Test
	public void compulsoryCoordinationStartsAClauseAfterTheComma() {
		Sentence sent = splitter().processSentence(tagged("Мога да дойда, но трябва да работя."));
		// The comma at 3 stays in clause 1, and the new clause opens at но.
		assertEquals("111122222", clauseIDs(sent));
	}

	@Test
	public void sentenceWithoutVerbIsOneClause() {
		Sentence sent = splitter().processSentence(tagged("Книгата на Иван."));
		assertEquals("1111", clauseIDs(sent));
	}

	@Test
	public void strongDashSplitsThereUnlessALowerCaseWordFollows() {
		RuleBasedClauseSplitter rbcs = splitter();
		// Иван 0, чете 1, dash 2, Мария 3: the dash stays in clause 1 and the split falls at 3.
		assertEquals("111222", clauseIDs(rbcs.processSentence(tagged("Иван чете — Мария пише."))));
		// without a split at the dash, the last rule splits just before the second verb
		assertEquals("111122", clauseIDs(rbcs.processSentence(tagged("Иван чете — утре пише."))));
	}

	@Test
	public void aVerbOfNoFullFormRightAfterACommaOpensAParenthetical() {
		ClauseVerb cv = new ClauseVerb();
		cv.add(new TextPosition(0, 2));
		cv.tense.add("NVerb");
		ArrayList<ClauseVerb> verbs = new ArrayList<ClauseVerb>();
		verbs.add(cv);
		// The stack already holds a coordinate opening at 0.
		ClauseStack stack = new ClauseStack();
		stack.putInStack("COC", 0);
		Sentence sent = VerbFormRecogniserTest.sentence("Иван/Иван/NHms ,/,/U казват/казвам/Vr3p");
		ArrayList<ClauseBorder> borders = new ParenthericalsClauseSplittingRule().findClauseBorders(sent, verbs, 0, 1, stack).clborders;
		assertEquals(1, borders.size());
		// The parenthetical opens at the verb itself, word 2, and not at the comma.
		assertEquals("2 PCOS", borders.get(0).position + " " + borders.get(0).type);
	}

	@Test
	public void reviseBoundariesMovesAnOpeningOverAPrecedingConjunction() {
		Sentence sent = tagged("и че Мария чете");
		// Borders: COC 0, CC 0, COS 1 and CC 3 over и 0, че 1, Мария 2, чете 3.
		ArrayList<ClauseBorder> borders = new ArrayList<ClauseBorder>();
		borders.add(new ClauseBorder(0, "COC"));
		borders.add(new ClauseBorder(0, "CC"));
		borders.add(new ClauseBorder(1, "COS"));
		borders.add(new ClauseBorder(3, "CC"));
		ArrayList<ClauseBorder> res = splitter().reviseBoundaries(sent, borders);
		// The opening at че (index 2 in the list) moves back onto и at 0.
		assertEquals(0, res.get(2).position);
	}

	@Test
	public void assignClausesNestsAndResumesTheOuterClause() {
		Sentence sent = tagged("а б в г д");
		ArrayList<ClauseBorder> borders = new ArrayList<ClauseBorder>();
		borders.add(new ClauseBorder(0, "COC"));
		borders.add(new ClauseBorder(1, "COS"));
		borders.add(new ClauseBorder(2, "CC"));
		borders.add(new ClauseBorder(4, "CC"));
		// The nested clause covers words 1 and 2 and closes at 2, so clause 1 resumes at word 3
		// and runs to the closing at 4.
		assertEquals("12211", clauseIDs(splitter().assignClauses(sent, borders)));
	}
}
