/*
 * Represents one annotated word read either from a word XML element or from a tab-separated
 * vertical line, and written back by toXML as a self-closing word element. Attributes the element
 * constructor parses into named fields are rewritten from those fields, while u, p, s, t and a
 * non-"True" e are kept raw in remainingAttr and written back as read. Empty strings mean an
 * absent attribute throughout, and -1 an unset index.
 */
package bg.bas.dcl.entities;

import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Element;

public class Word {
	
	/**
	 * Raw attribute values keyed by attribute name; toXML writes them in HashMap iteration order,
	 * so their order in the output can differ from the input.
	 */
	public HashMap<String,String> remainingAttr = new HashMap<String,String>();
	public int wordID = -1;

	public String wordform = "";
	public String lemma = "";
	public String pos = "";									// part of speech tag
    public String wn = ""; 									// word net tag
    public String verbID = "";
    public String tokenTag = "";									// word tag (prepos, word, dot,...)
    public String clauseID_old = "";
    public String clauseID = "";							// clause tag
    public int sentPositionIndex = -1;
    public String cclauseConnectedID = "";					// connection between clauses
    public String clauseConnectedID = "";					// connection between clauses
    public String cclauseRelation = "";							// connection type between clauses
    public String clauseRelation = "";							// connection type between clauses
    public String clauseAlign = "";						// the link to the clause in aligned text
    public String MWE = "";									// multi-word expression identifier
    public String MWE_part = "";							// multi-word expression part tag (ap, ap1, ap2, ap3...)
    public String MWE_type = "";							// multi-word expression type (gen, int, phr...)
   	public String MWE_lemma = "";
   	public String CMWE_part = "";					// covering mwe part
   	public boolean senEnd = false;
   	public String sen = "";									// Sentence number 
   	public Word reference = null;	
   	public String referentID = "";						// $ID referral 
   	public String anaphoraID = "";						// the word (referral) refers to this $ID 
   	TextPosition textpos = new TextPosition(-1,-1);
   	public HashMap<String,String> notes = new HashMap<String,String>();
   	public String nsp  ="";
   	public String num = "";
   	

	public Word(){
	}
	
	public Word (String l, String p){
		lemma = l;
		pos = p;
	}
	
	public Word (String l, String p, String w){
		lemma = l;
		pos = p;
		wn = w;
	}
	
	public Word(String xml){
		
	}
	
