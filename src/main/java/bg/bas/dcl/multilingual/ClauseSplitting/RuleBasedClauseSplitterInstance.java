/*
 * Command-line entry point that sets up and runs the rule-based clause splitter over a corpus. It
 * picks the corpus, output and resource paths and loads the verb-form models into a formalism. It
 * then builds the splitter from that formalism and three resource lists, and runs either the XML
 * pass or the tagging pass over ".txt" files.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;

public class RuleBasedClauseSplitterInstance {

	/**
	 * @param args corpus directory, output file, resources directory and mode ("plain" or "xml")
	 */
	public static void main(String[] args)  {
		String corpusDirBulEnAC = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/CORPUS/BulEnAC-full/";
		String outfileBulEnAC = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/clauses-2016-07-20.BulEnAC.txt";
		String modelsFile = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/resources/verb-form-models.txt";
		String conjFile = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/resources/conj.txt";
		String verbsFile = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/resources/special-verbs.txt";
		String punctExcFile = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/resources/strong-punct-exceptions.txt";
		String mode = "plain";
		
		// The sample folder replaces the full-corpus default before the arguments are read, so a
		// run with no arguments reads the sample folder.
		corpusDirBulEnAC = "/home/corpususer/workspace/ZCORPUSTOOLSTEST/ClauseSplitting/CORPUS/sample/";
		
		// Arguments take effect only when exactly four are given; any other count keeps every
		// default. The third argument is a directory that is joined with fixed file names, so all
		// four resource files must sit in that one directory.
		if(args.length==4){
			corpusDirBulEnAC = args[0];	
			outfileBulEnAC = args[1];
			String resources = args[2];
			modelsFile = resources+"/verb-form-models.txt";
			conjFile = resources+"/conj.txt";
			verbsFile = resources+"/special-verbs.txt";
			punctExcFile = resources+"/strong-punct-exceptions.txt";
			
			// A fourth argument that is neither "plain" nor "xml" leaves the mode at "plain".
			if(args[3].equalsIgnoreCase("plain"))
				mode="plain";
			if(args[3].equalsIgnoreCase("xml"))	
				mode="xml";
		}
		VerbFormFormalism vff = new VerbFormFormalism();
		// The models must be loaded before the splitter is built, since the splitter is handed
		// this formalism.
		vff.readModelsFromFile(modelsFile);
		
		RuleBasedClauseSplitter rbcs = new RuleBasedClauseSplitter(vff, conjFile, verbsFile, punctExcFile);
		if(mode.equals("xml"))
			rbcs.processCorpusXML(corpusDirBulEnAC, outfileBulEnAC, ".txt");
		if(mode.equals("plain"))
			rbcs.processCorpusWithTagging(corpusDirBulEnAC, outfileBulEnAC,".txt");
		
		}

}
