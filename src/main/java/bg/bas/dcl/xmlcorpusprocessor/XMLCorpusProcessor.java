package bg.bas.dcl.xmlcorpusprocessor;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.Word;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the project's XML corpus: S elements holding word elements.
 */
public class XMLCorpusProcessor {

	/**
	 * Reads all sentences of a file, in the order of the document. ID and align come from the S
	 * attributes, each word through Word(Element). On an error the sentences read so far are
	 * returned.
	 */
	public ArrayList<Sentence> getSentencesFromFile(File f) {
		ArrayList<Sentence> sents = new ArrayList<Sentence>();
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(f);
			NodeList sentList = doc.getElementsByTagName("S");
			for (int j = 0; j < sentList.getLength(); j++) {
				Element sentElement = (Element) sentList.item(j);
				Sentence sent = new Sentence();
				sent.ID = sentElement.getAttribute("id");
				sent.align = sentElement.getAttribute("align");
				NodeList wordList = sentElement.getElementsByTagName("word");
				for (int i = 0; i < wordList.getLength(); i++)
					sent.add(new Word((Element) wordList.item(i)));
				sents.add(sent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sents;
	}
}
