/*
 * Splits tagged sentences into possibly nested clauses and scores the result against gold clause
 * labels. For each sentence, vff finds verb forms and cvv revises them into clause verbs.
 * processSentence then runs the ordered rule list over the stretch before the first verb, each gap
 * between verbs and the stretch after the last verb, collecting clause borders and clause
 * conjunctions while passing a ClauseStack from rule to rule. assignClauses turns the border list
 * into a clauseID on every word, and reviseBoundaries shifts opening borders left before the IDs
 * are assigned again. The corpus and file methods read sentences from line-based, XML or freshly
 * tagged text, write coloured HTML, and add each sentence's scores to evaluationResults and the
 * conjunction counters that printEvaluationResults reports.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.entities.ClauseConjunction;
import bg.bas.dcl.entities.Conjunction;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.FileHandler;
import bg.bas.dcl.monolingual.bg.TextProcessor;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerbsVerifier;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.ArbitraryClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.BeginSentenceClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.ClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.ClosingCommaClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.ConjunctionClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.EndSentenceClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.OptionalConjunctionClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.PunctuationClauseSplittingRule;
import bg.bas.dcl.multilingual.ClauseSplitting.rules.StrongPunctuationClauseSplittingRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RuleBasedClauseSplitter {

	/**
	 * HTML colour values; clause colouring indexes them modulo the array length, so any number of
	 * clauses cycles through them.
	 */
	String[] colours = { "#0066FF", "#FF3300", "#999999", "#FFCC00", "#99CC00", "#CC00CC", "#009933", "#FF33CC", "#3300CC",
			"#CC0033", "#555500" };
	/**
	 * Order matters: processSentence applies rules in list order, and inside a gap between verbs
	 * it stops after the first ending rule that finds a border, so earlier rules take precedence.
	 */
	ArrayList<ClauseSplittingRule> rules;
	/**
	 * Read once from the conjunction file; the two conjunction rules and isSubordinateConjunction
	 * all use this same list.
	 */
	ArrayList<Conjunction> conjunctions;
	ClauseSplittingFileProcessor csfp;
	ClauseVerbsVerifier cvv;
	VerbFormFormalism vff;

	/**
	 * Loads the verb reviser from verbsFileName and the conjunctions from conjFileName before
	 * registering the rules, because two of the rules take the conjunction list.
	 */
	public RuleBasedClauseSplitter(VerbFormFormalism vff, String conjFileName, String verbsFileName, String punctExcFile) {
		super();
		this.rules = new ArrayList<ClauseSplittingRule>();
		this.conjunctions = new ArrayList<Conjunction>();
		this.csfp = new ClauseSplittingFileProcessor();
		this.vff = vff;
		this.cvv = new ClauseVerbsVerifier(verbsFileName);
		this.conjunctions = csfp.readConjunctionsFromFile(conjFileName);
		// Begin comes first and End last, matching the phases in processSentence, which select
		// rules by class but keep this order.
		this.rules.add(new BeginSentenceClauseSplittingRule());
		this.rules.add(new StrongPunctuationClauseSplittingRule(punctExcFile));
		this.rules.add(new ConjunctionClauseSplittingRule(conjunctions));
		this.rules.add(new ClosingCommaClauseSplittingRule(true));
		this.rules.add(new OptionalConjunctionClauseSplittingRule(conjunctions));
		this.rules.add(new PunctuationClauseSplittingRule(false));
		this.rules.add(new ArbitraryClauseSplittingRule());
		this.rules.add(new EndSentenceClauseSplittingRule());
	}

	/**
	 * Appends a space after every wordform, so the result ends with a space; an empty sentence
	 * gives "".
	 */
	public String getSentencePlainText(Sentence sent) {
		String result = "";
		for (Word t : sent) {
			result += t.wordform + " ";
		}
		return result;
	}

	/**
	 * Skips directories, names beginning with a dot and names containing "~", and sends every
	 * other listed file to processFile, all writing into one HTML file named outfile plus ".html".
	 * Any exception is printed and ends the run.
	 */
	public void processCorpus(String corpusDir, String outfile) {
		FileHandler fh = new FileHandler();

		try {

			Writer out = new OutputStreamWriter(new FileOutputStream(outfile + ".html"));

			List<File> list = fh.getFileListing(new File(corpusDir));
			for (File f : list) {
				if (!f.isFile() || f.getName().startsWith(".") || f.getName().contains("~"))
					continue;

				processFile(f, out);

			}
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same walk as processCorpus, but only files ending in ext are parsed as XML and scored.
	 * Sentences that fail evaluation also go to a second ".error.html" file, and the summed scores
	 * are printed once all files are done.
	 */
	public void processCorpusXML(String corpusDir, String outfile, String ext) {
		FileHandler fh = new FileHandler();

		try {

			Writer out = new OutputStreamWriter(new FileOutputStream(outfile + ".html"));
			Writer errorout = new OutputStreamWriter(new FileOutputStream(outfile + ".error.html"));

			// Every run starts from 22 zero slots.
			evaluationResults.clear();
			// updateEvaluationResults adds only up to the shorter list, so without these slots
			// nothing would accumulate and printEvaluationResults would have no entries to read.
			for (int i = 0; i < 22; i++)
				evaluationResults.add(0);

			List<File> list = fh.getFileListing(new File(corpusDir));
			for (File f : list) {
				if (!f.isFile() || f.getName().startsWith(".") || !f.getName().endsWith(ext) || f.getName().contains("~"))
					continue;

				processFileXML(f, out, errorout);

			}
			out.flush();
			out.close();
			errorout.flush();
			errorout.close();
			System.out.println(printEvaluationResults());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Like processCorpusXML, but each file is raw text that processFileWithTagging sends through
	 * the tagging service line by line.
	 */
	public void processCorpusWithTagging(String corpusDir, String outfile, String ext) {
		FileHandler fh = new FileHandler();

		try {

			Writer out = new OutputStreamWriter(new FileOutputStream(outfile + ".html"));
			Writer errorout = new OutputStreamWriter(new FileOutputStream(outfile + ".error.html"));

			// Resets only the border and clause totals; the conjunction counters are not reset
			// here and keep growing across runs on the same instance.
			evaluationResults.clear();
			for (int i = 0; i < 22; i++)
				evaluationResults.add(0);

			List<File> list = fh.getFileListing(new File(corpusDir));
			for (File f : list) {
				if (!f.isFile() || f.getName().startsWith(".") || !f.getName().endsWith(ext) || f.getName().contains("~"))
					continue;

				processFileWithTagging(f, out, errorout);

			}
			out.flush();
			out.close();
			errorout.flush();
			errorout.close();
			System.out.println(printEvaluationResults());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The revised verbs are copied into a fresh list that the caller may change freely.
	 */
	public ArrayList<ClauseVerb> getClauseVerbs(Sentence sent) {
		ArrayList<VerbForm> verbs1 = vff.findForms(sent);
		ArrayList<ClauseVerb> verbs = new ArrayList<ClauseVerb>();
		verbs.addAll(cvv.reviseVerbs(sent, verbs1));
		return verbs;
	}

	/**
	 * Assigns clauseIDs but skips reviseBoundaries, so opening borders stay where the rules placed
	 * them, unlike processSentence(Sentence).
	 */
	public Sentence performClauseSplitting(Sentence sent) {
		ArrayList<VerbForm> verbs1 = vff.findForms(sent);
		ArrayList<ClauseVerb> verbs = new ArrayList<ClauseVerb>();
		verbs.addAll(cvv.reviseVerbs(sent, verbs1));
		ClauseSplittingComplexObject obj = processSentence(sent, verbs);

		sent = assignClauses(sent, obj.clborders);

		return sent;
	}

	/**
	 * Reads a line-based sentence format; lines not starting with "<S" are passed over until one
	 * starts a sentence.
	 */
	public void processFile(File f, Writer out) {
		try (Scanner s = new Scanner(f)) {
			out.write(f.getAbsolutePath() + "<br><br>");
			while (s.hasNextLine()) {
				String line = s.nextLine();

				if (!line.startsWith("<S"))
					continue;
				Sentence sent = new Sentence();
				// readSentence takes the sentence's lines from the same Scanner, so the outer loop
				// resumes after that sentence.
				sent = csfp.readSentence(s);

				ArrayList<VerbForm> verbs1 = vff.findForms(sent);
				ArrayList<ClauseVerb> verbs = new ArrayList<ClauseVerb>();
				verbs.addAll(cvv.reviseVerbs(sent, verbs1));
				ClauseSplittingComplexObject obj = processSentence(sent, verbs);

				sent = assignClauses(sent, obj.clborders);

				// Header line: number of clause verbs, a tab, then number of borders.
				out.write(verbs.size() + "\t" + obj.clborders.size() + "<br>");
				printColourHTML(out, sent, obj, verbs);
				// Borders also go to standard output as position and type, with "*****" separating
				// sentences.
				for (ClauseBorder cb : obj.clborders)
					System.out.println(cb.position + "\t" + cb.type);
				System.out.println("*****");
				out.write("\n");
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Running totals indexed by the cse constants; the two scoring corpus methods fill it with
	 * zeros before processing.
	 */
	ArrayList<Integer> evaluationResults = new ArrayList<Integer>();

	/**
	 * Adds element-wise over the shorter of the two lists; extra entries in res are dropped.
	 */
	public void updateEvaluationResults(ArrayList<Integer> res) {
		for (int i = 0; i < Math.min(res.size(), evaluationResults.size()); i++)
			evaluationResults.set(i, evaluationResults.get(i) + res.get(i));
	}

	/**
	 * Precision lines divide correct counts by predicted counts, recall lines by the gold REAL
	 * counts. The 1d factor makes the division double, so a zero denominator prints NaN or
	 * Infinity instead of throwing. Example: 45 correct borders of 50 predicted prints "45/50" and
	 * 0.9.
	 */
	public String printEvaluationResults() {
		String res = "";
		res += "PREC CLAUSES\t" + evaluationResults.get(cse.CORRECTCLAUSE) + "/" + evaluationResults.get(cse.CLAUSE) + "\t"
				+ 1d * evaluationResults.get(cse.CORRECTCLAUSE) / evaluationResults.get(cse.CLAUSE) + "\n";
		res += "PREC BORDERS" + "\t" + evaluationResults.get(cse.CORRECTBORDER) + "/" + evaluationResults.get(cse.BORDER) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTBORDER) / evaluationResults.get(cse.BORDER) + "\n";
		res += "PREC CO" + "\t" + evaluationResults.get(cse.CORRECTOPENING) + "/" + evaluationResults.get(cse.OPENING) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTOPENING) / evaluationResults.get(cse.OPENING) + "\n";
		res += "PREC CC" + "\t" + evaluationResults.get(cse.CORRECTCLOSING) + "/" + evaluationResults.get(cse.CLOSING) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTCLOSING) / evaluationResults.get(cse.CLOSING) + "\n";
		res += "PREC SENT" + "\t" + evaluationResults.get(cse.CORRECTSENTENCE) + "/" + evaluationResults.get(cse.SENTENCE) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTSENTENCE) / evaluationResults.get(cse.SENTENCE) + "\n";
		// All three conjunction lines divide by allC; REL counts a matching relation and REL+REF a
		// matching referenced clause, as tallied in evaluateConjunctions.
		res += "PREC CONJ" + "\t" + correctC + "/" + allC + "\t" + 1d * correctC / allC + "\n";
		res += "PREC CONJ REL" + "\t" + correctCR + "/" + allC + "\t" + 1d * correctCR / allC + "\n";
		res += "PREC CONJ REL+REF" + "\t" + correctCRR + "/" + allC + "\t" + 1d * correctCRR / allC + "\n";

		res += "* * *\n";
		res += "RECALL BORDERS" + "\t" + evaluationResults.get(cse.CORRECTBORDER) + "/" + evaluationResults.get(cse.REALBORDER) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTBORDER) / evaluationResults.get(cse.REALBORDER) + "\n";
		res += "RECALL CO" + "\t" + evaluationResults.get(cse.CORRECTOPENING) + "/" + evaluationResults.get(cse.REALOPENING) + "\t"
				+ 1d * evaluationResults.get(cse.CORRECTOPENING) / evaluationResults.get(cse.REALOPENING) + "\n";
		res += "RECALL CC" + "\t" + evaluationResults.get(cse.CORRECTCLOSING) + "/" + evaluationResults.get(cse.REALCLOSING) + "\t" + 1d
				* evaluationResults.get(cse.CORRECTCLOSING) / evaluationResults.get(cse.REALCLOSING);

		return res;
	}

	/**
	 * Full pipeline for one sentence, returning the same Sentence with clauseIDs set after border
	 * revision.
	 */
	public Sentence processSentence(Sentence sent) {

		ArrayList<VerbForm> verbs1 = vff.findForms(sent);
		ArrayList<ClauseVerb> verbs = cvv.reviseVerbs(sent, verbs1);
		ClauseSplittingComplexObject obj = processSentence(sent, verbs);
		// IDs must exist before reviseBoundaries runs, and are assigned again afterwards because
		// it moves border positions.
		sent = assignClauses(sent, obj.clborders);
		obj.clborders = reviseBoundaries(sent, obj.clborders);
		sent = assignClauses(sent, obj.clborders);

		return sent;
	}

	public void processFileXML(File f, Writer out, Writer errorout) {
		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Turns off external general and parameter entity resolution before the builder is
			// created, since features only apply to builders made afterwards.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(f);
			doc.getDocumentElement().normalize();

			out.write(f.getAbsolutePath() + "<br><br>");
			errorout.write(f.getAbsolutePath() + "<br><br>");
			System.out.println("File: " + f.getAbsolutePath());
			Sentence sent = new Sentence();

			NodeList sentList = doc.getElementsByTagName("S");
			for (int j = 0; j < sentList.getLength(); j++) {
				Node sentNode = sentList.item(j);
				if (sentNode.getNodeType() == Node.ELEMENT_NODE) {
					Element sentElement = (Element) sentNode;

					// getElementsByTagName on the element returns all word descendants of this S,
					// in document order.
					NodeList nList = sentElement.getElementsByTagName("word");

					sent = new Sentence();
					for (int i = 0; i < nList.getLength(); i++) {

						Node nNode = nList.item(i);
						if (nNode.getNodeType() == Node.ELEMENT_NODE) {
							Element eElement = (Element) nNode;
							Word t = new Word();
							// getAttribute returns "" for a missing attribute, so a word without
							// pos falls to the "M" default below.
							t.wordform = eElement.getAttribute("w");
							// Words with wordform "====" are left out of the sentence altogether.
							if (t.wordform.equals("===="))
								continue;
							t.pos = eElement.getAttribute("pos");
							t.lemma = eElement.getAttribute("l");
							// The gold clause label is kept as old_clauseID; m and cl2 carry the
							// gold conjunction relation and referenced clause that
							// evaluateConjunctions compares with.
							t.remainingAttr.put("old_clauseID", eElement.getAttribute("cl"));
							if (eElement.hasAttribute("p"))
								t.MWE_part = eElement.getAttribute("p");
							if (eElement.hasAttribute("m"))
								t.remainingAttr.put("relation", eElement.getAttribute("m"));
							if (eElement.hasAttribute("cl2"))
								t.remainingAttr.put("cl2", eElement.getAttribute("cl2"));

							if (t.pos.equals(""))
								t.pos = "M";

							sent.add(t);
						}
					}

					ArrayList<VerbForm> verbs1 = vff.findForms(sent);
					ArrayList<ClauseVerb> verbs = cvv.reviseVerbs(sent, verbs1);
					ClauseSplittingComplexObject obj = processSentence(sent, verbs);

					sent = assignClauses(sent, obj.clborders);
					obj.clborders = reviseBoundaries(sent, obj.clborders);
					sent = assignClauses(sent, obj.clborders);

					// Scores against old_clauseID and writes the sentence to errorout when it is
					// not fully correct.
					ArrayList<Integer> res = evaluate(sent, obj, verbs, errorout);

					updateEvaluationResults(res);

					out.write(verbs.size() + "\t" + obj.clborders.size() + "<br>");
					printColourHTML(out, sent, obj, verbs);
					System.out.println("*****");
					out.write("\n");
					out.flush();
				}
			}
		} catch (Exception e) {
			// Unlike processFile, any failure ends the JVM with status 1, so one bad file stops
			// the whole corpus.
			e.printStackTrace();
			System.exit(1);
		}

	}

	TextProcessor tp = new TextProcessor();

	/**
	 * Each text line is treated as one sentence.
	 */
	public void processFileWithTagging(File f, Writer out, Writer errorout) {
		try {

			out.write(f.getAbsolutePath() + "<br><br>");
			errorout.write(f.getAbsolutePath() + "<br><br>");
			System.out.println("File: " + f.getAbsolutePath());
			Sentence sent = new Sentence();

			Scanner s = new Scanner(f);

			while (s.hasNextLine()) {
				String line = s.nextLine();

				String tagged = TextProcessor.applyServiceToText(line, 2);
				System.out.println(tagged);

				// The service output is read as one word per line with tab-separated columns.
				String[] words = tagged.split("\n");
				sent = new Sentence();
				for (String w : words) {
					String[] data = w.split("\t");
					Word t = new Word();
					// Wordform is the first column, tag the last and lemma the second to last, so
					// every line needs at least two columns.
					t.wordform = data[0];
					t.pos = data[data.length - 1];
					t.lemma = data[data.length - 2];
					// Every word gets gold label "0", so the gold data treats the whole line as
					// one clause.
					t.remainingAttr.put("old_clauseID", "0");
					if (t.pos.equals(""))
						t.pos = "M";

					sent.add(t);
				}

				ArrayList<VerbForm> verbs1 = vff.findForms(sent);
				ArrayList<ClauseVerb> verbs = cvv.reviseVerbs(sent, verbs1);
				ClauseSplittingComplexObject obj = processSentence(sent, verbs);

				sent = assignClauses(sent, obj.clborders);
				obj.clborders = reviseBoundaries(sent, obj.clborders);
				sent = assignClauses(sent, obj.clborders);
				ArrayList<Integer> res = evaluate(sent, obj, verbs, errorout);

				updateEvaluationResults(res);

				out.write(verbs.size() + "\t" + obj.clborders.size() + "<br>");
				printColourHTML(out, sent, obj, verbs);
				System.out.println("*****");
				out.write("\n");
				out.flush();
			}
			s.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

	}

	/**
	 * Prefix match on lemma: a conjunction lemma "so that" of a type beginning with "Sub" matches
	 * a word whose lemma is "so".
	 */
	public boolean isSubordinateConjunction(Word t) {
		for (Conjunction c : conjunctions) {
			if (c.lemma.startsWith(t.lemma) && c.type.startsWith("Sub"))
				return true;
		}
		return false;
	}

	/**
	 * Returns the same ClauseBorder objects, with opening borders moved in place; borders already
	 * passed to result can still be moved by a later opening border's shift.
	 */
	public ArrayList<ClauseBorder> reviseBoundaries(Sentence sent, ArrayList<ClauseBorder> allboundaries) {
		ArrayList<ClauseBorder> result = new ArrayList<ClauseBorder>();

		ArrayList<Integer> ignore = new ArrayList<Integer>();
		sent = assignClauses(sent, allboundaries);

		for (int i = 0; i < allboundaries.size(); i++) {
			ClauseBorder boundary = allboundaries.get(i);

			// Borders whose type contains "CC" are kept unmoved.
			if (boundary.type.contains("CC")) {
				if (ignore.contains(i))
					continue;

				result.add(boundary);
				continue;
			}

			if (boundary.type.contains("CO")) {
				// move an opening border back over preceding conjunctions and relative words
				while (boundary.position > 0 && (sent.get(boundary.position - 1).pos.equals("R") && isSubordinateConjunction(sent.get(boundary.position))|| sent.get(boundary.position - 1).pos.equals("C"))) {
					boundary.position--;
					// Pulls earlier borders back so they stay before this one. Example: borders
					// CO@0, CC@3, CO@4 with word 3 tagged C: the last moves to 3, CC@3 becomes
					// 3-1=2, and the loop stops at CO@0.
					int k = i - 1;
					for (; k >= 0; k--) {
						if (allboundaries.get(k).position >= boundary.position) {
							allboundaries.get(k).position = Math.max(0, allboundaries.get(k + 1).position - 1);
						} else
							break;
					}
				}
			}
			result.add(boundary);
		}
		return result;
	}

	ClauseSplitterEvaluator cse = new ClauseSplitterEvaluator();

	public ArrayList<Integer> evaluate(Sentence sent, ClauseSplittingComplexObject obj, ArrayList<ClauseVerb> verbs, Writer errorout) {
		// Each entry of the returned list is read through a cse index constant.
		ArrayList<Integer> result = cse.evaluateClauseSplittingSentence(sent, verbs);
		try {
			// Logged when any predicted clause is wrong or any gold border is missed.
			if (result.get(cse.CORRECTCLAUSE) < result.get(cse.CLAUSE) || result.get(cse.CORRECTBORDER) < result.get(cse.REALBORDER)) {
				// Gold colouring is written first, then the predicted one, so the two can be
				// compared line by line.
				printColourHTML(errorout, sent);
				errorout.write("<br><br>");
				printColourHTML(errorout, sent, obj, verbs);
				errorout.write("<br><br>");

				errorout.write("PRECISION " + result.get(cse.CORRECTCLAUSE) + "/" + result.get(cse.CLAUSE) + "<br>" + "PRECIS CO " + result.get(cse.CORRECTOPENING)
						+ "/" + result.get(cse.OPENING) + "<br>" + "PRECIS CC " + result.get(cse.CORRECTCLOSING) + "/" + result.get(cse.CLOSING) + "<br>"
						+ "PRECIS  B " + result.get(cse.CORRECTBORDER) + "/" + result.get(cse.BORDER) + "<br>");
				errorout.write("*****<br><br>");
				errorout.flush();

				System.out.println("PRECISION " + result.get(cse.CORRECTCLAUSE) + "/" + result.get(cse.CLAUSE) + "\n" + "PRECIS CO "
						+ result.get(cse.CORRECTOPENING) + "/" + result.get(cse.OPENING) + "\n" + "PRECIS CC " + result.get(cse.CORRECTCLOSING) + "/"
						+ result.get(cse.CLOSING) + "\n" + "PRECIS  B " + result.get(cse.CORRECTBORDER) + "/" + result.get(cse.BORDER) + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Shared across calls, so clause colours continue cycling from sentence to sentence instead of
	 * restarting.
	 */
	int ctr = 0;

	/**
	 * Walks the words once with forward-only pointers into verbs, clconjunctions and clborders, so
	 * all three must be in ascending word order. obj must hold at least one border. Verbs are
	 * bold, conjunction words underlined with their gold relation appended, and clauses coloured.
	 */
	public void printColourHTML(Writer out, Sentence sent, ClauseSplittingComplexObject obj, ArrayList<ClauseVerb> verbs) {
		String result = "";

		int vi = 0;
		// With no verbs this empty ClauseVerb matches no word, so nothing is made bold.
		ClauseVerb vf = new ClauseVerb();
		if (vi < verbs.size())
			vf = verbs.get(vi);
		int ci = 0;
		int di = 0;
		ClauseBorder cb = obj.clborders.get(ci);
		String borders = "";
		for (int i = 0; i < sent.size(); i++) {
			Word t = sent.get(i);

			// Only the current border is checked, so one font tag opens at a position even when
			// several opening borders share it.
			if (i == cb.position && cb.type.contains("CO")) {
				result += "<font color=\"" + colours[(ctr++) % colours.length] + "\">";
			}

			if (vf.contains(i))
				result += "<b>";

			if (di < obj.clconjunctions.size() && obj.clconjunctions.get(di).contains(i))
				result += "<u>";

			result += t.wordform + "/" + t.pos;

			if (vf.contains(i)) {
				result += "</b>";
				// Move to the next verb once its last word has been written.
				if (i == vf.get(vf.size() - 1).sentpos) {
					vi++;
					if (vi < verbs.size())
						vf = verbs.get(vi);
				}
			}

			if (di < obj.clconjunctions.size() && obj.clconjunctions.get(di).contains(i)) {
				result += "/" + t.remainingAttr.get("relation") + "</u>";
				if (i == obj.clconjunctions.get(di).get(obj.clconjunctions.get(di).size() - 1))
					di++;
			}
			result += " ";
			// Consumes every border at word i, listing each as type and position; only types
			// starting with "CC" close a font, so "COC" does not.
			while (i == cb.position) {
				borders += cb.type + "," + cb.position + " ";
				if (cb.type.startsWith("CC")) {
					result += "</font> ";
				}
				ci++;
				if (ci >= obj.clborders.size())
					break;
				else
					cb = obj.clborders.get(ci);
			}
		}

		try {
			out.write(result + "<br>" + borders + "<br><br>");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Colours the gold segmentation: each distinct old_clauseID gets the next colour in order of
	 * first appearance, e.g. IDs 3, 3, 7, 3 give colours 0, 0, 1, 0.
	 */
	public void printColourHTML(Writer out, Sentence sent) {
		String result = "";

		ArrayList<String> clIDs = new ArrayList<String>();
		for (int i = 0; i < sent.size(); i++) {
			Word t = sent.get(i);

			if (!clIDs.contains(t.remainingAttr.get("old_clauseID")))
				clIDs.add(t.remainingAttr.get("old_clauseID"));

			result += "<font color=\"" + colours[clIDs.indexOf(t.remainingAttr.get("old_clauseID")) % colours.length] + "\">";

			result += t.wordform + "/" + t.pos + " ";

			// Each word is wrapped in its own font tag, so nesting of gold clauses is not shown.
			result += "</font> ";
		}
		try {
			out.write(result + "<br><br>");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	ArrayList<Integer> errorCtr = new ArrayList<Integer>();
	ArrayList<Integer> total = new ArrayList<Integer>();

	/**
	 * Three phases share one ClauseStack: the words before the first verb, each gap between
	 * consecutive verbs, and the words after the last verb.
	 */
	public ClauseSplittingComplexObject processSentence(Sentence sent, ArrayList<ClauseVerb> verbs) {

		System.out.println("VERBS size " + verbs.size());
		ClauseSplittingComplexObject resultobj = new ClauseSplittingComplexObject();
		ClauseStack cls = new ClauseStack();
		// Without verbs the whole sentence is one clause: "COC" at 0 and "CC" at the last word.
		if (verbs.size() == 0) {

			resultobj.clborders.add(new ClauseBorder(0, "COC"));
			resultobj.clborders.add(new ClauseBorder(sent.size() - 1, "CC"));
			return resultobj;
		}
		for (ClauseSplittingRule r : rules) {
			// Phase one runs only Begin, StrongPunctuation and Conjunction, from word 0 to the
			// first word of the first verb.
			if (!(r instanceof BeginSentenceClauseSplittingRule) && !(r instanceof ConjunctionClauseSplittingRule) && !(r instanceof StrongPunctuationClauseSplittingRule)) {
				continue;
			}
			ClauseSplittingComplexObject obj = r.findClauseBorders(sent, verbs, 0, verbs.get(0).get(0).sentpos, cls);

			resultobj.clborders.addAll(obj.clborders);
			resultobj.clconjunctions.addAll(obj.clconjunctions);
			cls = obj.cls;
			// Refreshes clauseIDs after every rule so later rules see the clauses found so far.
			sent = assignClauses(sent, resultobj.clborders);

		}

		for (int i = 0; i < verbs.size() - 1; i++) {
			int j1 = verbs.get(i).get(verbs.get(i).size() - 1).sentpos;
			// The gap runs from the last word of verb i to the word before verb i+1. Example: verb
			// i ends at 3; if verb i+1 starts at 7 the range is 3..6, but if it starts at 4 then
			// j2 is 3 and the gap is skipped.
			int j2 = verbs.get(i + 1).get(0).sentpos - 1;

			if (j1 < j2) {

				for (ClauseSplittingRule r : rules) {
					if (r instanceof BeginSentenceClauseSplittingRule)
						continue;
					if (r instanceof EndSentenceClauseSplittingRule)
						continue;

					ClauseSplittingComplexObject obj = r.findClauseBorders(sent, verbs, j1, j2, cls);

					resultobj.clborders.addAll(obj.clborders);
					resultobj.clconjunctions.addAll(obj.clconjunctions);
					cls = obj.cls;
					sent = assignClauses(sent, resultobj.clborders);

					// An ending rule that found a border ends the search in this gap, so rules
					// later in the list are not tried there.
					if (obj.clborders.size() > 0 && r.isEnding()) {
						System.out.println();
						break;
					}
				}
			}
		}
		for (ClauseSplittingRule r : rules) {
			// Phase three runs Conjunction and then End, from the word after the last verb to the
			// sentence end.
			if (!(r instanceof EndSentenceClauseSplittingRule) && !(r instanceof ConjunctionClauseSplittingRule)) {
				continue;
			}
			ClauseSplittingComplexObject obj = r.findClauseBorders(sent, verbs, verbs.get(verbs.size() - 1).get(verbs.get(verbs.size() - 1).size() - 1).sentpos + 1,
					sent.size() - 1, cls);
			resultobj.clborders.addAll(obj.clborders);
			cls = obj.cls;
			resultobj.clconjunctions.addAll(obj.clconjunctions);
			sent = assignClauses(sent, resultobj.clborders);

		}

		// evaluation of conjunctions only
		evaluateConjunctions(sent, resultobj.clconjunctions);

		return resultobj;
	}

	/**
	 * Conjunction counters for the lifetime of the instance; the corpus methods do not reset them.
	 */
	int realC = 0;
	int allC = 0;
	int correctC = 0;
	int correctCR = 0;
	int correctCRR = 0;

	/**
	 * Each predicted conjunction counts toward allC. It is correct when its first word has a
	 * non-empty gold relation; among those, CR needs the same relation and CRR needs the
	 * referenced clause to match the gold cl2.
	 */
	public void evaluateConjunctions(Sentence sent, ArrayList<ClauseConjunction> conj) {
		for (ClauseConjunction clc : conj) {
			realC++;
			allC++;
			if (sent.get(clc.get(0)).remainingAttr.containsKey("relation") && !sent.get(clc.get(0)).remainingAttr.get("relation").equals("")) {
				correctC++;
				if (clc.relation.equals(sent.get(clc.get(0)).remainingAttr.get("relation"))) {
					correctCR++;
				}
				// Checked inside the correct branch but independent of the relation match, so CRR
				// can count conjunctions that CR does not.
				if (clc.cl2_ind >= 0 && !sent.get(clc.cl2_ind).remainingAttr.get("old_clauseID").equals("")
						&& sent.get(clc.cl2_ind).remainingAttr.get("old_clauseID").equals(sent.get(clc.get(0)).remainingAttr.get("cl2"))) {
					correctCRR++;
				}
			}
		}
	}

	/**
	 * Turns borders, expected in ascending position with the first at 0, into clause numbers using
	 * a stack of open IDs. Example: CO@0, CO@2, CC@3, CC@5 over six words gives 1,1,2,2,1,1.
	 */
	public Sentence assignClauses(Sentence sent, ArrayList<ClauseBorder> clborders) {
		int i = 0;
		int id = 0;
		ArrayList<Integer> idStack = new ArrayList<Integer>();
		for (int j = 0; j < sent.size(); j++) {
			// Words before the next border take the innermost open clause.
			if (i < clborders.size() && j < clborders.get(i).position) {
				sent.get(j).clauseID = idStack.get(idStack.size() - 1) + "";
			} else if (i < clborders.size() && j == clborders.get(i).position) {
				// Only the exact type "CC" closes here; the closing word still belongs to the
				// clause it ends, then further borders at the same word whose type contains "CC"
				// pop one more level each.
				if (clborders.get(i).type.equals("CC")) {
					sent.get(j).clauseID = idStack.get(idStack.size() - 1) + "";
					idStack.remove(idStack.size() - 1);

					i++;
					while (i < clborders.size() && j == clborders.get(i).position && clborders.get(i).type.contains("CC")) {
						idStack.remove(idStack.size() - 1);
						i++;
					}
				} else {
					// Any other type opens a new ID, and extra borders at the same word push that
					// same ID again, so later closings at one word pop them one by one.
					id++;
					idStack.add(id);
					sent.get(j).clauseID = idStack.get(idStack.size() - 1) + "";
					i++;
					while (i < clborders.size() && j == clborders.get(i).position) {
						idStack.add(id);
						i++;
					}
				}
			} else {
				// Once all borders are used, words stay in the top clause, or start a fresh ID if
				// every clause has been closed.
				if (idStack.size() == 0) {
					id++;
					idStack.add(id);
				}
				sent.get(j).clauseID = idStack.get(idStack.size() - 1) + "";
			}
		}
		return sent;
	}
}
