/*
 * Groups the words of one verb with the sentence identifier, position and agreement data they
 * share.
 */
package bg.bas.dcl.entities;

import java.util.ArrayList;

public class Verb extends ArrayList<Word> {	
	
	public String sentID = "";
	public TextPosition sentPos = new TextPosition(-1,-1);
	public AgreementObject agreementObject = new AgreementObject();
}
