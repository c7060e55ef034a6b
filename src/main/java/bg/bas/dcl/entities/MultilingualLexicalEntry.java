package bg.bas.dcl.entities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Entity for a multilingual lexical entry. One language can have several variants
 * of its lexical entry.
 *
 */
public class MultilingualLexicalEntry extends HashMap<String,ArrayList<Lemma>> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Domain categorization.
	 */
	public ArrayList<String> domainCategory = new ArrayList<String>();
	
	
	
	/**
	 * Language codes are upper-cased on every write and read here, so "bg" and "BG" share one
	 * entry. This replaces any existing list.
	 */
	public void setLanguageEntry(String langCode, ArrayList<Lemma> list){
		this.put(langCode.toUpperCase(), list);
	}
	
	public void setLanguageEntry(String langCode, Lemma l){
		ArrayList<Lemma> list = new ArrayList<Lemma>();
		list.add(l);
				
		this.put(langCode.toUpperCase(), list);
	}
	
	/**
	 * Lemma shows no equals override, so the duplicate check here is by identity.
	 */
	public void addToLanguageEntry(String langCode, Lemma l){
		ArrayList<Lemma> list;
		if(this.containsKey(langCode.toUpperCase()))
			list = this.get(langCode.toUpperCase());
		else
			list = new ArrayList<Lemma>();
		
		if(!list.contains(l))
			list.add(l);

		this.put(langCode.toUpperCase(), list);
	}
	
	public void addCategory(String cat){
		if(!cat.equals(""))
			if(!domainCategory.contains(cat))
				domainCategory.add(cat);
	}

	
	public boolean isEmpty(String langCode){

		if(!this.containsKey(langCode.toUpperCase()))
			return true;
		
		ArrayList<Lemma> list = this.get(langCode.toUpperCase());

		if(list.size() == 0)
			return true;
		
		return false;
	}
	
	/**
	 * Null when the language is absent or its list is empty; otherwise the first lemma.
	 */
	public Lemma getMainLemma(String langCode){
		
		if(!this.containsKey(langCode.toUpperCase()))
			return null;
		
		ArrayList<Lemma> list = this.get(langCode.toUpperCase());
		
		if(list.size() == 0)
			return null;
		
		return list.get(0);
	}
	
	/**
	 * Representation of the lexical entry as simple string, tab-delimeted, containing the entries for the specified languages.
	 * @param languages
	 * @return
	 */
	public String toString(String[] languages){
		// A missing language gives an empty column. The final tab is cut off, so an empty
		// languages array throws.
		String result = "";
		String lemma;
		for(String lang : languages){
			Lemma l = getMainLemma(lang.toUpperCase());
			if(l == null)
				lemma = "";
			else lemma = l.lemma;
			
			result += lemma;
			result += "\t";
		}
		
		result = result.substring(0,result.length()-1);
		return result;
	}
	
	/**
	 * A line whose field count differs from the language count is ignored. Since split drops
	 * trailing empty fields, a line ending in tabs is also ignored.
	 */
	public void readEntry(String line, String[] languages){
		String[] data = line.split("\t");
		
		if(data.length != languages.length)
			return;
		
		for(int i=0; i<data.length; i++){
			Lemma lemma = new Lemma(data[i]);
			setLanguageEntry(languages[i],lemma);
		}		
	}
	
	/**
	 * Representation of the lexical entry as simple string, tab-delimeted, containing the entries for the specified languages and the categories.
	 * @param languages
	 * @return
	 */
	public String toStringWithCategories(String[] languages){
		String result = "";
		
		// Empty categories are skipped, and each kept one ends with "; ".
		result = this.toString(languages)+"\t";
		
		for(String cat : domainCategory){
			if(cat.trim().equals(""))
				continue;
			result += cat+"; ";
		}
		
		return result;
	}
	
	
	/**
	 * Merges the given MultilingualLexicalEntry with this.
	 * @param mle
	 * @return
	 */
	public boolean mergeWith(MultilingualLexicalEntry mle){
		// Two passes. The first fails when any language has differing non-empty main lemmas,
		// leaving this entry unchanged. The second puts the other main lemma in front wherever the
		// main lemma here is missing or empty. Every list in mle must be non-empty, since get(0)
		// is read.
		boolean result = true;
		
		for(String key : mle.keySet()){
			Lemma lemma = mle.get(key).get(0);
			Lemma thislemma = new Lemma("");
			
			if(this.containsKey(key))
				if(this.get(key).size() > 0)
					thislemma = this.get(key).get(0);
			
			if(!lemma.lemma.equals(thislemma.lemma))
				if(!lemma.lemma.equals(""))  //if there are no lemmas for a language, check only the merged ones
					if(!thislemma.lemma.equals(""))  //if there are no lemmas for a language, check only the merged ones
						result=false;			
		}
		
		if(!result)  //if there are problems, break
			return result;
		
		for(String key : mle.keySet()){
			Lemma lemma = mle.get(key).get(0);
			boolean replace = false;
			ArrayList<Lemma> thislemmalist = new ArrayList<Lemma>();
			Lemma thislemma = new Lemma("");
						
			if(this.containsKey(key))
				if(this.get(key).size() > 0){
					thislemmalist = this.get(key);
					thislemma = this.get(key).get(0);
				}
			
			// Languages that already have a non-empty main lemma are left untouched.
			if(thislemma.lemma.equals("")  && !lemma.lemma.equals(""))
				replace = true;

			if(replace){ //if the lemma for the given language of the merged MLE is empty
				thislemmalist.add(0, lemma);
				
				this.put(key, thislemmalist);
			}
			
		}
	
		return result;
	}
}
