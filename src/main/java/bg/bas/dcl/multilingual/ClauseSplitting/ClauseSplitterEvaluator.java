/*
 * Scores a clause splitter's output for one sentence against the gold clause annotation kept in
 * each word's "old_clauseID" attribute. Both evaluateClauseSplittingSentence overloads fill a
 * fresh list of 22 counters indexed by the public constants below. One overload judges an explicit
 * list of predicted borders, and the other derives the predicted borders from each word's
 * clauseID. The helper scans check whether an ID occurs in a range or after a position, so a
 * clause whose words are split apart gets one opening at its first word and one closing at its
 * last.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.FileHandler;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClauseSplitterEvaluator {

	ArrayList<Integer> ctr = new ArrayList<Integer>();
	ArrayList<Integer> total = new ArrayList<Integer>();
	
	/**
	 * Slot positions in the counter list returned by both evaluateClauseSplittingSentence
	 * overloads; REALWORDS is never incremented by the code here.
	 */
	public int CORRECTBORDER = 0;
	public int CORRECTOPENING = 1;
	public int CORRECTCLOSING = 2;
	public int CORRECTSENTENCE = 3;
	public int BORDER = 4;
	public int OPENING = 5;
	public int CLOSING = 6;
	public int SENTENCE = 7;
	public int WRONGBORDER = 8;
	public int WRONGOPENING = 9;
	public int WRONGCLOSING = 10;
	public int WRONGSENTENCE = 11;
	public int CORRECTSTARTOPENING = 12;
	public int STARTOPENING = 13;
	public int CORRECTENDCLOSING = 14;
	public int ENDCLOSING = 15;
	public int CORRECTCLAUSE = 16;
	public int CLAUSE = 17;
	public int REALBORDER = 18;
	public int REALOPENING = 19;
	public int REALCLOSING = 20;
	public int REALWORDS = 21;
	
	ArrayList<Integer> finalresult = new ArrayList<Integer>();
	
	FileHandler fh = new FileHandler();
	
	public void evaluateClauseSplitting(String inDir) { 
		try {
			List<File> list = fh.getFileListing(new File(inDir));
			for (File f: list) {
				if (!f.isFile())
					continue;
			}
		} catch (Exception e) { e.printStackTrace(); }
		
	}
	
	/**
	 * Judges each predicted border in list order and records whether it was correct in
	 * resultboundaries, which stays index-aligned with allboundaries so a closing can look up its
	 * matching opening.
	 */
	public ArrayList<Integer> evaluateClauseSplittingSentence(Sentence sent, ArrayList<ClauseBorder> allboundaries, ArrayList<ClauseVerb> verbs) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 22; i++)
			result.add(0);
		
		// Gold IDs already claimed by an earlier opening or closing border; an opening on a word
		// whose ID is listed here is counted wrong.
		ArrayList<String> takenIDs = new ArrayList<String>();
		ArrayList<Boolean> resultboundaries = new ArrayList<Boolean>(); 
		
		for (int i = 0; i < allboundaries.size(); i++) {
			ClauseBorder border = allboundaries.get(i);
			// "CO" is tested first, so a type string containing both codes is scored as an
			// opening.
			if (border.type.contains("CO")) {
				Word t = sent.get(border.position);
				result.set(BORDER, result.get(BORDER)+1);
				result.set(OPENING, result.get(OPENING)+1);
				// The opening is wrong if it falls inside a gold clause (the previous word has the
				// same gold ID) or re-opens a gold clause some earlier border already used.
				if (border.position != 0 && (sent.get(border.position-1).remainingAttr.get("old_clauseID").equals(t.remainingAttr.get("old_clauseID")) || takenIDs.contains(t.remainingAttr.get("old_clauseID")))) {
					result.set(WRONGBORDER, result.get(WRONGBORDER)+1);
					result.set(WRONGOPENING, result.get(WRONGOPENING)+1);
					resultboundaries.add(false);
				} else {
					result.set(CORRECTBORDER, result.get(CORRECTBORDER)+1);
					result.set(CORRECTOPENING, result.get(CORRECTOPENING)+1);
					if (border.position == 0) {
						result.set(CORRECTSTARTOPENING, result.get(CORRECTSTARTOPENING)+1);
						result.set(STARTOPENING, result.get(STARTOPENING)+1);
					}					
					resultboundaries.add(true);
				}
				takenIDs.add(t.remainingAttr.get("old_clauseID"));
			} else if (border.type.contains("CC")) {
				Word t = sent.get(border.position);
				result.set(BORDER, result.get(BORDER)+1);
				result.set(CLOSING, result.get(CLOSING)+1);
				result.set(CLAUSE, result.get(CLAUSE)+1);
				// A closing is correct only if the gold clause really ends here: this is the last
				// word, or the next word has a different gold ID that never returns later in the
				// sentence. CLAUSE counts every closing, right or wrong.
				if (border.position == sent.size()-1 || 
						(!sent.get(border.position+1).remainingAttr.get("old_clauseID").equals(t.remainingAttr.get("old_clauseID")) &&
								!clauseOldIDAppearsAgain(t.remainingAttr.get("old_clauseID"),sent,border.position+1))) {
					result.set(CORRECTBORDER, result.get(CORRECTBORDER)+1);
					result.set(CORRECTCLOSING, result.get(CORRECTCLOSING)+1);
					if (border.position == sent.size()-1) {
						result.set(CORRECTENDCLOSING, result.get(CORRECTENDCLOSING)+1);
						result.set(ENDCLOSING, result.get(ENDCLOSING)+1);
					}										
					// walk back to the opening border that matches this closing one
					int co = 0;
					// The counter tracks nesting: closings passed on the way back raise it and
					// openings lower it, so the first opening found at zero is the partner. For
					// borders CO, CO, CC, CC, the last CC skips the CC (1) and the inner CO (0),
					// then matches the first CO.
					for (int j = i-1; j > -1; j--) {
						if (co == 0 && allboundaries.get(j).type.contains("CO")) {
							if (resultboundaries.get(j)) {
								result.set(CORRECTCLAUSE, result.get(CORRECTCLAUSE)+1);
							}
							break;
						} else {
							if (allboundaries.get(j).type.contains("CO"))
								co--;
							else
								co++;
						}
					}
					resultboundaries.add(true);
				} else {
					result.set(WRONGBORDER, result.get(WRONGBORDER)+1);
					result.set(WRONGCLOSING, result.get(WRONGCLOSING)+1);
					resultboundaries.add(false);
				}
				takenIDs.add(t.remainingAttr.get("old_clauseID"));
			} else {
				result.set(BORDER, result.get(BORDER)+1);
				result.set(WRONGBORDER, result.get(WRONGBORDER)+1);
				result.set(WRONGCLOSING, result.get(WRONGCLOSING)+1);
				resultboundaries.add(false);
			}
		}
		// Gold borders: a gold clause opens at the first word carrying its ID and closes at the
		// last word carrying it.
		ArrayList<String> processedIDs = new ArrayList<String>();
		for (int i = 0; i < sent.size(); i++) {
			Word t = sent.get(i);
			if (i == 0 || (!t.remainingAttr.get("old_clauseID").equals(sent.get(i-1).remainingAttr.get("old_clauseID")) && !processedIDs.contains(t.remainingAttr.get("old_clauseID")))) {
				result.set(REALBORDER, result.get(REALBORDER)+1);
				result.set(REALOPENING, result.get(REALOPENING)+1);
			}
			if (i == sent.size()-1 || (!t.remainingAttr.get("old_clauseID").equals(sent.get(i+1).remainingAttr.get("old_clauseID")) && !clauseOldIDAppearsAgain(t.remainingAttr.get("old_clauseID"),sent,i+1))) {
				result.set(REALBORDER, result.get(REALBORDER)+1);
				result.set(REALCLOSING, result.get(REALCLOSING)+1);
			}
			processedIDs.add(t.remainingAttr.get("old_clauseID"));
		}
		result.set(SENTENCE, result.get(SENTENCE)+1);
		// The sentence counts as fully correct only when every predicted border was correct and
		// their number equals the number of gold borders.
		if (result.get(BORDER) == result.get(CORRECTBORDER) && result.get(BORDER) == result.get(REALBORDER))
			result.set(CORRECTSENTENCE, result.get(CORRECTSENTENCE)+1);
		
		return result;
	}

	/**
	 * Prints both annotations of the sentence, then treats the first word of each predicted
	 * clauseID as an opening and its last word as a closing, scoring each against the gold borders
	 * at the same word.
	 */
	public ArrayList<Integer> evaluateClauseSplittingSentence(Sentence sent, ArrayList<ClauseVerb> verbs) {
		System.out.println("EVALUATE");
		for (Word t: sent) {
			System.out.print(t.wordform+"/"+t.remainingAttr.get("old_clauseID")+" ");
		}
		System.out.println();
		System.out.println();
		for (Word t: sent) {
			System.out.print(t.wordform+"/"+t.clauseID+" ");
		}
		System.out.println();
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 22; i++)
			result.add(0);
		
		HashMap<String,String> clauseIDCorrespondence = new HashMap<String,String>();
		// Used as a stack: each predicted opening pushes its correctness and each predicted
		// closing pops the most recent one. Every distinct clauseID yields exactly one opening
		// before or at its one closing, so a pop never hits an empty stack.
		ArrayList<Boolean> resultboundaries = new ArrayList<Boolean>(); 
		
		for (int i = 0; i < sent.size(); i++) {
			Word t = sent.get(i);
			// The map's keys mark clause IDs that have already opened, so a clause that resumes
			// after an interruption is not opened again.
			if (i == 0 || (!sent.get(i-1).clauseID.equals(t.clauseID) && !clauseIDCorrespondence.keySet().contains(t.clauseID))) {
				result.set(BORDER, result.get(BORDER)+1);
				result.set(OPENING, result.get(OPENING)+1);
				// The gold check excludes position i-1 from the scan, because the equals test has
				// already compared that word.
				if (i == 0 || (!sent.get(i-1).remainingAttr.get("old_clauseID").equals(t.remainingAttr.get("old_clauseID")) &&	!clauseOldIDAppears(t.remainingAttr.get("old_clauseID"),sent,0,i-1))) {
					result.set(CORRECTBORDER, result.get(CORRECTBORDER)+1);
					result.set(CORRECTOPENING, result.get(CORRECTOPENING)+1);
					if (i == 0) {
						result.set(CORRECTSTARTOPENING, result.get(CORRECTSTARTOPENING)+1);
						result.set(STARTOPENING, result.get(STARTOPENING)+1);
					}					
					resultboundaries.add(true);
				} else {
					result.set(WRONGBORDER, result.get(WRONGBORDER)+1);
					result.set(WRONGOPENING, result.get(WRONGOPENING)+1);
					resultboundaries.add(false);
				}					
				clauseIDCorrespondence.put(t.clauseID, t.remainingAttr.get("old_clauseID"));
			} 
			
			if (i == sent.size()-1 || 
					(!sent.get(i+1).clauseID.equals(t.clauseID) &&
							!clauseIDAppearsAgain(t.clauseID,sent,i+1))) {
				result.set(BORDER, result.get(BORDER)+1);
				result.set(CLOSING, result.get(CLOSING)+1);
				result.set(CLAUSE, result.get(CLAUSE)+1);
				// A CORRECTCLAUSE needs both a correct closing and a correct most recently opened,
				// still unclosed predicted clause.
				if (i == sent.size()-1 || (!sent.get(i+1).remainingAttr.get("old_clauseID").equals(t.remainingAttr.get("old_clauseID")) && !clauseOldIDAppearsAgain(t.remainingAttr.get("old_clauseID"),sent,i+1))) {
					result.set(CORRECTBORDER, result.get(CORRECTBORDER)+1);
					result.set(CORRECTCLOSING, result.get(CORRECTCLOSING)+1);
					if (i == sent.size()-1) {
						result.set(CORRECTENDCLOSING, result.get(CORRECTENDCLOSING)+1);
						result.set(ENDCLOSING, result.get(ENDCLOSING)+1);
					}										
					
					if (resultboundaries.get(resultboundaries.size()-1)) {
						result.set(CORRECTCLAUSE, result.get(CORRECTCLAUSE)+1);
					}
				} else {
					result.set(WRONGBORDER, result.get(WRONGBORDER)+1);
					result.set(WRONGCLOSING, result.get(WRONGCLOSING)+1);
				}
				// The pop happens for wrong closings as well, keeping the stack depth equal to the
				// number of clauses that are open.
				resultboundaries.remove(resultboundaries.size()-1);
			}
		}
		// Same gold count as in the other overload, with a scan of the earlier words taking the
		// place of a processed-ID list.
		for (int i = 0; i < sent.size(); i++) {
			Word t = sent.get(i);
			if (i == 0 || (!t.remainingAttr.get("old_clauseID").equals(sent.get(i-1).remainingAttr.get("old_clauseID")) && !clauseOldIDAppears(t.remainingAttr.get("old_clauseID"),sent,0,i-1))) {
				result.set(REALBORDER, result.get(REALBORDER)+1);
				result.set(REALOPENING, result.get(REALOPENING)+1);
			}
			if (i == sent.size()-1 || (!t.remainingAttr.get("old_clauseID").equals(sent.get(i+1).remainingAttr.get("old_clauseID")) && !clauseOldIDAppearsAgain(t.remainingAttr.get("old_clauseID"),sent,i+1))) {
				result.set(REALBORDER, result.get(REALBORDER)+1);
				result.set(REALCLOSING, result.get(REALCLOSING)+1);
			}
		}
		result.set(SENTENCE, result.get(SENTENCE)+1);
		if (result.get(BORDER) == result.get(CORRECTBORDER) && result.get(BORDER) == result.get(REALBORDER))
			result.set(CORRECTSENTENCE, result.get(CORRECTSENTENCE)+1);
		
		return result;
	}

	/**
	 * Scans from pos1 inclusive up to pos2 exclusive, with pos2 capped at the sentence length.
	 */
	public boolean clauseOldIDAppears(String clauseID, Sentence sent, int pos1, int pos2) {
		for (int i = pos1; i < Math.min(pos2,sent.size()); i++) {
			if (sent.get(i).remainingAttr.get("old_clauseID").equals(clauseID))
				return true;
		}
		return false;
	}

	
	/**
	 * Scans from pos inclusive to the end of the sentence; a pos at or beyond the end returns
	 * false.
	 */
	public boolean clauseOldIDAppearsAgain(String clauseID, Sentence sent, int pos) {
		for (int i = pos; i < sent.size(); i++) {
			if (sent.get(i).remainingAttr.get("old_clauseID").equals(clauseID))
				return true;
		}
		return false;
	}
	
	/**
	 * Same scan as clauseOldIDAppearsAgain, but over the predicted clauseID field.
	 */
	public boolean clauseIDAppearsAgain(String clauseID, Sentence sent, int pos) {
		for (int i = pos; i < sent.size(); i++) {
			if (sent.get(i).clauseID.equals(clauseID))
				return true;
		}
		return false;
	}
	
}