	/**
	 * Copies each known attribute present on the element; absent ones keep their empty defaults.
	 */
	public Word (Element word){
		if (word.hasAttribute("w"))
			wordform = word.getAttribute("w");
		if (word.hasAttribute("l"))
			lemma = word.getAttribute("l");
		if (word.hasAttribute("pos"))
			pos = word.getAttribute("pos");
		if (word.hasAttribute("wn"))
			wn = word.getAttribute("wn");
		if (word.hasAttribute("cl"))
			clauseID = word.getAttribute("cl");
		if (word.hasAttribute("cl_al"))
			clauseAlign = word.getAttribute("cl_al");
		if (word.hasAttribute("v"))
			verbID = word.getAttribute("v");
		// The value splits on colons into identifier and part, e.g. "12:ap1" gives MWE 12 and
		// MWE_part ap1; any further pieces are dropped.
		if (word.hasAttribute("mwe")){
			String[] data = word.getAttribute("mwe").split(":");			
			if (data.length > 0)
				MWE = data[0];
			if (data.length > 1)
				MWE_part = data[1];
		}
		if (word.hasAttribute("cl2"))
			clauseConnectedID = word.getAttribute("cl2");
		if (word.hasAttribute("m"))
			clauseRelation = word.getAttribute("m");
		// p fills MWE and MWE_part only when mwe is absent, so mwe takes precedence.
		if (word.hasAttribute("p") && !word.hasAttribute("mwe")){
			String[] data = word.getAttribute("p").split(":");			
			if (data.length > 0)
				MWE = data[0];
			if (data.length > 1)
				MWE_part = data[1];			
		}
		if (word.hasAttribute("sen"))
			sen = word.getAttribute("sen");
		// Only the exact string True sets senEnd; any other value of e stays raw in remainingAttr.
		if (word.hasAttribute("e") && word.getAttribute("e").equals("True"))
			senEnd = true;
		// These raw attributes are stored for toXML to write back unchanged; "e" only when it is
		// not "True", which toXML writes from senEnd.
		if (word.hasAttribute("u"))
			remainingAttr.put("u",word.getAttribute("u"));
		if (word.hasAttribute("p"))
			remainingAttr.put("p",word.getAttribute("p"));
		if (word.hasAttribute("s"))
			remainingAttr.put("s",word.getAttribute("s"));
		if (word.hasAttribute("t"))
			remainingAttr.put("t",word.getAttribute("t"));
		if (word.hasAttribute("e") && !senEnd)
			remainingAttr.put("e",word.getAttribute("e"));
	}
	
	
	/**
	 * Writes w, l and pos every time, then each other field only when it is non-empty.
	 */
	public String toXML(){
		String result = "<word ";
		result+="w=\""+StringEscapeUtils.escapeXml(wordform)+"\" ";
		result+="l=\""+StringEscapeUtils.escapeXml(lemma)+"\" ";
		result+="pos=\""+StringEscapeUtils.escapeXml(pos)+"\" ";
		// Any wn containing null is cleared on the object itself, not just left out, so calling
		// toXML changes the word.
		if (wn.contains("null")){
			wn = "";
		}
		if (!wn.equals(""))
			result+="wn=\""+StringEscapeUtils.escapeXml(wn)+"\" ";
		for (String key: remainingAttr.keySet()){
			result+=key+"=\""+StringEscapeUtils.escapeXml(remainingAttr.get(key))+"\" ";
		}
		if (!CMWE_part.equals(""))
			result+="cp=\""+StringEscapeUtils.escapeXml(CMWE_part)+"\" ";
		// A raw "p" read from the element is already written above and wins over MWE_part.
		if (!MWE_part.equals("") && !remainingAttr.containsKey("p"))
			result+="p=\""+StringEscapeUtils.escapeXml(MWE_part)+"\" ";
		if (!clauseID.equals(""))
			result+="cl=\""+StringEscapeUtils.escapeXml(clauseID)+"\" ";
		if (!clauseConnectedID.equals(""))
			result+="cl2=\""+StringEscapeUtils.escapeXml(clauseConnectedID)+"\" ";
    	if (!cclauseConnectedID.equals(""))
			result+="ccl2=\""+StringEscapeUtils.escapeXml(cclauseConnectedID)+"\" ";  	
		if (!clauseRelation.equals(""))
			result+="m=\""+StringEscapeUtils.escapeXml(clauseRelation)+"\" ";
    	if (!cclauseRelation.equals(""))
			result+="cm=\""+StringEscapeUtils.escapeXml(cclauseRelation)+"\" ";
    	if (!clauseAlign.equals(""))
			result+="cl_al=\""+StringEscapeUtils.escapeXml(clauseAlign)+"\" ";			
		if (!verbID.equals(""))
			result+="v=\""+StringEscapeUtils.escapeXml(verbID)+"\" ";		
		if (!clauseID_old.equals(""))
			result+="cl_old=\""+StringEscapeUtils.escapeXml(clauseID_old)+"\" ";
		if (senEnd){
			result+="e=\"True\" ";
		}
		if (!sen.equals(""))
			result+="sen=\""+StringEscapeUtils.escapeXml(sen)+"\" ";
		result+="/>";
		return result;
	}
	
	/**
	 * Unlike Token, the line is not trimmed and shorter lines still fill what they can: column 0
	 * is the form, 2 the lemma, 3 the tag, and column 1 is skipped.
	 */
	public void readFromVertical(String l){
		String[] data = l.split("\t");
		if (data.length>0)
			wordform = data[0];	
		if (data.length>2)
			lemma = data[2];		
		if (data.length>3)
			pos = data[3];	
	}
}
