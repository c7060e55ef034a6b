/*
 * Runs a fixed text file through TextProcessor.applyServiceToText one non-blank line at a time and
 * prints the elapsed time; getFilled walks a directory listing from FileHandler.
 */
package bg.bas.dcl.general;

import java.io.File;
import java.util.List;
import java.util.Scanner;

import bg.bas.dcl.monolingual.bg.TextProcessor;

public class Helper {

	public static void main(final String[] args) {
		final Helper h = new Helper();
		h.getTaggedTime();
	}

	public void getTaggedTime() {
		final String inFile = "/home/user/WORK-DCL/TASKS/02.txt";
		try {
			String res;
			final long time = System.currentTimeMillis();
			res = "";
			final Scanner s = new Scanner(new File(inFile));
			while (s.hasNextLine()) {
				final String l = s.nextLine();
				if (l.trim().equals("")) {
					continue;
				}
				// res is overwritten on each line, so only the last non-blank line's result is
				// printed.
				res = TextProcessor.applyServiceToText(l, 2);
			}
			s.close();
			// elapsed seconds
			System.out.println((System.currentTimeMillis() - time) / 1000);
			System.out.println(res);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void getFilled(final String inDirMeta) {
		try {
			final FileHandler fh = new FileHandler();

			final List<File> list = fh.getFileListing(new File(inDirMeta));

			for (final File f : list) {
				if (!f.isFile()) {
					continue;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
