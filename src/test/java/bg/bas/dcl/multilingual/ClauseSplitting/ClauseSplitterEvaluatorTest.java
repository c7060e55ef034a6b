/*
 * Checks ClauseSplitterEvaluator by building sentences whose gold clause ids and predicted ids are
 * given as two strings, one character per word. The result is a list of counts indexed by the
 * evaluator's constants, such as BORDER, REALBORDER and CORRECTCLAUSE. One overload derives the
 * predicted borders from the ids, and the other takes them as an explicit ClauseBorder list.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import static org.junit.Assert.assertEquals;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;

import java.util.ArrayList;

import org.junit.Test;

public class ClauseSplitterEvaluatorTest {

	ClauseSplitterEvaluator cse = new ClauseSplitterEvaluator();

	/**
	 * Gold ids go into the old_clauseID attribute and predicted ids into clauseID; predicted must
	 * be at least as long as gold.
	 */
	static Sentence sentence(String gold, String predicted) {
		Sentence sent = new Sentence();
		for (int i = 0; i < gold.length(); i++) {
			Word w = new Word();
			w.wordform = "w" + i;
			w.remainingAttr.put("old_clauseID", gold.substring(i, i + 1));
			w.clauseID = predicted.substring(i, i + 1);
			sent.add(w);
		}
		return sent;
	}

	/**
	 * Borders given as "position type".
	 */
	static ArrayList<ClauseBorder> borders(String... spec) {
		ArrayList<ClauseBorder> borders = new ArrayList<ClauseBorder>();
		for (String b : spec)
			borders.add(new ClauseBorder(Integer.parseInt(b.split(" ")[0]), b.split(" ")[1]));
		return borders;
	}

	@Test
	public void aClauseResumedAfterAnEmbeddedOneHasOneOpeningAndOneClosing() {
		// Gold AABBA has four real borders: A opens at 0, B opens at 2, B closes at 3 and A closes
		// at 4, because the resumed A counts as one clause.
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABBA", "11221"), new ArrayList<ClauseVerb>());
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(4, (int) res.get(cse.CORRECTBORDER));
		assertEquals(2, (int) res.get(cse.CORRECTCLAUSE));
		assertEquals(1, (int) res.get(cse.CORRECTSENTENCE));
	}

	@Test
	public void aMissedSplitCountsOnlyTheOuterBorders() {
		// Predicting one clause gives two borders, both correct at the outer ends, against four
		// gold ones.
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABB", "1111"), new ArrayList<ClauseVerb>());
		assertEquals(2, (int) res.get(cse.BORDER));
		assertEquals(2, (int) res.get(cse.CORRECTBORDER));
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(0, (int) res.get(cse.CORRECTSENTENCE));
	}

	@Test
	public void bordersAreScoredAgainstTheGoldIDs() {
		// Gold clauses are A at 0 to 1 and B at 2 to 3, so only an opening at 0 or 2 and a closing
		// at 1 or 3 fit.
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABB", "1111"), borders("0 COC", "1 COS", "2 CC", "3 CC"), new ArrayList<ClauseVerb>());
		// the opening at 1 and the closing at 2 fall inside gold clauses
		assertEquals(2, (int) res.get(cse.WRONGBORDER));
		assertEquals(1, (int) res.get(cse.WRONGOPENING));
		assertEquals(1, (int) res.get(cse.CORRECTCLAUSE));
		assertEquals(4, (int) res.get(cse.REALBORDER));
	}

	@Test
	public void bordersOfAResumedClauseAreClosedByTheGoldIDs() {
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("XXYYX", "11221"), borders("0 CO", "2 CO", "3 CC", "4 CC"), new ArrayList<ClauseVerb>());
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(1, (int) res.get(cse.CORRECTSENTENCE));
		// X comes back after Y, so a closing at 1 is wrong
		res = cse.evaluateClauseSplittingSentence(sentence("XXYYX", "11221"), borders("0 CO", "1 CC", "3 CC", "4 CC"), new ArrayList<ClauseVerb>());
		assertEquals(1, (int) res.get(cse.WRONGCLOSING));
	}
}
