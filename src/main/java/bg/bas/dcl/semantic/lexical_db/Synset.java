package bg.bas.dcl.semantic.lexical_db;

/**
 * A synset of the Bulgarian WordNet, as far as its callers read it.
 */
public class Synset {

	public String pos = "";  //part of speech: n, v, a, b

}
