package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.FileHandler;
import bg.bas.dcl.general.InitialParametersReader;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormRecogniser;
import bg.bas.dcl.multilingual.ClauseSplitting.RuleBasedClauseSplitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;

import bg.bas.dcl.anaphora.AnaphoraResolutor;
import bg.bas.dcl.semantic.lexical_db.BulNet;
import bg.bas.dcl.semantic.lexical_db.MITJavaWordNetAccess;
import bg.bas.dcl.xmlcorpusprocessor.XMLCorpusProcessor;

/**
 * This is the main class for analysing inside a single sentence - and also over the text.
 * 
 * This class uses: 
 * * VerbFormRecogniser for verb forms, 
 * * RuleBasedClauseSplitter for clause splitting, 
 * * AnaphoraResolutor to deal with anaphora, 
 * * PhraseModelSystem to deal with noun phrase models, 
 * * MITJavaWordNetAccess to use WordNet.
 * 
 */

public class SemanticProcessor {
	public HashMap<String, ArrayList<String>> parameters;

	Writer out;
	
	VerbFormRecogniser vfr;

	RuleBasedClauseSplitter rbcs;
	
	MITJavaWordNetAccess mitwn;

	PhraseModelSystem pmsystem;

	AnaphoraResolutor anres;

	// verb argument models by key
	HashMap<String, VerbArgumentModel> allverbmodels;
	
	HashMap<String, Integer> ctr;

	String[] colours;

	public SemanticProcessor() {
		colours = new String[] { "#0066FF", "#FF3300", "#999999", "#FFCC00", "#99CC00", "#CC00CC", "#009933", "#FF33CC", "#3300CC",
				"#CC0033", "#555500" };
		ctr = new HashMap<String, Integer>();
		allverbmodels = new HashMap<String, VerbArgumentModel>();
	}
	
	/*************************************************************************
	 **************************** INITIALISING *******************************
	 *************************************************************************
	 */
	// This is the initial function
	public static void main(String[] args) throws FileNotFoundException {
		SemanticProcessor sp = new SemanticProcessor();
		sp.parameters = InitialParametersReader.readInitParameters(args[0]);
		sp.initialise();
		sp.processDir(sp.parameters.get(InitialParametersReader.INPUT_FOLDER).get(0));
		for (VerbArgumentModel vam : sp.allverbmodels.values()) {
			vam.summerise();
			System.out.println(vam.getSummary());
		}
	}

	/*************************************************************************
	 ******************************** COUNTS *********************************
	 *************************************************************************
	 */
	/**
	 * Just count the number of derivative relations
	 */
	public void countDeriv() {
		int count = 0;
		Iterator<ISynset> it = mitwn.getSynsetIterator(POS.NOUN);
		while (it.hasNext()) {
			ISynset synset = it.next();
			for (IWord word : synset.getWords()) {
				// each noun-verb pair is counted once, from its noun
				for (IWordID id : word.getRelatedWords(Pointer.DERIVATIONALLY_RELATED)) {
					IWord related = mitwn.getWord(id);
					if (related.getPOS() == POS.VERB)
						count++;
				}
			}
		}
		System.out.println("DERIVATIONAL PAIRS: " + count);
	}

	/*************************************************************************
	 ****************************** INITIALISE *******************************
	 *************************************************************************
	 */

	/**
	 * Initialises the parameters required for processing the sentences from the
	 * text.
	 */
	public void initialise() {
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile(parameters.get("verb-form-models").get(0));
		vfr = new VerbFormRecogniser(vff);
		rbcs = new RuleBasedClauseSplitter(vff, parameters.get("conjunctions").get(0), parameters.get("special-verbs").get(0),
				parameters.get("punctuation-exceptions").get(0));
		pmsystem = new PhraseModelSystem(parameters.get("noun-phrase-models").get(0));
		mitwn = new MITJavaWordNetAccess(parameters.get("wordnet").get(0));
		anres = new AnaphoraResolutor();
		anres.rbcs = rbcs;
		anres.bulnet = new BulNet(parameters.get("bulnet").get(0));
	}

