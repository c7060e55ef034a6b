package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.TextPosition;

import java.util.ArrayList;

/**
 * Represents an array of text positions, pointing to words of a sentence.
 * 
 */
public class Phrase extends ArrayList<TextPosition> {
}
