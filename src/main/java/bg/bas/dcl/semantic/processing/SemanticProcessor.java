package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormRecogniser;
import bg.bas.dcl.multilingual.ClauseSplitting.RuleBasedClauseSplitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AnaphoraResolutor;
import unnamed.MITJavaWordNetAccess;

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
		throw new Error("Unresolved compilation problems: \n" +
				"\tThe import edu cannot be resolved\n" +
				"\tThe import edu cannot be resolved\n" +
				"\tThe import edu cannot be resolved\n" +
				"\tThe import edu cannot be resolved\n" +
				"\tThe import edu cannot be resolved\n" +
				"\tThe import bg.bas.dcl.semantic.anaphora cannot be resolved\n" +
				"\tThe import bg.bas.dcl.semantic.lexical_db.MITJavaWordNetAccess cannot be resolved\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tISynset cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tPOS cannot be resolved to a variable\n" +
				"\tISynset cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tIWordID cannot be resolved to a type\n" +
				"\tPointer cannot be resolved to a variable\n" +
				"\tIWordID cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tPOS cannot be resolved to a variable\n" +
				"\tAnaphoraResolutor cannot be resolved to a type\n" +
				"\tAnaphoraResolutor cannot be resolved to a type\n" +
				"\tAnaphoraResolutor cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n");
	}
	
	/*************************************************************************
	 **************************** INITIALISING *******************************
	 *************************************************************************
	 */
	// This is the initial function
	public static void main(String[] args) throws FileNotFoundException {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*************************************************************************
	 ******************************** COUNTS *********************************
	 *************************************************************************
	 */
	/**
	 * Just count the number of derivative relations
	 */
	public void countDeriv() {
		throw new Error("Unresolved compilation problems: \n" +
				"\tISynset cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tPOS cannot be resolved to a variable\n" +
				"\tISynset cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tIWordID cannot be resolved to a type\n" +
				"\tPointer cannot be resolved to a variable\n" +
				"\tIWordID cannot be resolved to a type\n" +
				"\tIWord cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tPOS cannot be resolved to a variable\n");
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
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Processes the files of a directory
	 * 
	 * @param dir
	 */
	public void processDir(String dir) {
		throw new Error("Unresolved compilation problem: \n");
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
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Processes one file
	 * 
	 * @param file        the concerning file
	 */
	public void processFile(File file) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Processes a list of sentences.
	 * 
	 * @param sentences        the list of the sentences to process - one or more
	 * @return        returns the processed sentences
	 */
	public ArrayList<Sentence> processSentences(ArrayList<Sentence> sentences) throws IOException {
		throw new Error("Unresolved compilation problem: \n\tAnaphoraResolutor cannot be resolved to a type\n");
	}

	
	
	/****************************************************************************************************
	 *********************************** ADVANCED INFO COLLECTION ***************************************
	 ****************************************************************************************************/
	
	
	/**
	 * Finds the possible frames in the text - the key verbs will already have role labels.
	 * Each frame is a set of role labels left and right of a single verb.
	 */
	public void catalogueFrames(
		String outfile, ArrayList<Sentence> sentences, Sentence label, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		throw new Error("Unresolved compilation problems: \n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n" +
				"\tMITJavaWordNetAccess cannot be resolved to a type\n");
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
		Writer out, ArrayList<Sentence> sentences, Sentence label, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*************************************************************************
	 **************************** OUTPUT TO HTML *****************************
	 *************************************************************************
	 */

	public String getPhraseText(ArrayList<Sentence> sentences, NounPhrase phrase) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void writeColouredNounPhrasesHTML(
		Writer out, Sentence label, 
		ArrayList<NounPhrase> phrases, ArrayList<VerbForm> verbforms) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Writes the sentence in the style of a main text - with colours and
	 * pop-ups and so.
	 * 
	 * @param out
	 *            the writer to write to
	 */
	public void writeColouredNounPhrasesHTML(
		Writer out, Sentence label, 
		ArrayList<NounPhrase> phrases) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
