/*
 * Fetches web resources through java.net.URL connections and prints them, returns them as a string
 * or writes them to disk. The text paths decode the stream line by line with a Scanner in a
 * caller-given charset and rejoin the lines with the platform line separator, while
 * saveFileFromUrl copies raw bytes. FileHandler.makeParent creates missing parent directories
 * before a write, and failures are printed or swallowed rather than thrown.
 */
package bg.bas.dcl.general;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class FileDownloader {
	FileHandler	fh	= new FileHandler();

	/**
	 * Only checks that the URL is well formed, then reads that single page as Windows-1251 and
	 * prints it; no links are followed.
	 */
	public void downloadAllHierarchy(final String startingUrl) {
		try {
			// fails early on a malformed URL
			new URL(startingUrl);
			final String contents = readContents(startingUrl, "Windows-1251");
			System.out.println(contents);

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Get and read urls and save to a filename
	 * 
	 * @param url
	 * @param filename
	 * @param encoding
	 */
	public void getOriginalContent(final String url, final String filename,
			final String encoding) {

		URLConnection urlConn;
		try {
			urlConn = new URL(url).openConnection();
			System.err.println(urlConn.getURL());

			final InputStream resultingInputStream = urlConn.getInputStream();

			// A target that is an existing directory or ends with "/" gets no file, and this check
			// runs after the connection is already open, so the stream is closed here.
			if (new File(filename).isDirectory() || filename.endsWith("/")) {
				System.err.println("Out 1");
				resultingInputStream.close();
				return;
			}

			final Scanner scanner = new Scanner(resultingInputStream, encoding);
			final String NL = System.getProperty("line.separator");
			FileHandler.makeParent(filename, "/");
			try (scanner; final Writer out = new OutputStreamWriter(new FileOutputStream(
					filename), encoding)) {
				System.out.println("Url1: " + url);
				System.out.println("Filename1: " + filename);
				// Each line is written back in the same charset it was read with and gets the
				// platform separator, even a last line that had none.
				while (scanner.hasNextLine()) {
					final String line = scanner.nextLine();
					out.write(line + NL);
					out.flush();
				}

				out.flush();
			}
			System.out.println(url + FileHandler.NL
					+ "File saved... "
					+ filename);

			System.out.println("Url2: " + url);
			System.out.println("Filename2: " + filename);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	String[]	encodings	= { "utf-8", "windows-1251" };

	/**
	 * Get and read urls and save to a filename
	 * 
	 * @param url
	 * @param filename
	 * @param encoding
	 */
	public void readContents(final String url, final String filename,
			final String encoding) {

		try {
			FileHandler.makeParent(filename, "/");
			// The whole page is buffered in memory, then saveToFile writes it as UTF-8 to "/"
			// joined with filename, so the text is recoded from the given charset to UTF-8.
			final StringBuilder text = new StringBuilder();
			final URLConnection urlConn = new URL(url).openConnection();

			final InputStream resultingInputStream = urlConn.getInputStream();

			final Scanner scanner = new Scanner(resultingInputStream, encoding);
			final String NL = System.getProperty("line.separator");

			while (scanner.hasNextLine()) {
				final String line = scanner.nextLine();
				text.append(line + NL);
			}
			FileHandler.makeParent(filename, "/");
			scanner.close();
			this.fh.saveToFile(text.toString(), "UTF-8", filename);
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns an empty string when the URL is malformed or any read fails, because
	 * MalformedURLException is an IOException and the catch ignores it.
	 */
	public String readContents(final String url, final String encoding) {

		try {
			String line = "";
			final URLConnection urlConn = new URL(url).openConnection();
			System.out.println("exists "
					+ new URL(url).getFile());

			System.out.println("encoding is " + urlConn.getContentEncoding());
			System.out.println("title is " + urlConn.getHeaderField("title"));

			final InputStream resultingInputStream = urlConn.getInputStream();

			final Scanner scanner = new Scanner(resultingInputStream, encoding);
			final String NL = System.getProperty("line.separator");
			final StringBuilder text = new StringBuilder();

			while (scanner.hasNextLine()) {
				line = scanner.nextLine();
				text.append(line + NL);
			}

			scanner.close();
			return text.toString();
		} catch (final IOException e) {
		}

		return "";

	}

	public String normaliseFilename(final String filename, final String ext) {

		String fname = "";
		String filename_res = filename;
		if (filename.endsWith("/")) {
			filename_res = filename_res.substring(0, filename_res.length() - 1);
		}
		if (!filename_res.endsWith("."
				+ ext)) {
			filename_res = filename_res
					+ "."
					+ ext;
		}

		filename_res = filename_res.replaceAll("//", "/");
		// With no "/" at all, i is -1, so the directory part is empty and the whole string becomes
		// the name.
		int i = filename_res.lastIndexOf("/");
		fname = filename_res.substring(i + 1);
		filename_res = filename_res.substring(0, i + 1);

		int j = Math.max(-1, fname.lastIndexOf("?"));
		j = Math.max(j, fname.lastIndexOf("="));
		j = Math.max(j, fname.lastIndexOf("&"));
		fname = fname.substring(j + 1);

		filename_res = filename_res + fname;
		return filename_res;
	}

	/**
	 * Copies raw bytes in 1024-byte chunks, so binary content and the source charset are kept as
	 * they are; try-with-resources closes both streams even when the copy fails.
	 */
	public void saveFileFromUrl(final String urlString, final String filename) {
		try (BufferedInputStream in = new BufferedInputStream(new URL(urlString).openStream());
				FileOutputStream fout = new FileOutputStream(filename)) {

			final byte data[] = new byte[1024];
			int count;
			while ((count = in.read(data, 0, data.length)) != -1) {
				fout.write(data, 0, count);
			}
		}

		catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
