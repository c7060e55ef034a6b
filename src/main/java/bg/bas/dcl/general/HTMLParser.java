/*
 * Extends the htmlparser library's Parser with constructors for a local file, a URL or an already
 * parsed node, plus helpers that collect link targets and sniff a page's charset. The file
 * constructor loads the text through FileHandler.getContents and parses it from a string, while
 * the URL constructor lets Parser fetch the resource itself. harvestLinks relies on
 * extractAllNodesThatMatch in its limited mode, so it only sees links under the first few
 * top-level nodes.
 */
package bg.bas.dcl.general;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class HTMLParser extends Parser {

	private static final long	serialVersionUID	= 1L;

	public HTMLParser() {
		super();
	}

	public HTMLParser(final String filename) throws ParserException {
		super();
		final File f = new File(filename);
		if (!f.isFile() || !f.canRead()) {
			throw new ParserException("Cannot read " + filename);
		}
		try {
			setInputHTML(FileHandler.getContents(f));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The boolean only selects this overload; its value is not read.
	 */
	public HTMLParser(final String url, final boolean isUrl)
			throws ParserException {
		super(url);
	}

	public HTMLParser(final Node n) throws ParserException {
		super();
		setInputHTML(n.getText());
	}

	public NodeList extractAllNodesThatMatch(final NodeFilter filter,
			final boolean single) throws ParserException {
		int time = 0;
		final NodeList ret = new NodeList();
		final NodeIterator e = elements();
		while (e.hasMoreNodes()) {
			final Node n = e.nextNode();
			n.collectInto(ret, filter);

			// time counts the nodes already handled, so in single mode the check first passes
			// after the third node (0, then 1, then 2 > 1 returns), and only the first three
			// top-level nodes are searched.
			if (single && time > 1) {
				return ret;
			}

			time++;
		}
		return ret;
	}

	public ArrayList<String> harvestLinks() {
		final ArrayList<String> links = new ArrayList<String>();

		try {
			final NodeClassFilter ncf = new NodeClassFilter(LinkTag.class);
			final NodeList tagNodeList = extractAllNodesThatMatch(ncf, true);
			// collect each distinct link target once
			for (int j = 0; j < tagNodeList.size(); j++) {
				final LinkTag loopLink = (LinkTag) tagNodeList.elementAt(j);
				final String loopLinkStr = loopLink.getLink();
				if (!links.contains(loopLinkStr)) {
					links.add(loopLinkStr);
				}

			}
			return links;

		} catch (final ParserException e) {
			e.printStackTrace();
		}
		return links;
	}

	/**
	 * Returns the first listed charset found on a line that also contains "charset=", or null on
	 * no match or failure. Matching ignores case, so "UTF-8" matches "utf-8".
	 */
	public static String detectEncoding(final String url) {
		final String[] encodings = { "utf-8", "windows-1251", "ISO-8859-1" };
		try {
			final URLConnection urlConn = new URL(url).openConnection();

			final InputStream resultingInputStream = urlConn.getInputStream();

			// The page is read in the platform default charset, since no charset is known yet.
			final Scanner scanner = new Scanner(resultingInputStream);

			while (scanner.hasNextLine()) {
				final String line = scanner.nextLine().toLowerCase();
				// The array order settles ties, so a line naming both utf-8 and iso-8859-1 returns
				// "utf-8".
				for (final String enc : encodings) {
					if (line.contains("charset=")
							&& line.contains(enc.toLowerCase())) {
						scanner.close();
						return enc;
					}
				}
			}

			scanner.close();

		} catch (final Exception e1) {
		}
		return null;

	}

}
