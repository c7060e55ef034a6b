package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * A sentence, represented as a list of words. 
 *
 */
public class Sentence extends ArrayList<Word> {
	
	public String plainText = "";  //plain text of the sentence
	
	public String ID = "";
	public String align = "";
	public String vertical = "";

	public String getVertical(){
		String result = "";
		// The align attribute is omitted when empty.
		result += "<S id=\""+ID.trim()+"\""+(align.equals("") ? "" : " align=\""+align.trim()+"\"")+">"+"\n";
		result += vertical.trim()+"\n";
		result += "</S>";
		return result;
	}
	
	/**
	 * Get plain text of the sentence
	 * @return
	 */
	public String getPlainText(){
		// The built text is cached in plainText and ends with a space. Any non-empty value set
		// earlier is returned as it is.
		if(plainText.length() > 0)
			return plainText;
		
		for(Word w : this)
			plainText += w.wordform+" ";
	
		return plainText;
	}

	/**
	 * Get XML representation of sentence
	 * @return
	 */
	public String getXML(){
		String xml = "";
		
		for(Word w : this){
			xml += w.toXML()+"\n";
		}
		
		return xml;
	}
	
}
