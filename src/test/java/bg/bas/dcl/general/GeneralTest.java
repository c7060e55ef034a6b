/*
 * Tests the general utilities against a local HTTP server. The server is started on a free
 * loopback port before each test and stopped after it. It answers every path with the same
 * windows-1251 page. The tests cover downloading and saving pages, link harvesting and encoding
 * detection. They also cover listing, copying, excerpting, saving and deleting files, reading
 * parameter and dictionary files, and transliteration in both directions.
 */
package bg.bas.dcl.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class GeneralTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	HttpServer server;
	String base;

	static final String PAGE = "<html><head><meta charset=windows-1251></head>\n<body><a href=\"/a.html\">a</a> <a href=\"/b.html\">b</a></body></html>\n";

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler ignores the path, so "/", "/index.html" and "/x" all return PAGE, sent with
		// the length of its encoded bytes.
		server.createContext("/", exchange -> {
			byte[] body = PAGE.getBytes("windows-1251");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void pagesAreDownloadedReadAndSaved() throws Exception {
		FileDownloader fd = new FileDownloader();
		assertEquals(PAGE, fd.readContents(base + "/index.html", "windows-1251"));
		// A port with nothing listening is expected to give an empty string rather than an
		// exception.
		assertEquals("", fd.readContents("http://127.0.0.1:1/none", "UTF-8"));
		File saved = new File(tmp.getRoot(), "deep/dir/page.html");
		// The missing parent folders are expected to be created, and the page is saved in UTF-8.
		fd.getOriginalContent(base + "/index.html", saved.getPath(), "UTF-8");
		assertEquals(PAGE, read(saved));
		File copy = new File(tmp.getRoot(), "copy.html");
		fd.saveFileFromUrl(base + "/x", copy.getPath());
		// saveFileFromUrl keeps the raw bytes, so the copy decodes back to PAGE only as
		// windows-1251.
		assertEquals(PAGE, new String(Files.readAllBytes(copy.toPath()), "windows-1251"));
		File utf = new File(tmp.getRoot(), "utf/page.html");
		fd.readContents(base + "/index.html", utf.getPath(), "windows-1251");
		assertEquals(PAGE, read(utf));
		// The expected mapping collapses the double slash, drops "index.php?id=", removes the
		// trailing slash and appends the extension.
		assertEquals("/dir/page.html", fd.normaliseFilename("/dir//index.php?id=page/", "html"));
	}

	@Test
	public void linksAndEncodingsAreFoundInPages() throws Exception {
		// Links read from a local file stay as written. With the URL form and true, they become
		// absolute against the server.
		assertEquals("[first.html, second.html]", new HTMLParser("stubs/html/links.html").harvestLinks().toString());
		ArrayList<String> links = new HTMLParser(base + "/index.html", true).harvestLinks();
		assertEquals(base + "/a.html", links.get(0));
		assertEquals("windows-1251", HTMLParser.detectEncoding(base + "/"));
		// detectEncoding is expected to return null for an unreachable URL, and to lower-case the
		// charset value read from the meta tag of a file URI.
		assertNull(HTMLParser.detectEncoding("http://127.0.0.1:1/none"));
		File upper = tmp.newFile("upper.html");
		Files.write(upper.toPath(), "<meta charset=UTF-8>\n".getBytes());
		assertEquals("utf-8", HTMLParser.detectEncoding(upper.toURI().toString()));
	}

	@Test
	public void filesAreListedCopiedExcerptedAndDeleted() throws Exception {
		FileHandler fh = new FileHandler();
		File dir = tmp.newFolder("in");
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "sub/a.txt").toPath(), "1234567890\n12345\n1234\n1234567890\n12345\n1234\n1234567890\n".getBytes());
		Files.write(new File(dir, "b.xml").toPath(), "x".getBytes());
		List<File> list = fh.getFileListing(dir);
		// The recursive listing is expected to contain the subfolder as well as both files, with
		// b.xml first.
		assertEquals(3, list.size());
		assertEquals("b.xml", list.get(0).getName());
		String out = tmp.getRoot() + "/out";
		// Only names ending in ".txt" are copied, and the subfolder path is kept.
		fh.copyFiles(dir.getPath(), out, "end", ".txt");
		assertTrue(new File(out, "sub/a.txt").exists());
		assertFalse(new File(out, "b.xml").exists());
		File ex = new File(tmp.getRoot(), "ex/excerpt.txt");
		FileHandler.copyExcerpt(new File(dir, "sub/a.txt"), ex, 12, 4);
		// written until 12 characters are passed, skipped until 4 are passed
		assertEquals("1234567890\n12345\n12345\n1234\n1234567890\n", read(ex));
		fh.saveToFile("текст", "UTF-8", tmp.getRoot().getPath().substring(1) + "/saved/t.txt");
		// The saved text is read back with FileHandler.NL after its line.
		assertEquals("текст" + FileHandler.NL, FileHandler.getContents(new File(tmp.getRoot(), "saved/t.txt")));
		// a name with no folder part has no parent to make
		FileHandler.makeParent("x.txt", "");
		// A non-empty folder tree is expected to be removed and the call to return true.
		assertTrue(FileHandler.deleteDirectory(new File(out)));
		assertFalse(new File(out).exists());
	}

	@Test
	public void parametersAndDictionariesAreRead() throws Exception {
		File f = tmp.newFile();
		// The file mixes a comment, key=value lines, an empty value, a blank line and
		// tab-separated lines.
		Files.write(f.toPath(), "# comment\nkey=a\nkey = b=c\nempty=\n\nx\ty\tz\nx\tw\n".getBytes());
		HashMap<String, ArrayList<String>> params = InitialParametersReader.readInitParameters(f.getPath());
		// Repeated keys collect their values, the value is taken between the first and second "="
		// and trimmed, and a key with an empty value is left out.
		assertEquals("[a, b]", params.get("key").toString());
		assertFalse(params.containsKey("empty"));
		assertEquals("[y, w]", InitialParametersReader.readDictionaryMultipleValues(f.getPath()).get("x").toString());
		// With columns 0 and 1 the later "x" line wins. Column -1 stores the whole line.
		assertEquals("w", InitialParametersReader.readDictionaryFromFile(f.getPath(), 0, 1).get("x"));
		assertEquals("x\tw", InitialParametersReader.readDictionaryFromFile(f.getPath(), 0, -1).get("x"));
		// Six of the seven lines are expected to be listed. The two-argument form with true is
		// expected to keep the "key = b=c" line whole.
		assertEquals(6, InitialParametersReader.readListFromFile(f.getPath()).size());
		assertTrue(InitialParametersReader.readListFromFile(f.getPath(), true).contains("key = b=c"));
	}

	@Test
	public void transliterationGoesBothWays() {
		Transliterator lat2cyr = new Transliterator("bg");
		// Latin-to-Cyrillic gives a list of candidates, 12 for "cy", and getTransliteration
		// returns the first of them.
		assertEquals(12, lat2cyr.transliterate("cy").size());
		assertEquals("ки", lat2cyr.transliterate("cy").get(0));
		assertEquals("ки", lat2cyr.getTransliteration("cy"));
		assertEquals("Гари", lat2cyr.getTransliteration("Gary"));
		assertTrue(lat2cyr.transliterate("Pacocha").contains("Пакоха"));
		assertEquals("чарлз", new Transliterator("cyr").transliterate("czarlz").get(0));
		// "en" goes from Cyrillic to Latin.
		assertEquals("Sofiya", new Transliterator("en").getTransliteration("София"));
		// a letter of several output letters, or a pair, just before the word's end
		assertEquals("Tsya", new Transliterator("en").getTransliteration("Ця"));
		assertEquals("Бах", lat2cyr.getTransliteration("Bach"));
		// "de" leaves the text unchanged.
		assertEquals("abc", new Transliterator("de").getTransliteration("abc"));
	}
}
