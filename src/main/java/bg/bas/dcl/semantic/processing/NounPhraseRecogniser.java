package bg.bas.dcl.semantic.processing;

/**
 * Noun phrase recogniser; currently it has no members.
 * 
 */
public class NounPhraseRecogniser {

}
