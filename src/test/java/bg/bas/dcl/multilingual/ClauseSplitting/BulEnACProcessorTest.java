/*
 * Checks BulEnACProcessor on a small aligned corpus. main takes the corpus folder, the output
 * folder, each with a trailing slash, and the resources folder. It marks verb forms in the
 * Bulgarian .txt files and adds frame words after verb forms in the English .al files.
 * processCorpusXML copies clause annotations from the plain files onto the copies structured by
 * sentence.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BulEnACProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void verbFormsAreMarkedAndEnglishFormsGetFrames() throws Exception {
		String out = tmp.getRoot().getAbsolutePath() + "/";
		BulEnACProcessor.main(new String[] { new File("stubs/bulenac").getAbsolutePath() + "/", out, "resources" });
		String bg = RuleBasedClauseSplitterTest.read(out + "sample.txt");
		// The first word of the verb form carries cl2 and m="VP".
		assertTrue(bg.contains("<word w=\"ще\" l=\"ща\" pos=\"T\" p=\"1002:0\" cl=\"2\" cl2=\"001\" m=\"VP\" />"));
		assertTrue(!bg.contains("##FRAME##"));
		String en = RuleBasedClauseSplitterTest.read(out + "sample.al");
		// In the English file the word after a verb form is a frame word whose lemma is ##FRAME##.
		assertTrue(en.contains("p=\"1001\" cl=\"1\" cl2=\"001\" m=\"VP\" />\n<word w=\"##Statement#Telling##\" l=\"##FRAME##\""));
		// an existing link moves to ccl2 so that cl2 can mark the verb
		assertTrue(en.contains("<word w=\"that\" l=\"that\" pos=\"C\" cl=\"2\" ccl2=\"1\" cm=\"N_S\" cl_al=\"2\" />"));
	}

	@Test
	public void annotationsAreCopiedOntoTheSentenceStructuredFiles() throws Exception {
		String out = tmp.getRoot().getAbsolutePath() + "/";
		// Arguments are the plain folder, the sentence-structured folder, the output folder and
		// the file extension.
		new BulEnACProcessor().processCorpusXML(new File("stubs/bulenac").getAbsolutePath() + "/",
				new File("stubs/bulenac-s").getAbsolutePath() + "/", out, "txt");
		String res = RuleBasedClauseSplitterTest.read(out + "sample.txt");
		assertTrue(res.contains("<word w=\"че\" l=\"че\" pos=\"C\" cl=\"2\" cl2=\"1\" cl_al=\"2\" />"));
		assertTrue(res.contains("<word w=\".\" l=\".\" pos=\"U\" cl=\"4\" e=\"True\" sen=\"2\" />"));
		// a run of parts that reaches the sentence end
		File plain = tmp.newFolder("plain");
		File s = tmp.newFolder("s");
		Files.write(new File(plain, "a.txt").toPath(), ("<text><word w=\"да\" l=\"да\" pos=\"T\" cl=\"1\" m=\"N_S\" p=\"1\"/>"
				+ "<word w=\".\" l=\".\" pos=\"U\" cl=\"1\" p=\"2\" e=\"True\" sen=\"1\"/></text>").getBytes("UTF-8"));
		Files.write(new File(s, "a.txt").toPath(), "<text><S id=\"1\"><word w=\"да\" l=\"да\" pos=\"T\" cl=\"1\"/><word w=\".\" l=\".\" pos=\"U\" cl=\"1\"/></S></text>"
				.getBytes("UTF-8"));
		new BulEnACProcessor().processCorpusXML(plain.getAbsolutePath() + "/", s.getAbsolutePath() + "/", out + "run/", "txt");
		// In this small case the full stop comes out with cp="2" and without the p attribute it
		// had in the plain file.
		assertTrue(RuleBasedClauseSplitterTest.read(out + "run/a.txt").contains("<word w=\".\" l=\".\" pos=\"U\" cp=\"2\" cl=\"1\" e=\"True\" sen=\"1\" />"));
	}
}
