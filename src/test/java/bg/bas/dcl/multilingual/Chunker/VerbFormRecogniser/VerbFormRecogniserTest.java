/*
 * Checks how verb-form models are read and matched. Models are written to a file, loaded by
 * VerbFormFormalism.readModelsFromFile and matched by findForms or VerbFormRecogniser.getAllForms.
 * Each match is a VerbForm holding its word positions, tense and main word. The last tests pass
 * the forms through ClauseVerbsVerifier, which merges or drops them into clause verbs.
 */
package bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser;

import static org.junit.Assert.assertEquals;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VerbFormRecogniserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Words given as "form/lemma/tag".
	 */
	public static Sentence sentence(String words) {
		// Words are split on single spaces and parts on "/", so a form, lemma or tag must not
		// contain either.
		Sentence sent = new Sentence();
		for (String w : words.split(" ")) {
			String[] d = w.split("/");
			// The constructor takes lemma then tag; the surface form is set separately.
			Word word = new Word(d[1], d[2]);
			word.wordform = d[0];
			sent.add(word);
		}
		return sent;
	}

	VerbFormFormalism formalism(String models) throws Exception {
		// readModelsFromFile takes a path, so the model text goes through a temporary file; each
		// line is "name TAB slots".
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		w.write(models);
		w.close();
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile(f.getPath());
		return vff;
	}

	/**
	 * Joins the indices 0 to 19 that the form covers, so "57" means words 5 and 7; longer
	 * sentences would be cut off.
	 */
	static String positions(VerbForm vf) {
		String res = "";
		for (int i = 0; i < 20; i++)
			if (vf.contains(i))
				res += i;
		return res;
	}

	@Test
	public void theLongestModelWinsAndKeepsItsTense() throws Exception {
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile("resources/verb-form-models.txt");
		// Indices are Иван 0, е 1, казал 2, comma 3, че 4, ще 5, я 6, види 7, so the perfect
		// covers 1 and 2 and the future covers 5 and 7 without the clitic at 6.
		Sentence sent = sentence("Иван/Иван/NHms е/съм/Vr3s казал/кажа/Vdms ,/,/U че/че/C ще/ща/T я/тя/PHya3sf види/видя/Vr3s");
		ArrayList<VerbForm> forms = new VerbFormRecogniser(vff).getAllForms(sent);
		assertEquals(2, forms.size());
		assertEquals("[Perfect]", forms.get(0).tense.toString());
		assertEquals("12", positions(forms.get(0)));
		assertEquals("казал", forms.get(0).mainword.wordform);
		// the clitic fills the optional gap of the future
		assertEquals("[Future]", forms.get(1).tense.toString());
		assertEquals("57", positions(forms.get(1)));
		assertEquals("види", forms.get(1).mainword.wordform);
	}

	@Test
	public void reflexiveParticleJoinsTheFormAndTheGapHasALimit() throws Exception {
		// "(1,{P,T})" is a gap of at most one word tagged P or T between ща and the verb.
		VerbFormFormalism vff = formalism("Present\tVr\nFuture\tща:T (1,{P,T}) Vr\n");
		ArrayList<VerbForm> forms = vff.findForms(sentence("ще/ща/T се/се/T върне/върна/Vr3s"));
		// The particle at index 1 sits in the gap yet is counted in the form, giving "012".
		assertEquals("012", positions(forms.get(0)));
		assertEquals("[Future]", forms.get(0).tense.toString());
		// two words in a gap of one: only the present form is left
		forms = vff.findForms(sentence("ще/ща/T му/негов/PHza3sm го/той/PHya3sm даде/дам/Vr3s"));
		assertEquals(1, forms.size());
		assertEquals("[Present]", forms.get(0).tense.toString());
	}

	@Test
	public void anExcludingGapMatchesEverythingButItsParts() throws Exception {
		// "{-V}" lets the gap take any tag except V, for up to two words.
		VerbFormFormalism vff = formalism("Inf\tto:T (2,{-V}) Vr\n");
		// words in the gap are not part of the form
		assertEquals("02", positions(vff.findForms(sentence("to/to/T really/really/D go/go/Vr")).get(0)));
		// a verb ends the gap and takes the last slot itself
		assertEquals("01", positions(vff.findForms(sentence("to/to/T be/be/Vr go/go/Vr")).get(0)));
	}

	@Test
	public void aModelMayStartWithAGapAndNeedsAllItsRequiredSlots() throws Exception {
		// Both lines load, including a model whose first slot is a gap.
		assertEquals(2, formalism("Gap\t(1,{D}) Vr\nPresent\tVr\n").size());
		// the sentence ends in the gap, before the verb
		assertEquals(0, formalism("Future\tща:T (2,{P,T}) Vr\n").findForms(sentence("ще/ща/T не/не/T")).size());
	}

	@Test
	public void aOneWordFormDropsItsInfinitiveReading() throws Exception {
		VerbFormFormalism vff = formalism("Infinitive\tVr\nPresent\tVr\n");
		// "go" matches both models, and only the Present reading is kept.
		assertEquals("[Present]", vff.findForms(sentence("go/go/Vr")).get(0).tense.toString());
	}

	static ArrayList<ClauseVerb> clauseVerbs(String words) {
		VerbFormFormalism vff = new VerbFormFormalism();
		vff.readModelsFromFile("resources/verb-form-models.txt");
		Sentence sent = sentence(words);
		// Runs the full model file, then reviseVerbs with the special-verbs list, which decides
		// which forms become clause verbs.
		return new ClauseVerbsVerifier("resources/special-verbs.txt").reviseVerbs(sent, vff.findForms(sent));
	}

	@Test
	public void modalVerbsJoinTheFollowingFormAcrossTheConnector() throws Exception {
		// Мога 0, да 1, дойда 2, comma 3, но 4, работя 5: the modal joins the form after да into
		// [0, 1, 2], and работя stays alone.
		ArrayList<ClauseVerb> verbs = clauseVerbs("Мога/мога/Vr1s да/да/T дойда/дойда/Vr1s ,/,/U но/но/C работя/работя/Vr1s");
		assertEquals(2, verbs.size());
		assertEquals("[0, 1, 2]", verbs.get(0).list.toString());
		assertEquals("[5]", verbs.get(1).list.toString());
	}

	@Test
	public void maybeAndParticiplesAfterACommaAreNotClauseVerbs() throws Exception {
		// може 0, би 1, чете 2, comma 3, казал 4: only чете at index 2 is left as a clause verb.
		ArrayList<ClauseVerb> verbs = clauseVerbs("може/мога/Vr3s би/бъда/Va3s чете/чета/Vr3s ,/,/U казал/кажа/Vdms");
		assertEquals(1, verbs.size());
		assertEquals("[2]", verbs.get(0).list.toString());
	}
}
