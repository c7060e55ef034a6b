package bg.bas.dcl.general;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class FileHandler {

	public static final String	NL	= System.getProperty("line.separator");

	/**
	 * Directory listing, sorted.
	 * 
	 * @param aStartingDir
	 *            is a valid directory, which can be read.
	 */
	public List<File> getFileListing(final File aStartingDir)
			throws FileNotFoundException {
		// Only the top directory is validated. The result holds files and directories from every
		// level, sorted by File's path order.
		validateDirectory(aStartingDir);
		final List<File> result = getFileListingNoSort(aStartingDir);
		Collections.sort(result);
		return result;
	}

	private List<File> getFileListingNoSort(final File aStartingDir)
			throws FileNotFoundException {
		final List<File> result = new ArrayList<File>();
		final File[] filesAndDirs = aStartingDir.listFiles();
		// an unreadable directory or a special file has no listing and adds nothing
		if (filesAndDirs == null) {
			return result;
		}
		final List<File> filesDirs = Arrays.asList(filesAndDirs);
		for (final File file : filesDirs) {
			result.add(file); // always add, even if directory
			// Anything that is not a regular file is descended into as a directory; each directory
			// precedes its own contents until the sort.
			if (!file.isFile()) {
				// must be a directory
				// recursive call!
				final List<File> deeperList = getFileListingNoSort(file);
				result.addAll(deeperList);
			}

		}
		return result;
	}

	/**
	 * Directory is valid if it exists, does not represent a file, and can be
	 * read.
	 */
	private void validateDirectory(final File aDirectory)
			throws FileNotFoundException {
		if (aDirectory == null) {
			throw new IllegalArgumentException("Directory should not be null.");
		}
		if (!aDirectory.exists()) {
			throw new FileNotFoundException("Directory does not exist: "
					+ aDirectory);
		}
		if (!aDirectory.isDirectory()) {
			throw new IllegalArgumentException("Is not a directory: "
					+ aDirectory);
		}
		if (!aDirectory.canRead()) {
			throw new IllegalArgumentException(
					"Directory cannot be read: "
							+ aDirectory);
		}
	}

	/**
	 * Creates the missing ancestors of path. The recursive call comes before mkdir because mkdir
	 * makes one level only, so the outermost missing directory must exist first. Recursion stops
	 * at an existing parent, at a path with no parent part, or at mainPath.
	 */
	public static void makeParent(final String path, final String mainPath) {
		final String parent = new File(path).getParent();
		if (parent == null || new File(parent).exists()) {
			return;
		}

		if (!parent.equals(mainPath)) {
			makeParent(parent, mainPath);
		}
		new File(parent).mkdir();
	}

	public void saveToFile(final String text, final String encoding,
			final String filename) {
		// filename is always resolved under the root: "out/a.txt" is written to "/out/a.txt".
		String path = "/";
		try {
			path = path.concat(filename);
			System.out.println(path);
			makeParent(path, "/");
			try (final Writer out = new OutputStreamWriter(new FileOutputStream(path),
					encoding)) {
				out.write(text);
				out.flush();
			}
		} catch (final Exception e) {
			System.err.println(e.getMessage());
		}
	}

	/**
	 * place picks the name test: "start", "contain" and "end" copy only names having contains as
	 * prefix, substring or suffix, the "not" forms copy the rest, and any other value copies every
	 * file.
	 */
	public void copyFiles(final String dir, final String outDir,
			final String place, final String contains) {

		try {

			final List<File> list = getFileListing(new File(dir));
			for (final File f : list) {
				if (!f.isFile()) {
					continue;
				}
				if (place.equals("start")
						&& !f.getName()
							.startsWith(contains)) {
					continue;
				}

				if (place.equals("contain")
						&& !f.getName()
							.contains(contains)) {
					continue;
				}

				if (place.equals("end")
						&& !f.getName()
							.endsWith(contains)) {
					continue;
				}

				if (place.equals("notstart") && f.getName().startsWith(contains)) {
					continue;
				}

				if (place.equals("notcontain")
						&& f.getName()
							.contains(contains)) {
					continue;
				}

				if (place.equals("notend") && f.getName().endsWith(contains)) {
					continue;
				}
				// dir "/in" and outDir "/out" turn "/in/a/b.txt" into "/out/a/b.txt"; dir must
				// appear in the absolute path as written for the copy to land under outDir.
				final String foutpath = f.getAbsolutePath().replace(dir, outDir);
				makeParent(foutpath, "/");
				final File fout = new File(foutpath);
				copyFile(f, fout);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(final File from, final File to) throws IOException {
		makeParent(to.getAbsolutePath(), "/");
		if (!to.exists()) {
			to.createNewFile();
		}
		try (final FileChannel in = new FileInputStream(from).getChannel();
				final FileChannel out = new FileOutputStream(to).getChannel()) {
			out.transferFrom(in, 0, in.size());
		}
	}

	/**
	 * Writes lines until their summed length, terminators excluded, exceeds excerptSize, then
	 * skips lines until it exceeds distanceSize, and repeats. With 10, 5 and 4-character lines: 3
	 * written, 2 skipped, 3 written, and so on.
	 */
	public static void copyExcerpt(final File from, final File to,
			final int excerptSize, final int distanceSize) throws IOException {
		makeParent(to.getAbsolutePath(), "/");
		if (!to.exists()) {
			to.createNewFile();
		}
		try (final Scanner in = new Scanner(from);
				final Writer out = new OutputStreamWriter(new FileOutputStream(to))) {
			String line = null;
			int size = 0;
			boolean write = true;
			while (in.hasNextLine()) {
				line = in.nextLine();
				size += line.length();
				if (write) {
					out.write(line + "\n");
					out.flush();
					if (size > excerptSize) {
						size = 0;
						write = false;
					}
				}
				else {
					if (size > distanceSize) {
						size = 0;
						write = true;
					}
				}
			}
			out.flush();
		}
	}

	/**
	 * Reads with the platform default charset and ends every line with the platform separator; on
	 * failure returns what was read so far.
	 */
	public static String getContents(final File from) throws IOException {
		String res = "";
		try {
			final Scanner in = new Scanner(from);

			String line = null;
			while (in.hasNextLine()) {
				line = in.nextLine();
				res += line
						+ NL;
			}
			in.close();
		} catch (final Exception e) {
		}
		return res;
	}

	/**
	 * Deletes dir together with all files and subdirectories under it.
	 * Returns whether dir itself was deleted; false if dir is not an existing
	 * directory.
	 */
	public static boolean deleteDirectory(final File dir) {
		if (dir.exists() && dir.isDirectory()) {
			final String[] files = dir.list();

			final int len = files.length;
			for (int i = 0; i < len; i++) {
				final File f = new File(dir, files[i]);
				if (f.isDirectory()) {
					// recursively delete contents
					deleteDirectory(f);
				}
				else {
					f.delete();
				}
			}
			return dir.delete();
		}
		else {
			return false;
		}
	}
}
