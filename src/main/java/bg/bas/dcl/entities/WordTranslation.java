package bg.bas.dcl.entities;

/**
 * All fields start as empty strings.
 */
public class WordTranslation {

	public String original = "";
	public String lang = "";
	public String translation = "";
	public String source = "";		// dictionary or processing tool
}
