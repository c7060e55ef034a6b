package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.Word;

import java.util.ArrayList;

/**
 * This class stores information about a single component - word or phrase -
 * from the NPMMs. form and lemma are filled only for components that are
 * obligatory. pos and gram are filled also when the component is optional - but
 * only with values that are the same for all options. The class also remembers
 * optional words and behaves differently - receives a set of parameters and
 * searches for a match in a group of options.
 * 
 */
public class NounPhraseComponent {
    /**
     * The name of the referenced phrase model when the component is a phrase
     * model ($name); "," for a comma component.
     */
    public String form = "";

    /**
     * The base form the word should have; empty matches any base form.
     */
    public String lemma = "";

    /**
     * The part of speech of the component. If it is a group of options, all
     * options should have the same part of speech in order for it to be given
     * in the NPMM instead of a generic notation. Such a generic notation should
     * be the same in the case of a generic (group) matching.
     */
    public String pos = "";

    /**
     * Morphological variables for the component, taken from the part of speech
     * code.
     */
    public String gram = "";

    /**
     * Whether the component refers to another phrase model ($name)
     */
    public boolean isPhraseModel = false;

    /**
     * isHead/optional remember whether a component is obligatory or optional -
     * these are two different cases, are handled differently, and should be
     * mutually exclusive.
     */
    public boolean isHead = false;
    public boolean optional = false;
    
    /**
     * A leading - shows we are looking for any word which is NOT with a given part of speech
     */
    public boolean isNegative = false;

    /**
     * optionalMin/Max show how many times the current component
     * (which is optional) can be detected consequently.
     */
    public int optionalMin = 0;
    public int optionalMax = 0;

    /**
     * When a component is optional - if it contains a group of options instead
     * of a single option
     */
    public ArrayList<NounPhraseComponent> optionalVariants = new ArrayList<NounPhraseComponent>();

    /**
     * Set up properties from a parsed string: reads the component bearing in
     * mind it may be optional and may be a generic code
     * 
     * @param comp
     *            a string representation of the component
     * @param num
     *            not used
     */
    public void readComponentFromString(String comp, int num) {
        // A reference to another model: the rest is the model name, later compared
        // case-insensitively with NounPhraseModel.name.
        if (comp.trim().startsWith("$")) {
            form = comp.substring(1);
            isPhraseModel = true;
        } else if (comp.startsWith("(") && comp.endsWith(")")) {
            comp = comp.substring(1, comp.length() - 1);

            // The first two commas separate min and max and everything after the second is the
            // body, so the string needs at least two commas or substring throws.
            String options1 = comp.substring(0, comp.indexOf(",")).trim();
            comp = comp.substring(comp.indexOf(",") + 1);

            String options2 = comp.substring(0, comp.indexOf(",")).trim();
            String options3 = comp.substring(comp.indexOf(",") + 1);

            optional = true;
            // Integer.valueOf throws NumberFormatException when min or max is not an integer.
            optionalMin = Integer.valueOf(options1);
            optionalMax = Integer.valueOf(options2);
            // Only a braced body yields variants; any other body leaves optionalVariants empty,
            // and isMatch reads its first element.
            if (options3.startsWith("{") && options3.endsWith("}")) {
                options3 = options3.substring(1, options3.length() - 1);
                // Variants are split on every comma, so no variant can hold a comma; a comma is
                // written as COMMA.
                String[] variants = options3.split(",");
                for (String v : variants) {
                    NounPhraseComponent npc = new NounPhraseComponent();
                    npc.readSingleComponentFromString(v.trim());
                    optionalVariants.add(npc);
                }
            }
        } else {
            readSingleComponentFromString(comp);
        }
    }

    /**
     * Sets up the properties of a single component
     * 
     * @param comp
     *            a string representation of the component
     */
    public void readSingleComponentFromString(String comp) {
        comp = comp.trim();
        // The leading minus stays in pos, where isMatch looks for it, as in VerbComponent.
        if (comp.startsWith("-")) {
        	isNegative = true;
        }
        // "lemma:tag" form, e.g. "house:Ncms" gives lemma "house", pos "N" and gram "cms".
        if (comp.contains(":")) {
            lemma = comp.substring(0, comp.indexOf(":"));
            comp = comp.substring(comp.indexOf(":") + 1);
        } else if (comp.length() > 0 && comp.charAt(0) != '-' && (comp.charAt(0) < 'A' || comp.charAt(0) > 'Z')) {
            lemma = comp;
            comp = "";
        }
        // pos is the leading run of ASCII capitals and minus signs and is appended to, so this
        // expects a fresh component.
        while (comp.length() > 0 && (comp.charAt(0) == '-' || (comp.charAt(0) >= 'A' && comp.charAt(0) <= 'Z'))) {
            pos += comp.charAt(0);
            comp = comp.substring(1);
        }
        // COMMA is a keyword: it matches a word whose lemma is "," and whose tag starts with "U".
        if (pos.equals("COMMA")){
            pos = "U";
            lemma = ",";
            form = ",";
        }
        // Every remaining character is a separate feature letter checked by isMatch.
        gram = comp;
    }

    /**
     * Matches the component with a concrete word in the text. Works differently
     * when the component is obligatory or optional, whether there is a single
     * option or multiple ones.
     * 
     * @param t
     * @return whether t is a match for the current component.
     */
    public boolean isMatch(Word t) {
        boolean res = true;
        // The lemma is checked for every component; optional groups never get a lemma from
        // readComponentFromString, so for them this test always passes.
        if (!(lemma.equals("") || lemma.equals(t.lemma)))
            return false;

        // that is: if the component is obligatory
        if (!optional) {
            // pos is a prefix of the word's tag: "N" accepts "Ncms".
            if (!t.pos.startsWith(pos)){
                return false;
            }
            // Each gram letter must occur somewhere in the tag, order ignored: gram "fs" accepts
            // "Ncfs" but not "Ncms".
            for (int i = 0; i < gram.length(); i++) {
                String g = gram.substring(i, i + 1);
                if (!t.pos.contains(g)){
                    return false;
                }
            }
        } else {
            // negated options: the word matches when it has none of the listed parts of speech
            if (optionalVariants.get(0).pos.startsWith("-")) {
                // Only the first variant's leading minus selects the negated branch; variants are
                // compared by pos without its minus, and their lemma and gram are ignored.
                boolean variant = true;
                for (NounPhraseComponent nc : optionalVariants) {
                    if ( t.pos.startsWith(nc.pos.substring(1)))
                        variant = false;
                }
                return variant;
            } else {
                boolean variant = false;
                for (NounPhraseComponent vc : optionalVariants) {
                    // Once a variant has matched, || skips isMatch for the rest.
                    variant = variant || vc.isMatch(t); // at least one option
                                                        // should be the
                                                        // match!
                }
                return variant;
            }
        }

        return res;
    }
}
