/*
 * Checks the English pipeline end to end. TextProcessorEnExample.main takes a resources folder, an
 * input folder and an output folder, and writes each input file under the same name as one "token
 * TAB tag" line per token. TokenTaggerEn is then checked on single tokens, with tags taken from
 * the tagset file or from the token's letter shape.
 */
package bg.bas.dcl.monolingual.en;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextProcessorEnExampleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachInputFileIsWrittenAsTokensAndTags() throws Exception {
		File in = tmp.newFolder("in");
		Files.write(new File(in, "a.txt").toPath(), "The well-known U.N. didn't pay 3.5 (sic)!".getBytes("UTF-8"));
		File out = new File(tmp.getRoot(), "out");
		TextProcessorEnExample.main(new String[] { "resources", in.getPath(), out.getPath() });
		// The abbreviation loses its final full stop to a separate TOK_PUNCT token, while the
		// hyphenated word and the contraction each stay one token.
		assertEquals("The\tTOK_LAT_FUCA\nwell-known\tTOK_LAT_LCDA\nU.N\tTOK_M\n.\tTOK_PUNCT\ndidn't\tTOK_LAT_LCAA\npay\tTOK_LAT_LCA\n"
				+ "3.5\tTOK_NUM\n(\tTOK_PUNCT\nsic\tTOK_LAT_LCA\n)\tTOK_PUNCT\n!\tTOK_PUNCT\n",
				new String(Files.readAllBytes(new File(out, "a.txt").toPath()), "UTF-8"));
	}

	@Test
	public void tagsComeFromTheTagsetOrTheTokenShape() {
		TokenTaggerEn tagger = new TokenTaggerEn("resources/tagset-en.txt");
		assertEquals("TOK_DASH", tagger.getTokenTag(" - "));
		assertEquals("TOK_LAT_UCA", tagger.getTokenTag("NATO"));
		assertEquals("TOK_LAT_MCA", tagger.getTokenTag("iPhone"));
		assertEquals("TOK_LAT_FUCDAA", tagger.getTokenTag("O'neil-smith"));
		// A comma between digits still gives TOK_NUM, but a second dot ("1.2.3") or a non-ASCII
		// letter falls to TOK_M.
		assertEquals("TOK_NUM", tagger.getTokenTag("1,5"));
		assertEquals("TOK_M", tagger.getTokenTag("1.2.3"));
		assertEquals("TOK_M", tagger.getTokenTag("café"));
	}
}
