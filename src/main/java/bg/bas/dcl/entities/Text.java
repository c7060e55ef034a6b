package bg.bas.dcl.entities;

import java.util.HashMap;

/**
 * Entity for a text and its content, and chunking with elements (paragraphs, sentences, clauses) with their attributes.
 * 
 * Attributes are set "manually", outside the class.
 *
 */
public class Text {

	private static final long serialVersionUID = 1L;
		
	HashMap<String,String> attributes = new HashMap<String,String>();
	

	public void setAttribute(String attr, String s){
		attributes.put(attr, s);
	}
	
	public void setContent(String s){
		// Content shares the attribute map, so setAttribute("content", …) overwrites it.
		attributes.put("content",s);
	}
	
	public String getAttribute(String attr){
		// Returns null for an attribute that was never set.
		return attributes.get(attr);
	}
	
	
}
