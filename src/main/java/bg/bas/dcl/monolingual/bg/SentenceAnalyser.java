/*
 * Finds the subject of a clause from its tagged words. The verb position is the first word with a
 * non-empty verb id, and getNounPhrases builds noun phrases around nouns or words carrying a
 * reference. getSubject takes the first phrase that starts no later than the verb, then falls back
 * to a pronoun before the verb, and finally to recoverProSubject, which infers a dropped subject
 * from the verb's agreement. recoverProSubjects repeats this over clauses in a given order and
 * writes an HTML trace, and countTimeConjunctions counts temporal conjunctions in a sentence.
 */
package bg.bas.dcl.monolingual.bg;

import bg.bas.dcl.entities.AgreementObject;
import bg.bas.dcl.entities.Clause;
import bg.bas.dcl.entities.NounPhraseWords;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Verb;
import bg.bas.dcl.entities.Word;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SentenceAnalyser {
	
	/**
	 * Only the first noun phrase in NPs is tried, so the caller's list order decides the
	 * candidate; when the clause has no verb the index is -1 and no phrase qualifies. The result
	 * can be null when recovery fails, and in that case null is also stored in cl.subject.
	 */
	public NounPhraseWords getSubject(Clause cl, Clause clprev, ArrayList<NounPhraseWords> NPs)
	{
		NounPhraseWords subject = new NounPhraseWords();
		int verbIndex = getVerbIndex(cl);
		
		Iterator<NounPhraseWords> iter = NPs.iterator();
		if(iter.hasNext()){
			NounPhraseWords np = iter.next();
			if(np.start <= verbIndex)
				subject = np;
		}
		
		if(subject.size() < 1){
			subject = getPronounSubject(cl);
		}
		if(subject.size() < 1)
		{
			subject = recoverProSubject(cl, clprev);
			cl.subject = subject;
		}
			
		return subject;
	}
	
	public NounPhraseWords getPronounSubject(Clause cl)
	{
		NounPhraseWords subject = new NounPhraseWords();
		getVerbForm(cl);
		int verbIndex = getVerbIndex(cl);
		
			// Every pronoun before the verb is added, but start, end and head end up on the last
			// one found, so with pronouns at 0 and 2 the head is the word at 2.
			for(int j = 0; j < verbIndex; j++){
			if(cl.get(j).pos.startsWith("PH")) {
				subject.add(cl.get(j));
				subject.start = j;
				subject.end = j;
				subject.head = cl.get(j);
				subject.headID = j;
			}
		}
		return subject;
	}
	
	public NounPhraseWords recoverProSubject(Clause cl, Clause clprev)
	{
		NounPhraseWords subject = new NounPhraseWords();
		// Person "1s", "2s", "1p" or "2p" yields one synthetic pronoun word carrying the clause id
		// of the clause's first word. Third person borrows the previous clause's subject only if
		// its head agrees with this verb; any other person, an empty clause or no usable previous
		// clause gives null.
		Verb verb = getVerbForm(cl);

		for(int j = 0; j < cl.size(); j++){
			if(verb.agreementObject.person.equals("1s")){
				Word w = new Word();
				w.wordform = "аз";
				w.lemma = "аз";
				w.pos = "PHi1s";
				w.clauseID = cl.get(0).clauseID;
				subject.add(w);
				subject.head = w;
			}
			if(verb.agreementObject.person.equals("2s")){
				Word w = new Word();
				w.wordform = "ти";
				w.lemma = "ти";
				w.pos = "PHi2s";
				w.clauseID = cl.get(0).clauseID;
				subject.add(w);
				subject.head = w;
			}
			if(verb.agreementObject.person.equals("1p")){
				Word w = new Word();
				w.wordform = "ние";
				w.lemma = "ние";
				w.pos = "PHi1p";
				w.clauseID = cl.get(0).clauseID;
				subject.add(w);
				subject.head = w;
			}
			if(verb.agreementObject.person.equals("2p")){
				Word w = new Word();
				w.wordform = "вие";
				w.lemma = "вие";
				w.pos = "PHi2p";
				w.clauseID = cl.get(0).clauseID;
				subject.add(w);
				subject.head = w;
			}
			if(subject.size() > 0) return subject;
			if(verb.agreementObject.person.equals("3s") || verb.agreementObject.person.equals("3p")){
				if(clprev != null && clprev.size() != 0)
				{
					// getSubject is called with a null previous clause, so the look-back goes at
					// most one clause deep.
					NounPhraseWords npclprev = getSubject(clprev, null, getNounPhrases(clprev));
					if(npclprev == null) return null;
					AgreementObject subjectAgreement = new AgreementObject();
					subjectAgreement.setGenderFromWord(npclprev.head);
					subjectAgreement.setNumberFromWord(npclprev.head);
					// A head with no person is treated as third person with its own number, so
					// number "s" gives "3s", the same code the verb uses.
					if(subjectAgreement.person.equals("")) subjectAgreement.person = "3" + subjectAgreement.number;
					if(subjectAgreement.agreesWith(verb.agreementObject)) return npclprev;
					else return null;
				}
				else return null;
			}
		}
		return null;		
	}
	
	/**
	 * Each key in clauseOrder is looked up in the map, and the clause is written after a
	 * separator, followed by its subject in bold or, failing that, its verb agreement and a
	 * red-marked guess.
	 */
	public void recoverProSubjects(HashMap<String, Clause> cl, ArrayList<String> clauseOrder, Writer out) throws IOException
	{
		NounPhraseWords subject = new NounPhraseWords();
		
		for(int i = 0; i < clauseOrder.size(); i++){
			Clause clause = cl.get(clauseOrder.get(i));
			out.write("\n<br>***<br>\n");
			out.write(clause.toString());
			Verb verb = getVerbForm(clause);
			subject = getSubject(clause, null, getNounPhrases(clause));
			if(subject == null) subject = new NounPhraseWords();
			if(subject != null && subject.size() > 0) {
				System.out.println("SUBJECT " + subject.head.wordform);
				out.write("\n<b>" + subject.head.wordform + "</b>\n");
			} else {
				out.write("\nVERB AGGREEMENT: " + (verb.size()>0? verb.get(0).wordform : "") + " " + verb.agreementObject.person + " " + verb.agreementObject.gender + " " + verb.agreementObject.number + "\n");
				System.out.println("SUBJECT none");
				// The loop body always ends in a break, so it runs at most once and only for a
				// non-empty clause.
				for(int j = 0; j < clause.size(); j++){
					if(verb.agreementObject.person.equals("1s")){
						Word w = new Word();
						w.wordform = "аз";
						w.lemma = "аз";
						w.pos = "PHi1s";
						w.clauseID = clause.get(0).clauseID;
						subject.add(w);
					}
					if(verb.agreementObject.person.equals("2s")){
						Word w = new Word();
						w.wordform = "ти";
						w.lemma = "ти";
						w.pos = "PHi2s";
						w.clauseID = clause.get(0).clauseID;
						subject.add(w);
					}
					if(verb.agreementObject.person.equals("1p")){
						Word w = new Word();
						w.wordform = "ние";
						w.lemma = "ние";
						w.pos = "PHi1p";
						w.clauseID = clause.get(0).clauseID;
						subject.add(w);
					}
					if(verb.agreementObject.person.equals("2p")){
						Word w = new Word();
						w.wordform = "вие";
						w.lemma = "вие";
						w.pos = "PHi2p";
						w.clauseID = clause.get(0).clauseID;
						subject.add(w);
					}
					if(subject != null && subject.size() > 0) {
						out.write("<font color=\"red\">" + subject.get(0).wordform + "</font>\n");
						out.flush();
						break;
					}
						
					if(verb.agreementObject.person.equals("3s") || verb.agreementObject.person.equals("3p")){
						// Looks back at most two clauses (l = 1 and 2), never before the first
						// clause, and stops at a missing or empty clause or at the first candidate
						// whose head agrees with the verb.
						int l = 1;
						Clause clprev;
						while(l < 3 && (i-l >= 0)){
							clprev = cl.get(clauseOrder.get(i-l));
							if(clprev != null && clprev.size() != 0) 
							{
								subject = getSubject(clprev, null, getNounPhrases(clprev));
								if(subject != null && subject.size() != 0){
									out.write("<font color=\"red\">POSSIBLE SUBJECT: " + subject.get(0).wordform + "</font>\n");
									AgreementObject subjectAgreement = new AgreementObject();
									subjectAgreement.setGenderFromWord(subject.head);
									subjectAgreement.setNumberFromWord(subject.head);
									if(subjectAgreement.person.equals("")) subjectAgreement.person = "3" + subjectAgreement.number.substring(0);
									if(subjectAgreement.agreesWith(verb.agreementObject)) {
										out.write("<font color=\"red\">" + subject.head.wordform + "</font>\n");
										out.flush();
										break;
									}
								}
							}
							else break;
							l++;
						}
					}
					break;
				}
			
			}
		}
	}
	
	
	
	public int getVerbIndex(Clause cl)
	{
		for(int j = 0; j < cl.size(); j++){
			if(!cl.get(j).verbID.equals("")) return j;
		}
		return -1;
	}
	
	/**
	 * Each feature comes from the first verb word that supplies it, since a feature is only set
	 * while still empty; later verb words fill only what earlier ones lacked.
	 */
	public Verb getVerbForm(Clause cl)
	{
		Verb v = new Verb();
		for(int j = 0; j < cl.size(); j++){
			if(!cl.get(j).verbID.equals("")) {
					v.add(cl.get(j));
				if(v.agreementObject.gender.equals("")) v.agreementObject.setGenderFromWord(cl.get(j));
				if(v.agreementObject.number.equals("")) v.agreementObject.setNumberFromWord(cl.get(j));
				if(v.agreementObject.person.equals("")) v.agreementObject.setPersonFromWord(cl.get(j));
			}
		}
		return v;
	}
	
		
	public ArrayList<NounPhraseWords> getNounPhrases(Clause cl)
	{
		ArrayList<NounPhraseWords> list = new ArrayList<NounPhraseWords>();
		System.out.println(cl.getFullVerbForm().toString());
		int verbind = getVerbIndex(cl);
		for(int j = 0; j < cl.size(); j++){
			
			Word w = cl.get(j);
			System.out.print(j + "\t" + verbind);
			// A "U" word before the verb, met after some phrases were found, discards them, so
			// getSubject sees first the phrase after the last such word. With no verb (index -1)
			// neither this reset nor the preposition filter below ever applies.
			if(j<verbind && w.pos.equals("U") && list.size() > 0) {
				list = new ArrayList<NounPhraseWords>();
				System.out.println("IND:" + j);
			}
			
			else if(w.pos.startsWith("N") || w.reference != null){
				NounPhraseWords np = new NounPhraseWords();
				// For a referring word the phrase holds the referenced word, while head and headID
				// still point at the word in this clause.
				if(w.pos.startsWith("N")) np.add(w); else np.add(w.reference);
				np.head = w;
				np.headID = j;
				np.start = j;
				np.end = j;
				
				int k = j-1;
				// Preceding adjectives extend the phrase leftwards, down to the clause's first word.
				while(k >= 0 && cl.get(k).pos.startsWith("A")){ 
					np.add(0, cl.get(k));
					np.start = k;
					k--;
				}
				
				// At most one following noun is absorbed, and j is advanced so that noun does not
				// also become a phrase of its own.
				if(j < cl.size()-1 && (cl.get(j+1).pos.startsWith("N")))
				{
					np.add(cl.get(j+1));
					np.end = np.end + 1;
					j++;
				}
				// skip noun phrases introduced by a preposition before the verb
				if(!(verbind >= np.start && np.start != 0 && cl.get(np.start-1).pos.equals("R"))){
					System.out.println("CL:" + cl.toString());
					System.out.println("NP:" + np.toString());
					System.out.println("?:" + verbind);
					System.out.println("?:" + np.start);
					list.add(np);
				}
			}
		}
		return list;
	}
	
	public String getVerbGender(Clause cl)
	{
		for(int j = 0; j < cl.size(); j++){
			if(!cl.get(j).verbID.equals("")) {
				// Verb words are checked in order, with m tried before f and n; a verb word with
				// none of these letters passes on to the next one, and "" means none matched.
				if(cl.get(j).pos.contains("m")) return "m"; else
				if(cl.get(j).pos.contains("f")) return "f"; else
				if(cl.get(j).pos.contains("n")) return "n";
			}
		}
		return "";
	}
	
	
		
	
	/**
	 * Multi-word conjunctions come before single ones, so at a position starting "още като" the
	 * longer form matches first and the skip past it keeps "като" from being counted again.
	 */
	public String[] timeConj = new String[]{"преди да", "след като", "след което", "при което", "веднага щом", "едва когато", "още когато", "още като", "още щом", "веднъж да", "когато", "като", "докато", "щом"};
	
	public int countTimeConjunctions(Sentence sent)
	{
		int ctr = 0;
		for(int j = 0; j < sent.size(); j++){
			conjunctionloop:
				for(String con : timeConj){
					int ind = j;
					String[] conparts = con.split(" ");
					// A match must leave at least one word after it: in a three-word sentence a
					// one-word conjunction at index 2 is not counted, because 2 + 1 is not less
					// than 3.
					if(j+conparts.length < sent.size()){
						for(String part : conparts){
							// Lemmas are compared case-insensitively part by part, and a mismatch
							// moves on to the next conjunction at the same start position.
							if(sent.get(ind).lemma.equalsIgnoreCase(part)) ind++;
							else continue conjunctionloop;
						}
						ctr++;
						// continue with the word after the matched conjunction
						j = ind - 1;
						break;
					}
				}
		}
		return ctr;
	}	

}
