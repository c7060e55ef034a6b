/*
 * Links pronouns to earlier noun phrases and writes the text as HTML. For each clause in the given
 * order, every word tagged PRO, PP or PH gets gender, number and person features. The clause's own
 * noun phrases are scanned from last to first, then those of up to four preceding clauses. The
 * first head that agrees and has a smaller wordID is stored as the word's reference. Words are
 * updated in place, and the same map is returned.
 */
package bg.bas.dcl.monolingual.bg;

import bg.bas.dcl.entities.AgreementObject;
import bg.bas.dcl.entities.Clause;
import bg.bas.dcl.entities.NounPhraseWords;
import bg.bas.dcl.entities.Word;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class AnaphoraResolver {
	/**
	 * Supplies verb lookup and noun-phrase chunking for each clause.
	 */
	SentenceAnalyser senAn;
	public AnaphoraResolver() {
		this.senAn = new SentenceAnalyser();
	}
	public HashMap<String,Clause> anaphoraResolution(HashMap<String,Clause> clauses, ArrayList<String> clauseOrder, Writer out) throws IOException
	{
		for (int i=0;i<clauseOrder.size();i++)
		{
			System.err.println("CL:"+clauseOrder.get(i));
			Clause cl=clauses.get(clauseOrder.get(i));
			//find the verb of the clause
			senAn.getVerbIndex(cl);
			for (int j=0;j<cl.size();j++)
			{		
				if (cl.get(j).pos.startsWith("PRO") || cl.get(j).pos.startsWith("PP") || cl.get(j).pos.startsWith("PH"))
				{
					System.err.println("PROCESSED "+cl.get(j).wordform+","+cl.get(j).pos+","+cl.get(j).wordID);
					AgreementObject proAgreement=new AgreementObject();
					proAgreement.setGenderFromWord(cl.get(j));
					proAgreement.setNumberFromWord(cl.get(j));
					proAgreement.setPersonFromWord(cl.get(j));
					// For PP tags the tag ending overrides what the word gave: "ge" sets gender
					// mn, "gb" sets f, and anything else sets it empty. A final "u" sets plural,
					// otherwise singular. PRO and PH words keep the word's own features.
					if (cl.get(j).pos.startsWith("PP"))
					{
					if (cl.get(j).pos.endsWith("ge")) proAgreement.setGender("mn");
					else
						if (cl.get(j).pos.endsWith("gb")) proAgreement.setGender("f");
						else proAgreement.setGender("");
					}
					if (cl.get(j).pos.startsWith("PP"))
					{
					if (cl.get(j).pos.endsWith("u")) proAgreement.setNumber("p"); else proAgreement.setNumber("s");
					}
					System.err.println("PROCESSED "+proAgreement.gender+","+proAgreement.number);
					ArrayList<NounPhraseWords> list=senAn.getNounPhrases(cl);
					System.err.println("LIST SIZE "+list.size());
					
					for (NounPhraseWords f:list)
					{
						System.err.println(f.head.wordform+","+f.head.wordID);
					}
					//search the antecedent within the clause
					boolean stop=false;
					// Scanning from the last phrase tries the nearest candidates first, and
					// phrases starting after the pronoun are skipped.
					for (int k=list.size()-1;k>=0;k--)
					{
						if (list.get(k).start>j)
							continue;
						AgreementObject npAgreement=new AgreementObject();
						npAgreement.setGenderFromWord(list.get(k).head);
						npAgreement.setNumberFromWord(list.get(k).head);
						npAgreement.setPersonFromWord(list.get(k).head);
						// The test uses wordID gaps, not list indexes. A head one wordID before
						// the pronoun is never chosen, nor one two before it when the preceding
						// word is tagged R and j is above 1.
						if ((cl.get(j).wordID-list.get(k).head.wordID)==1 || (j>1 && cl.get(j-1).pos.equals("R") && (cl.get(j).wordID-list.get(k).head.wordID)==2))
						{
							//skip the noun phrase right before the pronoun (or before the preceding "R" word)
							continue;
						}
						System.err.println("HEAD "+list.get(k).head.wordform+","+list.get(k).head.pos+","+list.get(k).head.wordID);
						System.err.println("HEAD "+npAgreement.gender+","+npAgreement.number+","+list.get(k).head.wordID);
						if (npAgreement.agreesWith(proAgreement))
						{
							// An agreeing phrase is still rejected unless its head comes earlier
							// by wordID.
							if (cl.get(j).wordID>list.get(k).head.wordID)
							{
							cl.get(j).reference=list.get(k).head;
							stop=true;							
							System.err.println("MATCH "+cl.get(j).wordform+" "+list.get(k).head.wordform);
							break;
							}
						}
					}
					if (stop) continue;
					//find the referent into the previous clause(s)
					boolean resolved=false;
					int p=1;
					// Looks back at most four clauses (p from 1 to 4) and never before the first
					// clause. No adjacency skip applies here, and the first agreeing head with a
					// smaller wordID wins.
					while (resolved==false && p<5 && i>=p)
					{
						Clause clprev=clauses.get(clauseOrder.get(i-p));
						p++;
						System.out.println(clprev.toString());
						ArrayList<NounPhraseWords> listprev=senAn.getNounPhrases(clprev);
						System.out.println(listprev.size());
						for (int k=listprev.size()-1;k>=0;k--)
						{
							AgreementObject npAgreement=new AgreementObject();
							npAgreement.setGenderFromWord(listprev.get(k).head);
							npAgreement.setNumberFromWord(listprev.get(k).head);
							npAgreement.setPersonFromWord(listprev.get(k).head);
							System.out.println(npAgreement.gender+"\t"+npAgreement.number+"\t"+npAgreement.person);
							if (npAgreement.agreesWith(proAgreement))
							{
								if (cl.get(j).wordID>listprev.get(k).head.wordID)
								{
								cl.get(j).reference=listprev.get(k).head;
								System.err.println("MATCH "+cl.get(j).wordform+" "+listprev.get(k).head.lemma);
								resolved=true;						
								break;
								}
							}
						}
					}
				}		
			}
		}
		// Writes each clause as one HTML line. Pronoun-tagged words are bold red, and each
		// resolved word is followed by its antecedent in parentheses. Diagnostics go to System.err
		// and System.out, never to out.
		for (int i=0;i<clauseOrder.size();i++)
		{
			Clause cl=clauses.get(clauseOrder.get(i));
			for (Word w:cl)
			{
				if (w.pos.startsWith("PH") || w.pos.startsWith("PP") || w.pos.startsWith("PRO"))
					out.write("<font color=\"red\"><b>"+w.wordform+"</b></font>");
				else
					out.write(w.wordform);
								
				if (w.reference!=null) out.write("("+w.reference.wordform+")");
				out.write(" ");
			}
			out.write("\n<br><br>\n");
		}
		
		return clauses;
	}
}
