package bg.bas.dcl.entities;

import java.util.ArrayList;

/**
 * Entity for storing a multi-word expression - its characteristics and components.
 *
 */
public class MWE extends ArrayList<Word> {
	
	public String lemma = "";   //in the form "<lemma1><lemma2>"
	public String id = "";    //<first word id><last word id>
	
	public String pos = "";  //POS combination of the parts of the MWE
	public String mwe_rel = "";  //internal relation between the units in the MWE
	public String mwe_type = "";  //fixed, expression, etc.
	public String order = "";  //order of the MWE parts - fixed or free
	
	public ArrayList<MWEComponent> components = new ArrayList<MWEComponent>();  //list of the MWE parts
	
	
	/**
	 * Values are written without escaping. Each component goes on its own tab-indented line
	 * between the opening and closing tags.
	 */
	public String getXML(){
		String result = "";
		
		result += "<mwe id=\""+id+"\" "
					+ "lemma=\""+lemma+"\" "
					+ "pos=\""+pos+"\" "
					+ "mwe_rel=\""+mwe_rel+"\" "
					+ "mwe_type=\""+mwe_type+"\" "
					+ "order=\""+order+"\" "
					+ ">\n";
		
		for(MWEComponent c : components){
			result += "\t"+c.getXML()+"\n";
		}
		
		result += "</mwe>";
	
		return result;
	}
	
}
