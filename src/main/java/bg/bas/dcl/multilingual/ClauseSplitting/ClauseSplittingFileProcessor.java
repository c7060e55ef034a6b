/*
 * Reads the inputs for clause splitting and writes verb-form results. It parses one sentence at a
 * time from a vertical file, loads a conjunction list and a table of special verbs, and prints or
 * writes recognised verb forms as plain text or as colour-coded HTML.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.entities.Conjunction;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class ClauseSplittingFileProcessor {

	public void printOutResults(Sentence sent, ArrayList<VerbForm> verbs) {
		System.out.println(verbs.size());
		for (VerbForm form: verbs) {
			System.out.print("FORM: ");
			for (TextPosition i: form)
				System.out.print(sent.get(i.sentpos).wordform+" ");
		}
		System.out.println("***");
	}
	
	public void writeResults(Sentence sent, ArrayList<VerbForm> verbs, Writer out) throws IOException {
		for (VerbForm form: verbs) {
			out.write("FORM: ");
			for (TextPosition i: form)
				out.write(sent.get(i.sentpos).wordform+" ");
		}
		out.write("\n\n"+"***"+"\n\n");
		out.flush();
	}
	
	/**
	 * Expects the forms in sentence order, each non-empty and not overlapping. Words between forms
	 * are written as "wordform,pos", words belonging to a form are bolded in a colour picked by
	 * the form's index modulo 11, and words after the last form are written without their tag.
	 */
	public void writeResultsHtml(Sentence sent, ArrayList<VerbForm> verbs, Writer out) throws IOException {
		String [] colours = {"#0066FF", "#FF3300", "#999999", "#FFCC00", "#99CC00", "#CC00CC", "#009933", "#FF33CC", "#3300CC", "#CC0033", "#333300"};
		int pos = 0;
		for (int i = 0; i < verbs.size(); i++) {
			VerbForm form = verbs.get(i);
			int startPos = form.get(0).sentpos;
			int endPos = form.get(form.size()-1).sentpos;
			for (int j = pos; j < startPos; j++) {
				out.write(sent.get(j).wordform+","+sent.get(j).pos+" ");
			}
			for (int j = startPos; j < endPos+1; j++) {
				if (form.contains(j))
					out.write("<font color=\""+colours[i%colours.length]+"\"><b>"+sent.get(j).wordform+","+sent.get(j).pos+"</b></font> ");
				else
					out.write(sent.get(j).wordform+","+sent.get(j).pos+" ");
			}
			pos = endPos+1;
		}
		for (int j = pos; j < sent.size(); j++) {
			out.write(sent.get(j).wordform+" ");
		}
		out.write("<br><br>***<br><br>");
		out.flush();
	}
	
	/**
	 * Consumes lines up to and including the next one starting with "</S>" and parses each other
	 * line into a Word. End of input also ends the sentence, so an empty Sentence means no lines
	 * were left.
	 */
	public Sentence readSentence(Scanner s) {
		Sentence sent = new Sentence();
		while (s.hasNextLine()) {
			String l = s.nextLine();
			if (l.startsWith("</S>"))
				return sent;				
			
			Word t = new Word();
			t.readFromVertical(l);
			sent.add(t);
		}
		return sent;
	}
	
	/**
	 * Expects tab-separated lines of at least five fields: semicolon-separated lemmas, type,
	 * compulsory-opening flag, preceding-comma flag and semantic type. Shorter lines and empty
	 * lemmas are skipped, and on any exception whatever was read so far is returned.
	 */
	public ArrayList<Conjunction> readConjunctionsFromFile(String filename) {
		ArrayList<Conjunction> result = new ArrayList<Conjunction>();
		try {
			Scanner s = new Scanner(new File(filename));
			while (s.hasNextLine()) {
				String l = s.nextLine();
				if (l.trim().equals(""))
					continue;
				String [] data = l.split("\t");
				if (data.length < 5)
					continue;
				for (String lemma: data[0].split(";")) {
					Conjunction c = new Conjunction();
					c.lemma = lemma.trim().toLowerCase();
					if (c.lemma.equals(""))
						continue;
					c.type = data[1];
					c.isCompulsaryCO = data[2].equalsIgnoreCase("true");
					c.preceedingCommaCO = data[3].equalsIgnoreCase("true");
					c.semanticType = data[4]; 
					// keep the list ordered so that longer multi-word conjunctions come first
					if (result.size() == 0) {
						result.add(c);
					} else {
						for (int i = 0; i < result.size(); i++) {
							if (result.get(i).lemma.split(" ").length <= c.lemma.split(" ").length) {									
								System.out.println(c.lemma+"\t"+c.type+"\t"+c.isCompulsaryCO+"\t"+c.preceedingCommaCO+"\t"+c.semanticType);
								result.add(i,c);
								break;
							} else if (i == result.size()-1) {
								result.add(c);
								break;
							}
						}
					}
				}
			}			
			s.close();
			return result;
		} catch (Exception e) { e.printStackTrace(); }
		
		return result;
	}
	
	/**
	 * Maps the trimmed third field to the distinct, non-empty first fields of all lines sharing
	 * it; lines with fewer than three fields are skipped.
	 */
	public HashMap<String,ArrayList<String>> readSpecialVerbsFromFile(String filename) {
		HashMap<String,ArrayList<String>> result = new HashMap<String,ArrayList<String>>();
		try {
			Scanner s = new Scanner(new File(filename));
			while (s.hasNextLine()) {
				String l = s.nextLine();
				if (l.trim().equals(""))
					continue;
				String [] data = l.split("\t");
				if (data.length < 3)
					continue;
				ArrayList<String> list = new ArrayList<String>();
				if (result.containsKey(data[2].trim()))
					list = result.get(data[2].trim());
				if (!data[0].trim().equals("") && !list.contains(data[0].trim()))
					list.add(data[0].trim());
				result.put(data[2].trim(), list);
			}			
			s.close();
			return result;
		} catch (Exception e) { e.printStackTrace(); }
		
		return result;
	}
	
}