	/**
	 * Processes the files of a directory
	 * 
	 * @param dir
	 */
	public void processDir(String dir) {
		try {
			for (File f : new FileHandler().getFileListing(new File(dir))) {
				if (f.isFile())
					processFile(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads all sentences from a file
	 * 
	 * @param file
	 *            The file to read from
	 * @return a list of the sentences in the same order as the
	 *         input document
	 */
	public ArrayList<Sentence> getSentencesFromFile(File file) {
		return new XMLCorpusProcessor().getSentencesFromFile(file);
	}

	/**
	 * Processes one file
	 * 
	 * @param file        the concerning file
	 */
	public void processFile(File file) {
		try {
			String outdir = parameters.get(InitialParametersReader.OUTPUT_FOLDER).get(0);
			new File(outdir).mkdirs();
			out = new OutputStreamWriter(new FileOutputStream(new File(outdir, file.getName() + ".html")), "UTF-8");
			out.write("<html><head><meta charset=\"UTF-8\"></head><body>\n");
			processSentences(getSentencesFromFile(file));
			out.write("</body></html>\n");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Processes a list of sentences.
	 * 
	 * @param sentences        the list of the sentences to process - one or more
	 * @return        returns the processed sentences
	 */
	public ArrayList<Sentence> processSentences(ArrayList<Sentence> sentences) throws IOException {
		String framesfile = parameters.get(InitialParametersReader.OUTPUT_FOLDER).get(0) + "/frames.txt";
		sentences = anres.processText(sentences);
		for (int i = 0; i < sentences.size(); i++) {
			Sentence sent = sentences.get(i);
			ArrayList<VerbForm> verbforms = vfr.getAllForms(sent);
			ArrayList<NounPhrase> phrases = pmsystem.findForms(sent);
			for (NounPhrase np : phrases) {
				for (TextPosition tp : np)
					tp.parpos = i;
				np.headPosition.parpos = i;
			}
			catalogueFrames(framesfile, sentences, sent, phrases, verbforms);
			writeColouredNounPhrasesAnaphoraHTML(out, sentences, sent, phrases, verbforms);
		}
		out.flush();
		return sentences;
	}

	
	
	/****************************************************************************************************
	 *********************************** ADVANCED INFO COLLECTION ***************************************
	 ****************************************************************************************************/
	
	
	/**
	 * Finds the possible frames in the text - the key verbs will already have role labels.
	 * Each frame is a set of role labels left and right of a single verb.
	 */
	public void catalogueFrames(
		String outfile, ArrayList<Sentence> sentences, Sentence sentence, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		try {
			Writer fout = new OutputStreamWriter(new FileOutputStream(outfile, true), "UTF-8");
			for (VerbForm vf : verbforms) {
				Word verb = vf.mainword.lemma.equals("") ? sentence.get(vf.get(0).sentpos) : vf.mainword;
				int vstart = vf.get(0).sentpos;
				int vend = vf.get(vf.size() - 1).sentpos;
				String clause = sentence.get(vend).clauseID;
				String left = "";
				String right = "";
				VerbArgumentStructure vas = new VerbArgumentStructure(vf);
				for (NounPhrase np : phrases) {
					Word head = getHead(sentence, np);
					if (!head.clauseID.equals(clause))
						continue;
					String lexfile = head.pos.startsWith("N") ? mitwn.getLexicalFile(head.lemma) : null;
					String lbl = lexfile == null ? np.type : lexfile;
					if (np.get(np.size() - 1).sentpos < vstart)
						left += lbl + " ";
					if (np.get(0).sentpos > vend) {
						right += lbl + " ";
						VerbArgument va = new VerbArgument();
						va.PRE = np.isPrepositional;
						if (va.PRE)
							va.preposition = sentence.get(np.get(0).sentpos).lemma;
						va.nounphrase = np;
						va.head = head;
						vas.add(va);
					}
				}
				String frame = left.trim() + "\t" + right.trim();
				fout.write(verb.lemma + "\t" + frame + "\n");
				ctr.put(frame, ctr.containsKey(frame) ? ctr.get(frame) + 1 : 1);
				ISynset synset = mitwn.getFirstSynset(verb.lemma, POS.VERB);
				String key = synset == null ? verb.lemma : synset.getID().toString();
				if (!allverbmodels.containsKey(key))
					allverbmodels.put(key, new VerbArgumentModel(key, sentence, mitwn));
				allverbmodels.get(key).add(vas);
			}
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/*************************************************************************
	 **************************** OUTPUT TO HANDLE PAIRS *********************************
	 *************************************************************************
	 */

	/**
	 * Writes the sentence in the style of a main text - with colours and
	 * pop-ups and so.
	 * 
	 * @param out
	 *            the writer to write to
	 */
	public void writeColouredNounPhrasesAnaphoraHTML(
		Writer out, ArrayList<Sentence> sentences, Sentence sentence, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		// the antecedent of an anaphora ID is the first word carrying it as referent ID
		HashMap<String, String> referents = new HashMap<String, String>();
		for (Sentence sent : sentences)
			for (Word w : sent)
				if (!w.referentID.equals("") && !referents.containsKey(w.referentID))
					referents.put(w.referentID, w.wordform);
		writeHTML(out, sentence, phrases, verbforms, referents);
	}

	/*************************************************************************
	 **************************** OUTPUT TO HTML *****************************
	 *************************************************************************
	 */

	public String getPhraseText(ArrayList<Sentence> sentences, NounPhrase phrase) {
		String result = "";
		for (TextPosition tp : phrase)
			result += sentences.get(tp.parpos).get(tp.sentpos).wordform + " ";
		return result.trim();
	}

	public void writeColouredNounPhrasesHTML(
		Writer out, Sentence sentence, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		writeHTML(out, sentence, phrases, verbforms, new HashMap<String, String>());
	}

	/**
	 * Writes the sentence in the style of a main text - with colours and
	 * pop-ups and so.
	 * 
	 * @param out
	 *            the writer to write to
	 */
	public void writeColouredNounPhrasesHTML(
		Writer out, Sentence sentence, 
		ArrayList<NounPhrase> phrases) {
		writeHTML(out, sentence, phrases, new ArrayList<VerbForm>(), new HashMap<String, String>());
	}

	/**
	 * The head word of a phrase; its last word when the model marks no head.
	 */
	Word getHead(Sentence sent, NounPhrase np) {
		TextPosition tp = np.headPosition.sentpos > -1 ? np.headPosition : np.get(np.size() - 1);
		return sent.get(tp.sentpos);
	}

	void writeHTML(Writer out, Sentence sentence, ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms,
			HashMap<String, String> referents) {
		String result = "";
		for (int i = 0; i < sentence.size(); i++) {
			Word w = sentence.get(i);
			String text = w.wordform;
			for (VerbForm vf : verbforms)
				if (vf.contains(i))
					text = "<b>" + text + "</b>";
			if (!w.anaphoraID.equals("") && referents.containsKey(w.anaphoraID.split("\t")[0]))
				text = "<span title=\"" + referents.get(w.anaphoraID.split("\t")[0]) + "\"><u>" + text + "</u></span>";
			for (int k = 0; k < phrases.size(); k++) {
				NounPhrase np = phrases.get(k);
				String phrasetext = "";
				for (TextPosition tp : np)
					phrasetext += sentence.get(tp.sentpos).wordform + " ";
				if (np.get(0).sentpos == i)
					text = "<font color=\"" + colours[k % colours.length] + "\" title=\"" + np.type + ": " + phrasetext.trim() + "\">" + text;
				if (np.get(np.size() - 1).sentpos == i)
					text += "</font>";
			}
			result += text + " ";
		}
		try {
			out.write(result.trim() + "<br><br>\n");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
