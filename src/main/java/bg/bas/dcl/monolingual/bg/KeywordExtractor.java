/*
 * Picks keywords from a text file as its most frequent noun lemmas. getKeywords joins the file's
 * non-empty lines and passes them through TextProcessor.applyServiceToText. It reads the output as
 * tab-separated rows and counts lemmas whose tag starts with N. The counts are then ranked with
 * sortByComparator, and the top ones are written into a semicolon-separated string.
 */
package bg.bas.dcl.monolingual.bg;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class KeywordExtractor {

	public String getKeywords(File f, int maxctr, int minfreq)
	{
		String result="";
		try {
			TextProcessor tp=new TextProcessor();
			Scanner s =new Scanner(f);
			HashMap<String,Integer> freq=new HashMap<String,Integer>();
			int maxfreq=0;
			String text="";
			while (s.hasNextLine())
			{
				String l=s.nextLine().trim();
				if (l.equals("")) continue;
				text+=" "+l;
			}
			s.close();
			String tagged=tp.applyServiceToText(text, 2);
			for (String w:tagged.split("\n"))
			{

				String[] data=w.split("\t");
				// Rows with fewer than four tab fields are ignored. Otherwise the lemma is the
				// next-to-last field and the tag the last.
				if (data.length>=4)
				{
					String lemma=data[data.length-2];
					String pos=data[data.length-1];

					if (pos.startsWith("N"))
					{
						if (freq.containsKey(lemma))
						{
							freq.put(lemma, freq.get(lemma)+1);
						}
						else
							freq.put(lemma, 1);
						if (freq.get(lemma)>maxfreq)
							maxfreq=freq.get(lemma);
					}
				}
			}
			
			Map<String, Integer> sorted = sortByComparator(freq,false);
			int ctr=0;
			// Counts are descending, so the first lemma below minfreq ends the list. Each kept
			// lemma is followed by "; ", so two lemmas give "a; b; ". Because the maxctr check
			// follows the append, a maxctr of zero or less still yields one lemma.
			for (Map.Entry<String, Integer> entry : sorted.entrySet()) {
				System.out.println(entry.getKey()+"\t"+entry.getValue());
				if (entry.getValue()<minfreq) break;
				result+=entry.getKey()+"; ";
				ctr++;
				// at most maxctr lemmas are given
				if (ctr>=maxctr) break;
			}
		}
		catch (Exception e)
		{
			// A failure such as a missing file is only printed, and whatever was appended so far
			// is returned, possibly an empty string.
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Returns the entries in a LinkedHashMap ordered by count: ascending when order is true,
	 * descending otherwise. The sort is stable, so equal counts keep the input map's iteration
	 * order.
	 */
	private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order)
	{

		List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

		//Sorting the list based on values
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>()
				{
			public int compare(Map.Entry<String, Integer> o1,
					Map.Entry<String, Integer> o2)
			{
				if (order)
				{
					return o1.getValue().compareTo(o2.getValue());
				}
				else
				{
					return o2.getValue().compareTo(o1.getValue());

				}
			}
				});
		Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : list)
		{
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
