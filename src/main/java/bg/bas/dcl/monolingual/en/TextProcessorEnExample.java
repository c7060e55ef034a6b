/*
 * Splits each file of an input directory into tokens and writes every token with its TokenTaggerEn
 * tag. Up to three arguments override, in order, the resource, input and output directories.
 */
package bg.bas.dcl.monolingual.en;

import bg.bas.dcl.general.FileHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextProcessorEnExample {
	public static void main(String[] args) {

		String resourceDir = "/home/user/CORPORA/resources/";
		String testDir = "/home/user/APPLICATIONS/MORFETTE/DATA/en/";
		String testOutDir = "/home/user/APPLICATIONS/MORFETTE/DATA/en-tagged/";

		if (args.length > 0){
			resourceDir = args[0];
        }
		if (args.length > 1){
			testDir = args[1];
        }
		if (args.length > 2){
			testOutDir = args[2];
        }

		// Each input file is written to a file of the same name as "token<TAB>tag" lines.
		TokenTaggerEn tagger = new TokenTaggerEn(resourceDir + "/tagset-en.txt");
		// Word runs joined by one apostrophe, backquote, dash, dot, comma or slash stay one token,
		// so "don't" and "3,5" stay whole; any other non-space character is a token on its own.
		Pattern tokens = Pattern.compile("\\w+(?:['\u2019`\\-.,/]\\w+)*|\\S");
		try {
			new File(testOutDir).mkdirs();
			for (File f : new FileHandler().getFileListing(new File(testDir))) {
				if (!f.isFile())
					continue;
				Writer out = new OutputStreamWriter(new FileOutputStream(new File(testOutDir, f.getName())), "UTF-8");
				Matcher m = tokens.matcher(FileHandler.getContents(f));
				while (m.find())
					out.write(m.group() + "\t" + tagger.getTokenTag(m.group()) + "\n");
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
