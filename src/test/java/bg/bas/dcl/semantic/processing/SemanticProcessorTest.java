/*
 * Checks SemanticProcessor on a small English sample. A parameters file sends output to the
 * temporary folder, and SemanticProcessor.main writes an HTML file per input, with noun phrases
 * and anaphora marked, plus a frames.txt catalogue. The verb argument summaries are printed to
 * standard output. The other tests set parameters, call initialise, then call single methods. They
 * also build a VerbArgumentModel by hand over a WordNet install at /usr/share/wordnet.
 */
package bg.bas.dcl.semantic.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.InitialParametersReader;
import bg.bas.dcl.semantic.lexical_db.MITJavaWordNetAccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SemanticProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public static String capture(Runnable r) throws Exception {
		// Standard output is swapped for a UTF-8 buffer and restored in finally, so a throwing
		// Runnable still leaves System.out as it was.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}

	String parameters() throws Exception {
		String params = new String(Files.readAllBytes(new File("resources/semantic.parameters").toPath()), "UTF-8");
		File f = new File(tmp.getRoot(), "p.txt");
		// Only the exact text "output-folder=out/semantic" is replaced; if the resource file words
		// it differently, output would go to the original folder.
		Files.write(f.toPath(), params.replace("output-folder=out/semantic", "output-folder=" + tmp.getRoot() + "/out").getBytes("UTF-8"));
		return f.getPath();
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void eachFileGetsColouredPhrasesFramesAndVerbSummaries() throws Exception {
		String params = parameters();
		String printed = capture(() -> {
			try {
				SemanticProcessor.main(new String[] { params });
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		});
		String html = read(new File(tmp.getRoot(), "out/sample.xml.html"));
		assertTrue(html.contains("<font color=\"#0066FF\" title=\"NP: John\">John</font> <b>gave</b> "
				+ "<font color=\"#FF3300\" title=\"NP: the old book\">the old book</font>"));
		// the anaphora pop-ups name the antecedent
		assertTrue(html.contains("<span title=\"John\"><u>He</u></span>"));
		String frames = read(new File(tmp.getRoot(), "out/frames.txt"));
		// Each frames line is the verb lemma followed by two tab-separated lists of lexical files.
		assertTrue(frames.startsWith("give\tnoun.artifact\tnoun.communication noun.person\n"));
		assertTrue(frames.contains("live\t\tnoun.location\n"));
		// "gave" has one direct argument (the book) and one after "to"
		assertTrue(printed.contains("\t{noun.communication=1}\t{noun.person=1}\n"));
	}

	@Test
	public void framesOfALaterSentenceReadItsOwnHeadsAndOnlyNounsTakeALexicalFile() throws Exception {
		SemanticProcessor sp = new SemanticProcessor();
		// Parameters must be set before initialise, which builds pmsystem and vfr.
		sp.parameters = InitialParametersReader.readInitParameters(parameters());
		sp.initialise();
		ArrayList<Sentence> sents = sp.getSentencesFromFile(new File("stubs/semantic/sample.xml"));
		Sentence sent = sents.get(1);
		File frames = new File(tmp.getRoot(), "frames.txt");
		sp.catalogueFrames(frames.getPath(), sents, sent, sp.pmsystem.findForms(sent), sp.vfr.getAllForms(sent));
		// The pronoun head is written as its type PRON, not as a lexical file.
		assertEquals("read\tPRON\tnoun.communication noun.artifact\n", read(frames));
	}

	@Test
	public void derivationalPairsAreCountedOverWordNet() throws Exception {
		SemanticProcessor sp = new SemanticProcessor();
		sp.parameters = InitialParametersReader.readInitParameters(parameters());
		sp.initialise();
		String printed = capture(() -> sp.countDeriv());
		// The printed line is "DERIVATIONAL PAIRS: n", and the count depends on the installed
		// WordNet.
		int count = Integer.parseInt(printed.trim().replace("DERIVATIONAL PAIRS: ", ""));
		assertTrue(count > 10000);
	}

	@Test
	public void argumentsAreSummarisedByLexicalFileOrLemma() {
		MITJavaWordNetAccess mitwn = new MITJavaWordNetAccess("/usr/share/wordnet");
		VerbArgumentModel vam = new VerbArgumentModel("v1", null, mitwn);
		VerbArgumentStructure vas = new VerbArgumentStructure(null);
		String[] heads = { "teacher/Ns", "xyzzy/Ns", "he/PHi3sm", "city/Ns" };
		for (int i = 0; i < heads.length; i++) {
			VerbArgument va = new VerbArgument();
			va.head = new Word(heads[i].split("/")[0], heads[i].split("/")[1]);
			// Only the fourth argument, "city", is marked as following a preposition.
			va.PRE = i == 3;
			vas.add(va);
		}
		vam.add(vas);
		vam.summerise();
		// The summary fields are the model id, the counts for direct arguments and the counts for
		// prepositional arguments.
		String[] summary = vam.getSummary().split("\t");
		assertEquals("v1", summary[0]);
		// only a noun head takes a lexical file
		assertTrue(summary[1].contains("noun.person=1") && summary[1].contains("xyzzy=1") && summary[1].contains("he=1"));
		assertEquals("{noun.location=1}", summary[2]);
	}
}
