package bg.bas.dcl.multilingual.ClauseSplitting;

import static org.junit.Assert.assertEquals;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;

import java.util.ArrayList;

import org.junit.Test;

public class ClauseSplitterEvaluatorTest {

	ClauseSplitterEvaluator cse = new ClauseSplitterEvaluator();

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

	@Test
	public void aClauseResumedAfterAnEmbeddedOneHasOneOpeningAndOneClosing() {
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABBA", "11221"), new ArrayList<ClauseVerb>());
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(4, (int) res.get(cse.CORRECTBORDER));
		assertEquals(2, (int) res.get(cse.CORRECTCLAUSE));
		assertEquals(1, (int) res.get(cse.CORRECTSENTENCE));
	}

	@Test
	public void aMissedSplitCountsOnlyTheOuterBorders() {
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABB", "1111"), new ArrayList<ClauseVerb>());
		assertEquals(2, (int) res.get(cse.BORDER));
		assertEquals(2, (int) res.get(cse.CORRECTBORDER));
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(0, (int) res.get(cse.CORRECTSENTENCE));
	}

	@Test
	public void bordersAreScoredAgainstTheGoldIDs() {
		ArrayList<ClauseBorder> borders = new ArrayList<ClauseBorder>();
		borders.add(new ClauseBorder(0, "COC"));
		borders.add(new ClauseBorder(1, "COS"));
		borders.add(new ClauseBorder(2, "CC"));
		borders.add(new ClauseBorder(3, "CC"));
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("AABB", "1111"), borders, new ArrayList<ClauseVerb>());
		// the opening at 1 and the closing at 2 fall inside gold clauses
		assertEquals(2, (int) res.get(cse.WRONGBORDER));
		assertEquals(1, (int) res.get(cse.WRONGOPENING));
		assertEquals(1, (int) res.get(cse.CORRECTCLAUSE));
		assertEquals(4, (int) res.get(cse.REALBORDER));
	}

	@Test
	public void bordersOfAResumedClauseAreClosedByTheGoldIDs() {
		ArrayList<ClauseBorder> borders = new ArrayList<ClauseBorder>();
		borders.add(new ClauseBorder(0, "CO"));
		borders.add(new ClauseBorder(2, "CO"));
		borders.add(new ClauseBorder(3, "CC"));
		borders.add(new ClauseBorder(4, "CC"));
		ArrayList<Integer> res = cse.evaluateClauseSplittingSentence(sentence("XXYYX", "11221"), borders, new ArrayList<ClauseVerb>());
		assertEquals(4, (int) res.get(cse.REALBORDER));
		assertEquals(1, (int) res.get(cse.CORRECTSENTENCE));
		// X comes back after Y, so a closing at 1 is wrong
		borders.set(1, new ClauseBorder(1, "CC"));
		res = cse.evaluateClauseSplittingSentence(sentence("XXYYX", "11221"), borders, new ArrayList<ClauseVerb>());
		assertEquals(1, (int) res.get(cse.WRONGCLOSING));
	}
}
