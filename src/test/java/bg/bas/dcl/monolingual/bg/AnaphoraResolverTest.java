/*
 * Tests pronoun resolution across clauses. Each text is turned into a clause by
 * SentenceAnalyserTest.clause, and AnaphoraResolver then resolves the pronouns. The resolver
 * writes an HTML trace to out, which is checked together with each word's reference.
 */
package bg.bas.dcl.monolingual.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bg.bas.dcl.entities.Clause;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class AnaphoraResolverTest {

	StringWriter out = new StringWriter();

	/**
	 * Word IDs run on across all clauses, so no two words share one, and order keeps the clause
	 * keys as given.
	 */
	HashMap<String, Clause> resolve(String... texts) throws Exception {
		HashMap<String, Clause> clauses = new HashMap<String, Clause>();
		ArrayList<String> order = new ArrayList<String>();
		int id = 0;
		for (int i = 0; i < texts.length; i++) {
			Clause cl = SentenceAnalyserTest.clause("" + i, texts[i]);
			for (int j = 0; j < cl.size(); j++)
				cl.get(j).wordID = id++;
			clauses.put("" + i, cl);
			order.add("" + i);
		}
		new AnaphoraResolver().anaphoraResolution(clauses, order, out);
		return clauses;
	}

	@Test
	public void pronounsTakeTheNearestAgreeingPhraseOfAnEarlierClause() throws Exception {
		HashMap<String, Clause> clauses = resolve("Книгата/Nfsd е/Vr3s* нова/Afs", "Иван/NHms я/PHya3sf чете/Vr3s*", "сестра/Nfs му/PPzqge пише/Vr3s*");
		// the phrase right before a pronoun is skipped
		assertEquals("Книгата", clauses.get("1").get(1).reference.wordform);
		assertEquals("Иван", clauses.get("2").get(1).reference.wordform);
		// A noun gets no reference.
		assertNull(clauses.get("2").get(0).reference);
		// Each pronoun is wrapped in red bold, followed by its referent in parentheses, and every
		// clause ends with a double break.
		assertEquals("Книгата е нова \n<br><br>\nИван <font color=\"red\"><b>я</b></font>(Книгата) чете \n<br><br>\n"
				+ "сестра <font color=\"red\"><b>му</b></font>(Иван) пише \n<br><br>\n", out.toString());
	}

	@Test
	public void aPrepositionBeforeThePronounSkipsThePhraseBeforeItAlsoAtTheClauseStart() throws Exception {
		// "него" comes after a preposition, so "Иван" before it is passed over and "Петър" from
		// the earlier clause is expected.
		HashMap<String, Clause> clauses = resolve("Петър/NHms спи/Vr3s*", "Иван/NHms за/R него/PHi3sm пише/Vr3s*");
		assertEquals("Петър", clauses.get("1").get(2).reference.wordform);
	}
}
