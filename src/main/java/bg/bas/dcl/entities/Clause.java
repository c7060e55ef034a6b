package bg.bas.dcl.entities;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Entity, representing a clause - a unit of one verb and its dependants
 *
 */
public class Clause extends ArrayList<Word> {
	
	private static final long serialVersionUID = 1L;

	String id = "";
	
	/**
	 * These lists are padded with spaces and checked with contains, so any lemma that is a
	 * substring of an entry is treated as listed.
	 */
	String bulAux = " съм, ща, нямам, няма, ";
	String bulModal = " мога, трябва, може, започвам, започна, почна, почвам, понечвам, понеча, продължавам, продължа, спирам, спра, преставам, престана, следвам, следва, ";
	String enAux = " be, have, will, shall, ";
	String enModal = " ";
	
	public NounPhraseWords subject = new NounPhraseWords();
	
	
	
	/**
	 * get the full verb form (all words with a verb ID) of a clause
	 * @return
	 */
	public ArrayList<Word> getFullVerbForm(){
		ArrayList<Word> vf = new ArrayList<Word>();
		
		for(Word w : this)
			if(!w.verbID.equals(""))
				vf.add(w);
		
		return vf;
	}
	
	/**
	 * get the main meaning verb of a clause
	 * @return
	 */
	public Word getMeaningVerb(){
		// Returns the first word with a verb ID, a V tag and a lemma outside all four lists, or
		// null if there is none.
		Iterator<Word> iterator = iterator();
		while(iterator.hasNext()){
			Word w = iterator.next();
			if(!w.verbID.equals("") && w.pos.startsWith("V") && !bulAux.contains(w.lemma) && !bulModal.contains(w.lemma) && !enAux.contains(w.lemma) && !enModal.contains(w.lemma))
				return w;
		}
		return null;
	}
	
	/**
	 * print the clause to string
	 */
	@Override
	public String toString(){
		String result = "";
		
		for(Word w : this){
			result += w.wordform+" ";
		}
		
		return result.trim();
	}
	
	/**
	 * print the clause to string with references to anaphoric words (if any) 
	 * @return
	 */
	public String toStringWithRefs(){
		String result = "";
		
		for(Word w : this){
			result += w.wordform+(w.reference!=null?"("+w.reference.wordform+")":"")+" ";
		}
		
		return result.trim();			
	}

	public int getNumberOf(String pos){
		int ctr = 0;		
		for(Word w : this){
			if(w.pos.startsWith(pos))
				ctr++;
		}		
		return ctr;		
	}
	
	public ArrayList<Word> getAllPos(String pos){
		ArrayList<Word> res = new ArrayList<Word>();
		
		for(Word w : this){
			if(w.pos.startsWith(pos))
				res.add(w);
		}
		
		return res;
	}
	
	/**
	 * Collects words whose tag starts with pos. Punctuation before the first verb restarts the
	 * collection, and punctuation after it ends the scan.
	 */
	public ArrayList<Word> getAllPosBetweenPunct(String pos){
		ArrayList<Word> res = new ArrayList<Word>();
		int start;
		
		for(int i=0; i < size(); i++){
			Word w = get(i);
			if(w.lemma.equals("българка")){
				System.out.println("CL: "+toString());
				System.out.println("POS: "+w.pos);
				System.out.println("VERB: "+isBeforeVerb(w));
				System.out.println("IND: "+i);
				System.out.println("LIST SIZE: "+res.size());
			}
			
			if(w.pos.equals("U")){
				if(isBeforeVerb(w))
					res = new ArrayList<Word>();
				else
					return res;
			}
			
			//extend the phrase start over the adjectives before the word
			if(w.pos.startsWith(pos) && isBeforeVerb(w)){  //if it is a subject
				start = i;
				for(int j=i-1; j>=0; j--){  //for each of the words before that
					Word v = get(j);
					
					if(v.pos.startsWith("A"))
						start = j;  //if it is adjective, set the start to it
					else
						break;  //else - exit the loop
				}
				
				// A pre-verb match is skipped when a preposition precedes it or its adjectives.
				// Otherwise it replaces everything collected so far.
				if(start == 0 || !get(start-1).pos.equals("R")){ //if it is the first word in the phrase or it is not after a preposition
					if(isBeforeVerb(w))
						res = new ArrayList<Word>();
					
					res.add(w);
				}				
			}else if(w.pos.startsWith(pos)){
				res.add(w);
			}
		}		
		return res;
	}
	
	/**
	 * Test if a word appears before the first verb of the clause.
	 * @param w
	 * @return
	 */
	public boolean isBeforeVerb(Word w){
		// Compares by word form, so the first word with an equal form decides. The answer is false
		// once any word with a verb ID is reached.
		for(Word v : this){
			if(!v.verbID.equals(""))
				return false;
			if(v.wordform.equals(w.wordform))
				return true;
		}	
		return false;
	}
	
	/**
	 * test whether a specified word comes right after a word of a particular type
	 * @param w
	 * @param pos
	 * @return
	 */
	public boolean isAfter(Word w, String pos){
		// Matches by word form, so an earlier word with the same form can produce the result.
		int i = 0;
		for(Word v : this){
			if(v.wordform.equals(w.wordform))
				if(i > 0)
					if(get(i-1).pos.startsWith(pos))
						return true;
			i++;
		}		
		return false;
	}

	/**
	 * Test if a word is in a prepositional phrase.
	 * @param w
	 * @return
	 */
	public boolean isAfterPrep(Word w){
		int i = 0;
		
		for(Word v : this){
			// Accepts an R word directly before, or before one A word, or before two words tagged
			// A or P.
			if( v.wordform.equals(w.wordform) && i > 0 && get(i-1).pos.startsWith("R") )
				return true;
			
			if( v.wordform.equals(w.wordform) && i > 1 && ( get(i-1).pos.startsWith("A") ) && get(i-2).pos.startsWith("R") )
				return true;
			
			if( v.wordform.equals(w.wordform) && i > 2 && ( get(i-1).pos.startsWith("A") || get(i-1).pos.startsWith("P") ) && ( get(i-2).pos.startsWith("A") || get(i-2).pos.startsWith("P") ) && get(i-3).pos.startsWith("R") )
				return true;
			
			i++;
		}
		
		return false;
	}
}
