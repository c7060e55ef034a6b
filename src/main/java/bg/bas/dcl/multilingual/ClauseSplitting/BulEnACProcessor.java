/*
 * Transfers clause annotation between two XML word layouts of a corpus and marks verb forms in it.
 * main loads verb-form models, special-verb lists and frame dictionaries from a resource folder
 * into two sets of instances. It then runs processCorpusXMLVerbForms twice over one corpus: once
 * for txt files with the first set, once for al files with the En set and frame list. Each corpus
 * method mirrors the input folder into an output folder and hands each file and a writer to a
 * per-file method. Files are read into Sentence lists by getSentences, which splits a flat word
 * stream on end marks, or by getSentencesWithS, which takes one sentence per S element; results
 * are written back through Sentence.getXML.
 */
package bg.bas.dcl.multilingual.ClauseSplitting;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.VerbForm;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.FileHandler;
import bg.bas.dcl.general.InitialParametersReader;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerbsVerifier;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BulEnACProcessor {
	
	/**
	 * Model and verb checker that processFileXMLVerbForms uses for txt files; both must be set
	 * before that method runs, as main does.
	 */
	ClauseVerbsVerifier cvv;
	VerbFormFormalism vff;
	
	/**
	 * Counterparts built from the En resource files, used for every extension other than txt.
	 */
	ClauseVerbsVerifier cvven;
	VerbFormFormalism vffen;
	
	HashMap<String,ArrayList<String> > frames;
	HashMap<String,ArrayList<String> > framesen;
	
	
	public static void main(String[] args){
		BulEnACProcessor pr=new BulEnACProcessor();
		String corpusDirVF = "/home/user/WORK-DCL/BulEnAC/CORPUS/BulEnAC-20161117/";
		String outDirVF = "/home/user/WORK-DCL/BulEnAC/CORPUS/BulEnAC-20161117-VerbForms/";
		String modelsFile = "/home/user/WORK-DCL/BulEnAC/resources/verb-form-models.txt";
		String modelsFileEn = "/home/user/WORK-DCL/BulEnAC/resources/verb-form-models-en.txt";
		String verbsFile = "/home/user/WORK-DCL/BulEnAC/resources/special-verbs.txt";
		String verbsFileEn = "/home/user/WORK-DCL/BulEnAC/resources/special-verbsEn.txt";
		
		String fframes = "/home/user/WORK-DCL/BulEnAC/resources/framenet-frames-bg.txt";
		String fframesEn = "/home/user/WORK-DCL/BulEnAC/resources/framenet-frames-en.txt";
		
		// Positional arguments replace the defaults in order: corpus folder, output folder and the
		// resources folder holding the files named above.
		if (args.length > 0)
			corpusDirVF = args[0];
		if (args.length > 1)
			outDirVF = args[1];
		if (args.length > 2){
			modelsFile = args[2]+"/verb-form-models.txt";
			modelsFileEn = args[2]+"/verb-form-models-en.txt";
			verbsFile = args[2]+"/special-verbs.txt";
			verbsFileEn = args[2]+"/special-verbsEn.txt";
			fframes = args[2]+"/framenet-frames-bg.txt";
			fframesEn = args[2]+"/framenet-frames-en.txt";
		}
		
		HashMap<String,ArrayList<String> > frames = InitialParametersReader.readDictionaryMultipleValues(fframes);
		HashMap<String,ArrayList<String> > framesen = InitialParametersReader.readDictionaryMultipleValues(fframesEn);
		
		/*
		 * Detect verb form (the form in the file should be the one from the CMWE sentence)
		 */
		pr.vff=new VerbFormFormalism();
		pr.vff.readModelsFromFile(modelsFile);
		pr.cvv=new ClauseVerbsVerifier(verbsFile);
		pr.vffen=new VerbFormFormalism();
		pr.vffen.readModelsFromFile(modelsFileEn);
		pr.cvven=new ClauseVerbsVerifier(verbsFileEn);
		
		// Both passes share the corpus and output folders; output names mirror input names, so txt
		// and al results land in separate files.
		pr.processCorpusXMLVerbForms(corpusDirVF, outDirVF, "txt", frames);
		pr.processCorpusXMLVerbForms(corpusDirVF, outDirVF, "al", framesen);
	}
	
	/**
	 * For each matching file under corpusDir, reads its companion at the same relative path under
	 * corpusDir1 and writes the result to the same relative path under outDir. Paths come from
	 * plain string replacement of corpusDir in the absolute path, so corpusDir must be written as
	 * it appears there. The try encloses the loop, so one exception ends the run for all remaining
	 * files.
	 */
	public void processCorpusXML(String corpusDir, String corpusDir1, String outDir, String ext){
		FileHandler fh=new FileHandler();
		try{			
			List<File> list=fh.getFileListing(new File(corpusDir));
			
			for (File f : list) {				
				// Skips folders, hidden files, names containing a tilde and names not ending in
				// ext.
				if (!f.isFile()
						|| f.getName().startsWith(".")
						|| f.getName().contains("~")
						|| !f.getName().endsWith(ext))
					continue;
				String ff=f.getAbsolutePath().replace(corpusDir, outDir);
				FileHandler.makeParent(ff,"");
				java.io.Writer out=new OutputStreamWriter(new FileOutputStream(ff), "UTF-8");
				String f1n=f.getAbsolutePath().replace(corpusDir, corpusDir1);
				processFileXML(f, new File(f1n), out, ext);
				out.flush();
				out.close();
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Same walk and path mapping as processCorpusXML, but each file is processed alone with the
	 * given frame dictionary and has no companion.
	 */
	public void processCorpusXMLVerbForms(String corpusDir, String outDir, String ext, HashMap<String,ArrayList<String> > frames){
		FileHandler fh=new FileHandler();
		try{			
			List<File> list=fh.getFileListing(new File(corpusDir));
			
			for (File f : list) {				
				if (!f.isFile()
						|| f.getName().startsWith(".")
						|| f.getName().contains("~")
						|| !f.getName().endsWith(ext))
					continue;
				String ff=f.getAbsolutePath().replace(corpusDir, outDir);
				FileHandler.makeParent(ff,"");
				java.io.Writer out=new OutputStreamWriter(new FileOutputStream(ff), "UTF-8");
				processFileXMLVerbForms(f, out, ext, frames);
				out.flush();
				out.close();
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Pairs the sentences of f, read as a flat word stream, with the S sentences of f1 by index.
	 * It copies ID, clause alignment, connected clause IDs and CMWE parts from the former onto the
	 * latter, which are then written out. When either list is empty, nothing is copied and the S
	 * sentences are written as read.
	 */
	public void processFileXML(File f, File f1, Writer out, String ext){
		try{
			ArrayList<Sentence> sents=getSentences(f);
			ArrayList<Sentence> sents_sen=getSentencesWithS(f1);
			System.out.println(f.getAbsolutePath());
			System.out.println(f1.getAbsolutePath());
			if (sents.size()>0 && sents_sen.size()>0){				
				for (int i=0;i<Math.min(sents.size(), sents_sen.size());i++){
					
					System.out.println(sents.size()+"\t"+sents_sen.size()+"\t"+(sents.size()==sents_sen.size()));
					// Sentence boundaries differ: merge one side with its next sentence and retry
					if (i<Math.min(sents.size(), sents_sen.size())-1 &&
							!sents.get(i+1).get(0).clauseID.equals(sents_sen.get(i+1).get(0).clauseID) &&
							sents_sen.get(i).size()!=sents.get(i).size()){
						// Merges the side that looks shorter. With 12 plain and 10 S words,
						// 0.9*10=9<12, so the next S sentence is appended. With 10 plain and 12 S
						// words, 10.8 is not below 10, so the next plain sentence is appended. The
						// grown sentence takes the ID of the one it absorbed.
						if (0.9*sents_sen.get(i).size()<sents.get(i).size()){
							sents_sen.get(i).addAll(sents_sen.get(i+1));
							sents_sen.get(i).ID=sents_sen.get(i+1).ID;
							sents_sen.remove(i+1);
						}
						else{
							sents.get(i).addAll(sents.get(i+1));
							sents.get(i).ID=sents.get(i+1).ID;
							sents.remove(i+1);
						}
						i--;
						continue;
					}
					
					System.out.println(sents.get(i).getPlainText());
					System.out.println(sents_sen.get(i).getPlainText());
					Word w;
					sents_sen.get(i).ID=sents.get(i).ID;
					// Closes the S sentence with the plain sentence's ID. An empty S sentence
					// throws here, and the catch ends the program with status 1.
					sents_sen.get(i).get(sents_sen.get(i).size()-1).sen=sents.get(i).ID;
					sents_sen.get(i).get(sents_sen.get(i).size()-1).senEnd=true;
					for (int j=0;j<sents.get(i).size();j++){
						w=sents.get(i).get(j);
						
						// Only the first S word with the same clause ID receives the alignment.
						if (!w.clauseAlign.equals("")){
							for (int k=0;k<sents_sen.get(i).size();k++)
								if (sents_sen.get(i).get(k).clauseID.equals(w.clauseID)){
									sents_sen.get(i).get(k).clauseAlign=w.clauseAlign;
									break;
								}
						}
						// A match needs both the clause ID and the lemma. The first such S word
						// takes the connected clause ID, and CMWE parts are copied from that word
						// onward.
						if (!w.clauseRelation.equals("")||!w.cclauseRelation.equals("")){
							for (int k=0;k<sents_sen.get(i).size();k++)
								if (sents_sen.get(i).get(k).clauseID.equals(w.clauseID) && 
										sents_sen.get(i).get(k).lemma.equals(w.lemma)){
									sents_sen.get(i).get(k).clauseConnectedID=sents.get(i).get(j).clauseConnectedID;
									int ti=0;
									// Copies a run of consecutive CMWE_part values position by
									// position, up to the end of either sentence.
									while (j+ti<sents.get(i).size() && k+ti<sents_sen.get(i).size() &&
											!sents.get(i).get(j+ti).CMWE_part.equals("")){
										sents_sen.get(i).get(k+ti).CMWE_part=sents.get(i).get(j+ti).CMWE_part;
										ti++;
									}
									break;
								}
						}
						
					}
				}
			}
			out.write("<?xml version=\"1.0\" ?><text current=\"1\">");
			out.flush();
			// Writes every S sentence, including those past the paired range when the counts
			// differ.
			for (int i=0;i<sents_sen.size();i++){
				out.write(sents_sen.get(i).getXML());
				out.flush();
			}
			out.write("</text>");
			out.flush();
			
			
		}catch(Exception e) {e.printStackTrace();System.exit(1);}
	}
	/**
	 * Finds verb forms in each sentence of f and labels their words with a running MWE number,
	 * clause relation VP and connected clause 001. For al files it also inserts a frame word after
	 * each form. Any exception ends the program.
	 */
	public void processFileXMLVerbForms(File f, Writer out, String ext, HashMap<String,ArrayList<String> > frames){
		try{
			// ctr is incremented before use and never reset within a file, so forms are numbered
			// 1001, 1002 and so on across all sentences of the file.
			int ctr=1000;
			ArrayList<Sentence> sents=getSentences(f);
			out.write("<?xml version=\"1.0\" ?>\n<text current=\"1\">\n");
			// A placeholder word with clause 001 precedes all sentences, matching the 001 given to
			// verb words below.
			out.write("<word w=\"====\" l=\"====\" cl=\"001\" cl_al=\"001\" />");
			out.flush();
			for (int i=0;i<sents.size();i++){				

				Sentence sent=sents.get(i);
				
				ArrayList<VerbForm> verbs1;
				if (ext.equals("txt")){
					verbs1=vff.findForms(sent);
					cvv.reviseVerbs(sent, verbs1);
				}
				else{
					verbs1=vffen.findForms(sent);
					cvven.reviseVerbs(sent, verbs1);
				}

				System.out.println(sent.getPlainText());
				int added=0;
			
				// Moves any existing connected clause ID into cclauseConnectedID, freeing
				// clauseConnectedID for the 001 marks set below.
				for (Word w:sent){
					if (!w.clauseConnectedID.equals("")){
						w.cclauseConnectedID = w.clauseConnectedID;
						w.clauseConnectedID = "";
					}
						
				}

				for (VerbForm cv:verbs1){
					// Only verb forms with at least one tense not starting with "N" are marked
					boolean isreal = false;
					for (String ten:cv.tense){
						if (!ten.startsWith("N"))
							isreal = true;
					}
					if (!isreal)
						continue;
					
					ctr++;
					// Parts of a multi-word form get suffixes: a two-word form numbered 1001 gives
					// 1001:0 and 1001:1, while a one-word form keeps plain 1001.
					int cctr=0;
					String currentclause="";
					int currentpos=-1;
					// Positions come from findForms on the sentence before any frame words are
					// inserted, so added shifts them past frame words inserted earlier in this
					// sentence.
					for (TextPosition pp:cv){
						System.out.println(pp.sentpos);
						sent.get(pp.sentpos+added).MWE_part=ctr+(cv.size()>1?":"+cctr:"");
						sent.get(pp.sentpos+added).clauseRelation="VP";
						sent.get(pp.sentpos+added).clauseConnectedID="001";
						currentclause=sent.get(pp.sentpos+added).clauseID;
						currentpos=pp.sentpos+added;
						cctr++;
					}
					// Frames for the main word's lemma are joined with #: a lemma listed with A
					// and B gives res A#B, and an unlisted lemma gives an empty res.
					String verb=cv.mainword.lemma;
					String res="";
					if (frames.containsKey(verb)){
						for (String s:frames.get(verb)){
							if (res.length()>0)
								res+="#";
							res+=s;
						}
					}
					// The frame word goes right after the form's last word and takes its clause
					// ID; its wordform is res wrapped in ##, e.g. ##A#B##.
					if (ext.equals("al")){
						Word frameword=new Word();
						frameword.wordform="##"+res+"##";
						frameword.lemma="##FRAME##";
						frameword.pos="##FRAME##";
						frameword.clauseID=currentclause;
						sent.add(currentpos+1, frameword);
						added++;
					}
				}
				out.write(sents.get(i).getXML());
				out.flush();
			}			

			out.write("</text>");
			out.flush();
			
			
		}catch(Exception e) {e.printStackTrace();System.exit(1);}
	}
	
	
	/**
	 * Reads all word elements in document order, wherever they are nested, and cuts the stream
	 * into sentences at words with e="True"; their sen attribute becomes the sentence ID. Words
	 * after the last end mark are dropped. On an exception the stack trace is printed and the
	 * sentences completed so far are returned.
	 */
	public ArrayList<Sentence> getSentences(File f){
		ArrayList<Sentence> sents=new ArrayList<Sentence>();
		try{
			DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
			// The parser is set not to fetch external entities or external DTDs while reading the
			// file.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
			Document doc=dBuilder.parse(f);
			   
			doc.getDocumentElement().normalize();
			   
			System.out.println("File: "+f.getAbsolutePath());
			
			Sentence sent=new Sentence();

			NodeList wordList=doc.getElementsByTagName("word");
			Word keep=new Word();
			for (int i=0;i<wordList.getLength();i++){
				Node wordNode=wordList.item(i);			    
				if (wordNode.getNodeType()==Node.ELEMENT_NODE){
					Element wordElement=(Element)wordNode;
					Word t=new Word();
					t.wordform=wordElement.getAttribute("w");
					t.pos=wordElement.getAttribute("pos");
					t.lemma=wordElement.getAttribute("l");
					t.clauseID=wordElement.getAttribute("cl");
					// cl_old is kept under key cl in remainingAttr, while cl stays the clause ID.
					if (wordElement.hasAttribute("cl_old"))
						t.remainingAttr.put("cl", wordElement.getAttribute("cl_old"));
					if (wordElement.hasAttribute("p"))
						t.CMWE_part=wordElement.getAttribute("p");
					// Where both are present, cp overrides p, and likewise cm overrides m below.
					if (wordElement.hasAttribute("cp"))
						t.CMWE_part=wordElement.getAttribute("cp");
					if (wordElement.hasAttribute("m"))
						t.cclauseRelation=wordElement.getAttribute("m");
					if (wordElement.hasAttribute("cm"))
						t.cclauseRelation=wordElement.getAttribute("cm");
					if (wordElement.hasAttribute("cl2"))
						t.clauseConnectedID=wordElement.getAttribute("cl2");
					if (wordElement.hasAttribute("cl_al"))
						t.clauseAlign=wordElement.getAttribute("cl_al");
					if (wordElement.hasAttribute("e") && wordElement.getAttribute("e").equals("True")){
						t.senEnd=true;
						if (wordElement.hasAttribute("sen")){
							t.sen=wordElement.getAttribute("sen");
							sent.ID=t.sen;
						}						
					}
					// Carry over the annotation of a "====" placeholder met at the start of a sentence
					if(!keep.wordform.equals("")){
						if (t.clauseConnectedID.equals(""))
							t.clauseConnectedID=keep.clauseConnectedID;
						if (t.cclauseConnectedID.equals(""))
							t.cclauseConnectedID=keep.cclauseConnectedID;
						if (t.clauseAlign.equals(""))
							t.clauseAlign=keep.clauseAlign;
						if (t.clauseRelation.equals(""))
							t.clauseRelation=keep.clauseRelation;
						if (t.cclauseRelation.equals(""))
							t.cclauseRelation=keep.cclauseRelation;
						keep=new Word();
					}
					// An annotated placeholder at sentence start is both kept and added as a word.
					// In mid-sentence it is renamed to the last character of the previous word, so
					// after "word," it becomes ",". Placeholders without cl_al, cl2 or m are
					// dropped.
					if (t.wordform.equals("====")){
						if (wordElement.hasAttribute("cl_al") || 
								wordElement.hasAttribute("cl2") || 
								wordElement.hasAttribute("m")){
							if (sent.size()==0)
								keep=t;
							else{								
									String ww=sent.get(sent.size()-1).wordform;
									t.wordform=ww.substring(ww.length()-1);
									t.lemma=t.wordform;
							}
						}
						else continue;
					}
					sent.add(t);
					if (t.senEnd){
						sents.add(sent);
						sent=new Sentence();
					}
					
				}
			}
			return sents;
		}catch(Exception e) {e.printStackTrace();}
		return sents;
	}
	
	/**
	 * Builds one sentence per S element from the word elements inside it, so an S without words
	 * yields an empty sentence. Unlike getSentences, cl_old replaces cl as the clause ID, and any
	 * exception ends the program.
	 */
	public ArrayList<Sentence> getSentencesWithS(File f){
		ArrayList<Sentence> sents=new ArrayList<Sentence>();
		try{
			DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
			Document doc=dBuilder.parse(f);
			   
			doc.getDocumentElement().normalize();
			
			Sentence sent=new Sentence();
			
			NodeList sentList=doc.getElementsByTagName("S");
			for (int j=0;j<sentList.getLength();j++){
				Node sentNode=sentList.item(j);			    
				if (sentNode.getNodeType()==Node.ELEMENT_NODE){
					Element sentElement=(Element)sentNode;
			
					NodeList wordList=sentElement.getElementsByTagName("word");
					sent=new Sentence();
					for (int i=0;i<wordList.getLength();i++){
						Node wordNode=wordList.item(i);			    
						if (wordNode.getNodeType()==Node.ELEMENT_NODE){
							Element wordElement=(Element)wordNode;
							Word t=new Word();
							t.wordform=wordElement.getAttribute("w");
							t.pos=wordElement.getAttribute("pos");
							t.lemma=wordElement.getAttribute("l");
							t.clauseID=wordElement.getAttribute("cl");
							if (wordElement.hasAttribute("p"))
								t.CMWE_part=wordElement.getAttribute("p");
							if (wordElement.hasAttribute("cp"))
								t.CMWE_part=wordElement.getAttribute("cp");
							if (wordElement.hasAttribute("m"))
								t.cclauseRelation=wordElement.getAttribute("m");
							if (wordElement.hasAttribute("cm"))
								t.cclauseRelation=wordElement.getAttribute("cm");
							if (wordElement.hasAttribute("cl2"))
								t.clauseConnectedID=wordElement.getAttribute("cl2");
							if (wordElement.hasAttribute("cl_al"))
								t.clauseAlign=wordElement.getAttribute("cl_al");
							if (wordElement.hasAttribute("cl_old"))
								t.clauseID=wordElement.getAttribute("cl_old");
							// The end mark only sets the word's flag and the sentence ID; sentence
							// boundaries here come from the S elements.
							if (wordElement.hasAttribute("e") && wordElement.getAttribute("e").equals("True")){
								t.senEnd=true;
								if (wordElement.hasAttribute("sen")){
									t.sen=wordElement.getAttribute("sen");
									sent.ID=t.sen;
								}						
							}
							sent.add(t);
						
						}
					}
					sents.add(sent);
				}
			}
			return sents;
		}catch(Exception e) {e.printStackTrace();System.exit(1);}
		return sents;
	}
}
