/*
 * Tests subject finding, recovery of dropped subjects and noun phrase extraction in
 * SentenceAnalyser. The inputs are clauses built from "form/tag" strings. recoverProSubjects is
 * checked through the text it writes for a sequence of clauses.
 */
package bg.bas.dcl.monolingual.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import bg.bas.dcl.entities.Clause;
import bg.bas.dcl.entities.NounPhraseWords;
import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class SentenceAnalyserTest {

	SentenceAnalyser sa = new SentenceAnalyser();

	/**
	 * Words given as "form/tag", a trailing "*" marks a verb word.
	 */
	static Clause clause(String id, String words) {
		// The lemma is the lower-cased form and the "*" is stripped from the tag. Word IDs restart
		// at 0 in each clause, and verb words share the verb ID "v" plus the clause ID.
		Clause cl = new Clause();
		int i = 0;
		for (String w : words.split(" ")) {
			String[] d = w.split("/");
			Word word = new Word(d[0].toLowerCase(), d[1].replace("*", ""));
			word.wordform = d[0];
			word.clauseID = id;
			word.wordID = i++;
			if (d[1].endsWith("*"))
				word.verbID = "v" + id;
			cl.add(word);
		}
		return cl;
	}

	@Test
	public void aDroppedThirdPersonSubjectIsTheAgreeingSubjectBefore() {
		Clause prev = clause("1", "Мария/NHfs чете/Vr3s*");
		Clause cl = clause("2", "и/C пише/Vr3s*");
		// The clause has no noun phrase of its own, so the agreeing subject of the previous clause
		// is taken and also stored as cl.subject.
		NounPhraseWords subject = sa.getSubject(cl, prev, sa.getNounPhrases(cl));
		assertEquals("Мария", subject.head.wordform);
		assertSame(subject, cl.subject);
		// The plural verb does not agree with the singular "Мария", so nothing is recovered.
		assertNull(sa.recoverProSubject(clause("2", "и/C пишат/Vr3p*"), prev));
	}

	@Test
	public void aDroppedFirstOrSecondPersonSubjectIsThePronoun() {
		// The previous clause may be null, and a first-person verb gives "аз" with tag PHi1s.
		NounPhraseWords subject = sa.recoverProSubject(clause("1", "чета/Vr1s* книга/Nfs"), null);
		assertEquals("аз", subject.head.wordform);
		assertEquals("PHi1s", subject.get(0).pos);
		assertEquals("вие", sa.recoverProSubject(clause("1", "четете/Vr2p*"), null).head.wordform);
	}

	@Test
	public void adjectivesFromTheClauseStartJoinTheNounPhrase() {
		// The adjective at the clause start joins the phrase, so it starts at 0. toString puts a
		// space after each word.
		ArrayList<NounPhraseWords> nps = sa.getNounPhrases(clause("1", "Нова/Afs книга/Nfs излезе/Va3s"));
		assertEquals(1, nps.size());
		assertEquals("Нова книга ", nps.get(0).toString());
		assertEquals(0, nps.get(0).start);
	}

	@Test
	public void nounPhrasesAfterAPrepositionBeforeTheVerbAreLeftOutAndTheRestStayInOrder() {
		// "града" follows a preposition before the verb, so it is left out.
		ArrayList<NounPhraseWords> nps = sa.getNounPhrases(clause("1", "В/R града/Nmsh ,/U Иван/NHms чете/Vr3s*"));
		assertEquals(1, nps.size());
		assertEquals("Иван", nps.get(0).head.wordform);
		Clause cl = clause("1", "В/R града/Nmsh ,/U Иван/NHms чете/Vr3s* книга/Nfs");
		nps = sa.getNounPhrases(cl);
		assertEquals(2, nps.size());
		assertEquals("книга", nps.get(1).head.wordform);
		// "книга" after the verb is kept second, and "Иван" before the verb is the subject.
		assertEquals("Иван", sa.getSubject(cl, null, nps).head.wordform);
	}

	@Test
	public void aPronounBeforeTheVerbIsTheSubject() {
		// With two pronouns before the verb, the later one, "я", is the subject.
		NounPhraseWords subject = sa.getSubject(clause("1", "Тя/PHi3sf я/PHya3sf чете/Vr3s*"), null, new ArrayList<NounPhraseWords>());
		assertEquals("я", subject.head.wordform);
		// The gender is read from the participle tag Vdfs.
		assertEquals("f", sa.getVerbGender(clause("1", "тя/PHi3sf е/Vr3s* чела/Vdfs*")));
	}

	@Test
	public void timeConjunctionsAreCountedOncePerOccurrence() {
		Sentence sent = new Sentence();
		for (String l : "след като дойде , докато чете , когато".split(" "))
			sent.add(new Word(l, "C"));
		// the last one has no word after it
		assertEquals(2, sa.countTimeConjunctions(sent));
	}

	@Test
	public void recoverProSubjectsWritesTheRecoveredSubjects() throws Exception {
		// The clauses are processed in the order of the list, not of the map.
		HashMap<String, Clause> clauses = new HashMap<String, Clause>();
		clauses.put("1", clause("1", "Мария/NHfs чете/Vr3s*"));
		clauses.put("2", clause("2", "и/C пише/Vr3s*"));
		clauses.put("3", clause("3", "пиша/Vr1s*"));
		ArrayList<String> order = new ArrayList<String>();
		order.add("1");
		order.add("2");
		order.add("3");
		StringWriter out = new StringWriter();
		sa.recoverProSubjects(clauses, order, out);
		// For each clause the trace holds a separator and the clause text. It then shows the
		// subject in bold, or for clause 2 the agreement line and the recovered subject in red.
		// The first-person clause 3 gets "аз".
		assertEquals("\n<br>***<br>\nМария чете\n<b>Мария</b>\n\n<br>***<br>\nи пише\nVERB AGGREEMENT: пише 3s  s\n"
				+ "<font color=\"red\">POSSIBLE SUBJECT: Мария</font>\n<font color=\"red\">Мария</font>\n"
				+ "\n<br>***<br>\nпиша\n<b>аз</b>\n", out.toString());
	}
}
