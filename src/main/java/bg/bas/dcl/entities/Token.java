/*
 * Holds one token read from a tab-separated vertical line and writes it as a self-closing word
 * element, adding each optional annotation only when it is non-empty.
 */
package bg.bas.dcl.entities;

import org.apache.commons.lang3.StringEscapeUtils;

public class Token {
	public String token = "";
	public String lemma = "";
	public String tokenTag = "";
	public String posTag = "";
	public String old_posTag = "";
	public String clauseID = "";
	public String old_clauseID = "";
	public String mwe_p = "";
	public String cl2 = "";
	public String relation = "";
	public String cl_al = "";
	public String new_mwe_p = "";
	public String new_cl2 = "";
	public String new_relation = "";
	public String new_relation_type = "";
	public String new_semantic_type = "";
	
	/**
	 * Lines with fewer than four columns leave every field unchanged; lemma and tag are the last
	 * two columns, so with five columns the middle one is skipped, e.g. "a\tb\tc\td\te" gives
	 * token a, tokenTag b, lemma d, posTag e.
	 */
	public void readFromVertical(String l){
		String[]data = l.trim().split("\t");
		if(data.length<4){
			return;
		}
		token = data[0].trim();
		tokenTag = data[1].trim();
		lemma = data[data.length-2].trim();
		posTag = data[data.length-1].trim();
	}
	
	/**
	 * Only w, l and pos go through XML escaping, and tokenTag is not written at all; an empty
	 * string counts as an absent attribute.
	 */
	public String writeTokenXML(){
		String result = "<word ";
		result+="w=\""+StringEscapeUtils.escapeXml(token)+"\" ";
		result+="l=\""+StringEscapeUtils.escapeXml(lemma)+"\" ";
		result+="pos=\""+StringEscapeUtils.escapeXml(posTag)+"\" ";
		if (!old_posTag.equals(""))
			result+="old_pos=\""+old_posTag+"\" ";
		if (!clauseID.equals(""))
			result+="cl=\""+clauseID+"\" ";
		if (!old_clauseID.equals(""))
			result+="old_clauseID=\""+old_clauseID+"\" ";
		if (!mwe_p.equals(""))
			result+="p=\""+mwe_p+"\" ";
		if (!cl2.equals(""))
			result+="cl2=\""+cl2+"\" ";
		if (!relation.equals(""))
			result+="m=\""+relation+"\" ";
		if (!cl_al.equals(""))
			result+="cl_al=\""+cl_al+"\" ";
		if (!new_mwe_p.equals(""))
			result+="new_p=\""+new_mwe_p+"\" ";
		if (!new_cl2.equals(""))
			result+="new_cl2=\""+new_cl2+"\" ";
		if (!new_relation.equals(""))
			result+="new_m=\""+new_relation+"\" ";
		if (!new_relation_type.equals(""))
			result+="new_m_type=\""+new_relation_type+"\" ";
		if (!new_semantic_type.equals(""))
			result+="new_sem_type=\""+new_semantic_type+"\" ";
		result+="/>";
		return result;
	}

}
