/*
 * Parses the WordNet XML file with DOM and fills this map: each SYNSET element that has an ID
 * child is stored under that ID's trimmed text, with the trimmed text of its first POS child, if
 * there is one, as pos.
 */
package bg.bas.dcl.semantic.lexical_db;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Bulgarian WordNet read from its XML file (SYNSET elements with ID and POS children), keyed
 * by synset ID.
 */
public class BulNet extends HashMap<String, Synset> {

	private static final long serialVersionUID = 1L;

	public BulNet(String xmlFile) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new File(xmlFile));
			NodeList synsets = doc.getElementsByTagName("SYNSET");
			for (int i = 0; i < synsets.getLength(); i++) {
				Element el = (Element) synsets.item(i);
				NodeList ids = el.getElementsByTagName("ID");
				NodeList poss = el.getElementsByTagName("POS");
				// Without an ID there is no key, so the synset is dropped; without POS it keeps
				// the empty default.
				if (ids.getLength() == 0)
					continue;
				Synset s = new Synset();
				if (poss.getLength() > 0)
					s.pos = poss.item(0).getTextContent().trim();
				put(ids.item(0).getTextContent().trim(), s);
			}
		} catch (Exception e) {
			// A parse or read failure is only printed, and the map keeps whatever synsets were
			// stored before it.
			e.printStackTrace();
		}
	}
}
