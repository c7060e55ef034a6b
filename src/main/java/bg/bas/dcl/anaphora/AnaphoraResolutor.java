/*
 * Resolves third-person pronominal anaphora over a tagged corpus. Each file is read into
 * sentences, clause-split, and walked token by token while a text-wide list of noun positions
 * grows. Nouns get a four-digit referent ID, and recognised pronouns are scored against earlier
 * agreeing nouns and linked to the best one. Clause verbs that lack a nearby subject get an
 * inserted FPRO token that carries its own candidate list. Scores start at 10 and are multiplied
 * by feature bonuses and a clause-distance penalty, and checkAgreement filters candidates on
 * gender and number letters in the tags. Results go to tab-separated files, and summary counters
 * are printed at the end.
 */
package bg.bas.dcl.anaphora;

import bg.bas.dcl.entities.Sentence;
import bg.bas.dcl.entities.TextPosition;
import bg.bas.dcl.entities.Word;
import bg.bas.dcl.general.FileHandler;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.ClauseVerb;
import bg.bas.dcl.multilingual.Chunker.VerbFormRecogniser.VerbFormFormalism;
import bg.bas.dcl.multilingual.ClauseSplitting.RuleBasedClauseSplitter;
import bg.bas.dcl.semantic.lexical_db.BulNet;
import bg.bas.dcl.xmlcorpusprocessor.XMLCorpusProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AnaphoraResolutor {
  
  
  final int CONTEXTSIZE = 1;
  final int NOUNSBACK = 6;
  
  XMLCorpusProcessor cpr = new XMLCorpusProcessor();
  /**
   * Must be assigned before process runs; processText uses it to retag words whose wn key BulNet
   * lists with pos "n".
   */
  public BulNet bulnet;
  
  /**
   * Must be assigned before process runs; it supplies clause verbs and clause IDs for each
   * sentence.
   */
  public RuleBasedClauseSplitter rbcs;
  
  /**
   * Builds the BulNet lexicon and the clause splitter from files under resources/, then processes
   * every file under corpus-tagged/ into corpus-anaphora-1/. All paths are relative to the working
   * directory.
   */
  public static void main(String[] args) {
    String dir = "corpus-tagged/";
    String outdir = "corpus-anaphora-1/";
    String bulnetf = "wnbg_7.06.2016.xml";
    String resources = "resources/";
    
    AnaphoraResolutor ar = new AnaphoraResolutor();
    ar.bulnet = new BulNet(bulnetf);
    String modelsFile = resources+"/verb-form-models.txt";
    String conjFile = resources+"/conj.txt";
    String verbsFile = resources+"/special-verbs.txt";
    String punctExcFile = resources+"/strong-punct-exceptions.txt";
    VerbFormFormalism vff = new VerbFormFormalism();
    vff.readModelsFromFile(modelsFile);
    ar.rbcs = new RuleBasedClauseSplitter(vff, conjFile, verbsFile, punctExcFile);
    ar.process(dir, outdir);
  }

  /**
   * Running totals printed at the end of process: PHi3 pronouns, PHya3/PHza3 pronouns, се/си
   * lemmas, inserted FPRO subjects, PRO tokens, свой lemmas, and PPy/PPz tags with q. They are
   * instance fields, so they accumulate across all files and are never reset.
   */
  int ctrphi = 0;
  int ctrph = 0;
  int ctrse = 0;
  int ctrfpro = 0;
  int ctrpro = 0;
  int ctrsepp = 0;
  int ctrpp = 0;
  
  public void process(String dir, String outdir) {
    
    try {
      FileHandler fh = new FileHandler();
      for (File f : fh.getFileListing(new File(dir))) {
        if (!f.isFile()) continue;
        
        ArrayList<Sentence> sents = cpr.getSentencesFromFile(f);
        ArrayList<Sentence> resultsents = processText(sents);
        
        // Mirrors the input tree under outdir by replacing every occurrence of dir in the absolute
        // path, then appends .csv to the original file name.
        String outf = f.getAbsolutePath().replace(dir, outdir)+".csv";
        FileHandler.makeParent(outf, "");
        writeSentencesToFile(resultsents, outf);
      }
      System.out.println("PHi: " + ctrphi);
      System.out.println("PH: " + ctrph);
      System.out.println("Pse: " + ctrse);
      System.out.println("PRO: " + ctrfpro);
      System.out.println("Otnos: " + ctrpro);
      System.out.println("PsePP: " + ctrsepp);
      System.out.println("PPP: " + ctrpp);
      
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  
  
  /**
   * Writes one line per word with clauseID, wordform, lemma, pos, wn, referentID and anaphoraID.
   * anaphoraID can itself hold a tab followed by the score list, so resolved pronouns and FPRO
   * tokens produce extra columns.
   */
  public void writeSentencesToFile(ArrayList<Sentence> sents, String outf) {
    try {
      Writer wr = new OutputStreamWriter(new FileOutputStream(outf), "UTF-8");
      for (Sentence sent : sents) {
        for (Word w : sent) {
          String line = w.clauseID + "\t" + w.wordform + "\t" + w.lemma + "\t" + w.pos + "\t"+ w.wn + "\t" + w.referentID + "\t" + w.anaphoraID + "\n" ;
          // Double quotes are replaced with &QUOT; in every field, including the score lists.
          line = line.replaceAll("\"", "&QUOT;");
          wr.write(line);
          wr.flush();
        }
      }
      wr.flush();
      wr.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  
  /**
   * Marks noun referents, resolves pronominal anaphora and inserts FPRO tokens
   * for clause verbs without an overt subject.
   * @param sents
   * @return
   */
  public ArrayList<Sentence> processText(ArrayList<Sentence> sents) {
    // Holds every noun position seen so far across all sentences of the text; its indices are the
    // referent IDs written to the output.
    ArrayList<TextPosition> NPs = new ArrayList<TextPosition>(); //Global scope
    for (int i = 0; i < sents.size(); i++) {
      Sentence sent = sents.get(i);
      // Clause verbs are taken from the sentence before clause splitting, and their sentpos values
      // are then matched against token indices j of the split sentence.
      ArrayList<ClauseVerb> verbs = rbcs.getClauseVerbs(sent);
      sent = rbcs.performClauseSplitting(sent);
      
      int j = 0;
      // Maps the token index of a subjectless verb to the candidate info that the FPRO token will
      // carry. Insertion is deferred until after the loop so that indices stay valid while
      // walking.
      HashMap<Integer,String> proind = new HashMap<Integer,String>();
      wordloop: while (j < sent.size()) {
        Word word = sent.get(j);
        TextPosition tp = new TextPosition(i, j);
        
        
        for (ClauseVerb verb : verbs) {
          // Only the first token of a clause verb triggers subject detection. Once that check
          // runs, the token skips noun and pronoun handling via continue wordloop.
          if (verb.get(0).sentpos == j) {
            
            System.out.println(sent.getPlainText());
            System.out.println(sent.get(verb.get(0).sentpos).wordform);
            // If the most recent noun lies in this sentence and in the verb's clause, this verb is
            // skipped. Because continue only moves to the next verb, a token that starts no other
            // verb falls through to normal noun/pronoun handling.
            if (NPs.size() != 0 && i == NPs.get(NPs.size()-1).parpos && sent.get(verb.get(0).sentpos).clauseID.equals(sent.get(NPs.get(NPs.size()-1).sentpos).clauseID)) {
              continue;
            }
            boolean has = false;
            // Scans backwards to the start of the verb's clause. A noun, a PHi pronoun, or a PRO
            // not directly after an R-tagged word marks the clause as already having a subject.
            for (int t = verb.get(0).sentpos; t>=0 && sent.get(t).clauseID.equals(sent.get(verb.get(0).sentpos).clauseID); t--) {
              if (sent.get(t).pos.startsWith("N")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("PHi")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("PRO") && t>0 && !sent.get(t-1).pos.startsWith("R")) {
                has = true;
              }
            }
            // Scans forwards to the end of the clause with extra triggers: nouns or adjectives
            // whose tag contains l, and any noun when the verb tense contains Pas.
            for (int t = verb.get(0).sentpos; t<sent.size() && sent.get(t).clauseID.equals(sent.get(verb.get(0).sentpos).clauseID); t++) {
              if (sent.get(t).pos.startsWith("N") && sent.get(t).pos.contains("l")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("A") && sent.get(t).pos.contains("l")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("N") && verb.tense.contains("Pas")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("PHi")) {
                has = true;
              }
              if (sent.get(t).pos.startsWith("PRO")  && t>0 && !sent.get(t-1).pos.startsWith("R")) {
                has = true;
              }
            }
            String per = "???";
            // Takes person and number from the first verb token whose tag matches a case, testing
            // in order 1s, 1p, 2s, 2p, then bare s and p. For example, a tag with 3 and s but no 1
            // or 2 yields "3s???". A tag with both s and p yields "3s???" because s is tested
            // first.
            for (TextPosition vtp : verb) {
              String vpos = sent.get(vtp.sentpos).pos;
              if (vpos.contains("1") && vpos.contains("s")) {
                per = "1s";
                break;
              } else if (vpos.contains("1") && vpos.contains("p")) {
                per = "1p";
                break;
              } else if (vpos.contains("2") && vpos.contains("s")) {
                per = "2s";
                break;
              } else if (vpos.contains("2") && vpos.contains("p")) {
                per = "2p";
                break;
              } else if (vpos.contains("s")) {
                per = "3s???";
                break;
              } else if (vpos.contains("p")) {
                per = "3p???";
                break;
              }
            }
            // Only third-person verbs are resolved. per becomes
            // "index<TAB>NPid:score:clausedistance;...", listing only candidates scoring at least
            // 0.1. First- and second-person verbs keep the bare code, such as "1s".
            if (per.contains("3")) {
              ArrayList<AnaphoraReferentCandidate> list =  findPROMatchIndex("FPRO"+per, NPs, sents, i, j);
              int index = findBestCandidate(list);
              
              String scores = "";
              for (AnaphoraReferentCandidate cc : list) {
                if (cc.score<0.1) continue;
                scores += ""+cc.NPid+":"+new DecimalFormat("#.00").format(cc.score)+":"+cc.clausedistance+";";
              }
              per = index + "\t" + scores;
            }
            // Candidates are computed whether or not a subject was found, but only subjectless
            // verbs are recorded for FPRO insertion.
            if (!has) {
              proind.put(j, per);
              ctrfpro++;
            }
            j++;
            continue wordloop;
          }
        }

        //Change POS to noun when BulNet lists the word as a noun
        if (!word.pos.startsWith("N") && bulnet.containsKey(word.wn) && bulnet.get(word.wn).pos.equalsIgnoreCase("n")) {
          word.pos = "N"+word.pos;
        }
        
        if (word.pos.startsWith("N")) {
          //Check for repetition; a noun without wn is never a repetition
          if (j == 0 || word.wn.equals("") || !sents.get(i).get(j-1).wn.equals(word.wn)) {
            NPs.add(tp);
          }
          // IDs are zero-padded to four digits; index 7 becomes "0007". Indices above 9999 simply
          // grow longer.
          String tindex = ""+(NPs.size()-1);
          while (tindex.length() < 4) tindex = "0"+tindex;
          word.referentID = tindex;
          j++;
        } else { 
          if (word.lemma.equals("се") || word.lemma.equals("си")) ctrse++; 
          if (word.lemma.equals("свой")) ctrsepp++; 
          if (isAnaphora(word.pos)) {
            ArrayList<AnaphoraReferentCandidate> list =  findAdvancedAnaphoraMatchIndex(word.pos, NPs, sents, i, j);
            int index = findBestCandidate(list);
            String scores = "";
            for (AnaphoraReferentCandidate cc : list) {
              if (cc.score<0.1) continue;
              scores += ""+cc.NPid+":"+new DecimalFormat("#.00").format(cc.score)+":"+cc.clausedistance+";";
            }
            // When no candidate scores above 0, index is -1 and the pronoun keeps its anaphoraID
            // untouched. On success, the referent noun's referentID is overwritten with the same
            // padded index.
            if (index > -1) {
              TextPosition refposition = NPs.get(index);
              String tindex = ""+index;
              while (tindex.length() < 4) tindex = "0"+tindex;
              word.anaphoraID = tindex + "\t" + scores;
              Word ref = sents.get(refposition.parpos).get(refposition.sentpos);
              ref.referentID = tindex;
            }            
            if (word.pos.startsWith("PHi3")) ctrphi++; 
            if (word.pos.startsWith("PRO")) ctrpro++; 
            if (word.pos.startsWith("PHya3")) ctrph++; 
            if (word.pos.startsWith("PHza3")) ctrph++; 
            if (word.pos.startsWith("PPy") && word.pos.contains("q")) ctrpp++; 
            if (word.pos.startsWith("PPz") && word.pos.contains("q")) ctrpp++; 
          } 
          j++;
        }
        
      }
      ArrayList<Integer> proindsorted = new ArrayList<Integer>();
      proindsorted.addAll(proind.keySet());
      Collections.sort(proindsorted);
      // Each earlier insertion shifts later tokens right by one, hence the k offset. For keys 3
      // and 7, FPRO goes in at 3, then at 8, which is where the original token 7 now sits, so each
      // FPRO lands just before its verb. The clauseID is copied from that verb before inserting.
      for (int k=0; k<proindsorted.size(); k++) {
        Word pro = new Word();
        pro.wordform = "FPRO";
        pro.lemma = "FPRO";
        pro.pos = "FPRO";
        pro.clauseID = sent.get(k+proindsorted.get(k)).clauseID;
        pro.anaphoraID = proind.get(proindsorted.get(k)); //Save candidates info to AnaphoraID field
        sent.add(k+proindsorted.get(k), pro);
      }
    }
    return sents;
  }
  
  
  
  
  
  /**
   * Returns the NPid with the strictly highest score, or -1 for an empty list or when all scores
   * are 0. Lists are built from the newest noun backwards, so ties go to the most recent noun.
   */
  public int findBestCandidate(ArrayList<AnaphoraReferentCandidate> list) {
    int ind = -1;
    double max = 0;
    for (AnaphoraReferentCandidate cand : list) {
      if (cand.score > max) {
        ind = cand.NPid;
        max = cand.score;
      }
    }
    return ind;
  }
  


  /**
   * Returns the index of the newest earlier noun that agrees with the pronoun tag, or -1, without
   * any scoring. It applies the same skip and tag-rewrite rules as findAdvancedAnaphoraMatchIndex.
   */
  public int findAnaphoraMatchIndex(String pos, ArrayList<TextPosition> NPs, ArrayList<Sentence> sents, int i, int j) {
    int init = NPs.size()-1;
    //One back if directly preceded by the noun
    if (pos.startsWith("PPz") && init>-1 && i == NPs.get(init).parpos && j == NPs.get(init).sentpos+1) {
      init--;
    }
    //Two back if preceded by a preposition
    if ((pos.startsWith("PHy") || pos.startsWith("PHz")) && init > -1 && i == NPs.get(init).parpos && j == NPs.get(init).sentpos+2 && sents.get(i).get(j-1).pos.equals("R")) {
      init--;
    } 

    //Set up gender and number
    if (pos.startsWith("PPy") || pos.startsWith("PPz")) {
      // Strips the letters s, p, m, n and f, then renames g→s, u→p, b→f, c→n and e→m, so
      // checkAgreement reads the renamed letters. For example, "PPzqeg" becomes "PPzqms".
      pos = pos.replace("s", "").replace("p", "").replace("m", "").replace("n", "").replace("f", "");
      pos = pos.replace("s", "").replace("g", "s").replace("u", "p").replace("b", "f").replace("c", "n").replace("e", "m");
    }


    for (int k=init; k>=0; k--) {
      TextPosition position = NPs.get(k);
      Word np = sents.get(position.parpos).get(position.sentpos);
      if (checkAgreement(pos, np.pos)) {
        return k;
      }
    }
    return -1;
  }
  
  
  /**
   * Builds a scored candidate for every agreeing noun from inbegin back to the start of the text.
   * inend only bounds the window that hasRepetition counts, not the candidate search.
   */
  public ArrayList<AnaphoraReferentCandidate> findAdvancedAnaphoraMatchIndex(String pos, ArrayList<TextPosition> NPs, ArrayList<Sentence> sents, int i, int j) {
    ArrayList<AnaphoraReferentCandidate> list = new ArrayList<AnaphoraReferentCandidate>();
    int inbegin = NPs.size()-1;
    int inend = 0;
    //Skip nouns at the pronoun's own position in the same clause
    if (pos.startsWith("PHi") || pos.startsWith("PRO")) {
      // Drops trailing NP entries at the pronoun's token index j whose clauseID equals the
      // pronoun's clauseID.
      while (inbegin>-1 && NPs.get(inbegin).sentpos == j && sents.get(NPs.get(inbegin).parpos).get(NPs.get(inbegin).sentpos).clauseID.equals(sents.get(i).get(j).clauseID)) {
        inbegin--;
      }
    }
    //One back if directly preceded by the noun
    if (pos.startsWith("PPz") && inbegin>-1 && i == NPs.get(inbegin).parpos && j == NPs.get(inbegin).sentpos+1) {
      inbegin--;
    }
    //Two back if preceded by a preposition
    if ((pos.startsWith("PHy") || pos.startsWith("PHz")) && inbegin > -1 && i == NPs.get(inbegin).parpos && j == NPs.get(inbegin).sentpos+2 && sents.get(i).get(j-1).pos.equals("R")) {
      inbegin--;
    }
    //End in 2 sentences
    inend = inbegin;
    // Stops at the newest noun three or more sentences back, or at -1. The window therefore covers
    // the current sentence and the two before it, plus that one noun.
    while (inend>-1 && i-NPs.get(inend).parpos < 3) {
      inend--;
    }
    
    
    //Set up gender and number
    if (pos.startsWith("PPy") || pos.startsWith("PPz")) {
      pos = pos.replace("s", "").replace("p", "").replace("m", "").replace("n", "").replace("f", "");
      pos = pos.replace("s", "").replace("g", "s").replace("u", "p").replace("b", "f").replace("c", "n").replace("e", "m");
    }


    for (int k=inbegin; k>=0; k--) {
      TextPosition position = NPs.get(k);
      Word np = sents.get(position.parpos).get(position.sentpos);
      if (!checkAgreement(pos, np.pos)) {
        continue;
      }
      AnaphoraReferentCandidate cand = new AnaphoraReferentCandidate();
      cand.NPid = k;

      double score = 10d;
      
      
      
      if (hasRepetition(NPs, sents, inbegin, inend, np.lemma)) {
        score *= 1.1;
      }
      if (hasSameCollocations(position, sents, i, j)) {
        score *= 1.1;
      }
      if (hasSimilarSyntax(position, sents, i, j)) {
        score *= 1.05;
      }
      if (hasAdjective(position, sents)) {
        score *= 1.05;
      }
      if (isDefinite(position, sents)) {
        score *= 1.1;
      }
      if (isNE(position, sents)) {
        score *= 1.1;
      }
      if (isPP(position, sents)) {
        score *= 0.9;
      }
      int clctr = getClauseDistance(position, sents, i, j);
      // The clause-distance factor is 1 at distance 1 and falls by 0.15 per clause either way. For
      // example, d=0 gives 0.85 and d=3 gives 0.7, from d=8 on it is 0. A definite noun with d=3
      // scores 10×1.1×0.7=7.7.
      score *= Math.max(0, 1d-Math.abs(clctr-1)*0.15);      
      
      cand.clausedistance = clctr;

      cand.score = score;
      list.add(cand);
    }
    return list;
  }
  
  
  /**
   * Works like findAdvancedAnaphoraMatchIndex for inserted subjects, with pos such as "FPRO3s???",
   * which carries only number. It always applies the same-position skip and uses heavier weights;
   * similar syntax triples the score.
   */
  public ArrayList<AnaphoraReferentCandidate> findPROMatchIndex(String pos, ArrayList<TextPosition> NPs, ArrayList<Sentence> sents, int i, int j) {
    ArrayList<AnaphoraReferentCandidate> list = new ArrayList<AnaphoraReferentCandidate>();
    int inbegin = NPs.size()-1;
    int inend = 0;
    //Skip nouns at the verb's own position in the same clause
    while (inbegin>-1 && NPs.get(inbegin).sentpos == j && sents.get(NPs.get(inbegin).parpos).get(NPs.get(inbegin).sentpos).clauseID.equals(sents.get(i).get(j).clauseID)) {
      inbegin--;
    }
    //Two sentences back from pron
    inend = inbegin;
    while (inend>-1 && i-NPs.get(inend).parpos < 3) {
      inend--;
    }
    

    for (int k=inbegin; k>=0; k--) {
      TextPosition position = NPs.get(k);
      Word np = sents.get(position.parpos).get(position.sentpos);
      if (!checkAgreement(pos, np.pos)) {
        continue;
      }
      AnaphoraReferentCandidate cand = new AnaphoraReferentCandidate();
      cand.NPid = k;

      double score = 10d;
      
      if (hasRepetition(NPs, sents, inbegin, inend, np.lemma)) {
        score *= 1.3;
      }
      if (hasSameCollocations(position, sents, i, j)) {
        score *= 1.2;
      }
      if (hasSimilarSyntax(position, sents, i, j)) {
        score *= 3;
      }
      if (hasAdjective(position, sents)) {
        score *= 1.2;
      }
      if (isDefinite(position, sents)) {
        score *= 1.2;
      }
      if (isNE(position, sents)) {
        score *= 1.2;
      }
      if (isPP(position, sents)) {
        score *= 0.8;
      }
      int clctr = getClauseDistance(position, sents, i, j);
      // This penalty is milder: d=3 gives 0.8, and the factor only reaches 0 at d=11.
      score *= Math.max(0, 1d-Math.abs(clctr-1)*0.1);      
      cand.clausedistance = clctr;
      
      cand.score = score;
      list.add(cand);
    }
    return list;
  }
  
  
  /**
   * Counts clause ends at token positions after the noun up to and including j, walking back
   * across sentences. A position counts when it is a sentence's last token or the next token has
   * another clauseID. Example: noun at 2 in a clause ending at 4, pronoun at 6 mid-clause, gives
   * 1. Same clause gives 0 unless j ends its clause.
   */
  public int getClauseDistance(TextPosition tp, ArrayList<Sentence> sents, int i, int j) {
    int ctr = 0;
    for (int k=i; k>tp.parpos-1; k--) {
      for (int l=(k==i)?j:sents.get(k).size()-1; l>((k==tp.parpos)?tp.sentpos:-1); l--) {
        if (l == sents.get(k).size()-1) {
          ctr++;
        } else if (!sents.get(k).get(l+1).clauseID.equals(sents.get(k).get(l).clauseID)) {
          ctr++;
        }
      }
    }
    return ctr;
  }
  
  
  
  public boolean isNE(TextPosition tp, ArrayList<Sentence> sents) {
    if (sents.get(tp.parpos).get(tp.sentpos).pos.startsWith("NH")) {
      return true;
    }
    // A word that is not sentence-initial and changes under lowercasing, so it contains an
    // uppercase letter, counts as a name.
    if (tp.sentpos>0 && !(sents.get(tp.parpos).get(tp.sentpos).wordform.toLowerCase().equals(sents.get(tp.parpos).get(tp.sentpos).wordform))) {
      return true;
    }
    return false;
  }
  

  public boolean isPP(TextPosition tp, ArrayList<Sentence> sents) {
    // An exact "R" tag is required directly before the noun, while the one- and two-adjective
    // patterns accept any tag starting with R.
    if (tp.sentpos>0 && sents.get(tp.parpos).get(tp.sentpos-1).pos.equals("R")) {
      return true;
    }
    if (tp.sentpos>1 && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("A") && sents.get(tp.parpos).get(tp.sentpos-2).pos.startsWith("R")) {
      return true;
    }
    if (tp.sentpos>2 && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("A") && sents.get(tp.parpos).get(tp.sentpos-2).pos.startsWith("A") && sents.get(tp.parpos).get(tp.sentpos-3).pos.startsWith("R")) {
      return true;
    }
    return false;
  }
  
  
  public boolean isDefinite(TextPosition tp, ArrayList<Sentence> sents) {
    String pos = sents.get(tp.parpos).get(tp.sentpos).pos;
    // Definiteness is read from the letters d, l or h in the noun's tag, or in one or two directly
    // preceding adjective tags.
    if (pos.contains("d") || pos.contains("l") || pos.contains("h")) {
      return true;
    }
    if (tp.sentpos>0 && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("A")) {
      String pos1 = sents.get(tp.parpos).get(tp.sentpos-1).pos;
      if (pos1.contains("d") || pos1.contains("l") || pos1.contains("h")) {
        return true;
      }
    }
    if (tp.sentpos>1 && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("A") && sents.get(tp.parpos).get(tp.sentpos-2).pos.startsWith("A")) {
      String pos2 = sents.get(tp.parpos).get(tp.sentpos-2).pos;
      if (pos2.contains("d") || pos2.contains("l") || pos2.contains("h")) {
        return true;
      }
    }
    return false;
  }
  
  public boolean hasAdjective(TextPosition tp, ArrayList<Sentence> sents) {
    if (tp.sentpos>0 && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("A")) {
      return true;
    }
    return false;
  }
  
  
  /**
   * True when the pronoun and the noun are both preceded by a V-tagged word, both preceded by an
   * R-tagged word, or both followed by a V-tagged word.
   */
  public boolean hasSimilarSyntax(TextPosition tp, ArrayList<Sentence> sents, int i, int j) {
    if (j>0 && tp.sentpos>0 && sents.get(i).get(j-1).pos.startsWith("V") && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("V")) {
      return true;
    }
    if (j>0 && tp.sentpos>0 && sents.get(i).get(j-1).pos.startsWith("R") && sents.get(tp.parpos).get(tp.sentpos-1).pos.startsWith("R")) {
      return true;
    }
    if (j<sents.get(i).size()-1 && tp.sentpos < sents.get(tp.parpos).size()-1 && sents.get(i).get(j+1).pos.startsWith("V") && sents.get(tp.parpos).get(tp.sentpos+1).pos.startsWith("V")) {
      return true;
    }
    return false;
  }
  
  
  /**
   * Compares lemmas of the immediate left neighbours, then of the right neighbours. Bounds checks
   * keep both sides inside their sentences.
   */
  public boolean hasSameCollocations(TextPosition tp, ArrayList<Sentence> sents, int i, int j) {
    if (j>0 && tp.sentpos>0 && sents.get(i).get(j-1).lemma.equals(sents.get(tp.parpos).get(tp.sentpos-1).lemma)) {
      return true;
    }
    if (j<sents.get(i).size()-1 && tp.sentpos < sents.get(tp.parpos).size()-1 && sents.get(i).get(j+1).lemma.equals(sents.get(tp.parpos).get(tp.sentpos+1).lemma)) {
      return true;
    }
    return false;
  }
  
  
  /**
   * Counts nouns in NPs indices begin down to end, inclusive, whose lemma matches
   * case-insensitively. More than one is needed, so a candidate inside the window also needs at
   * least one other mention.
   */
  public boolean hasRepetition(ArrayList<TextPosition> NPs, ArrayList<Sentence> sents, int begin, int end, String lemma) {
    int ctr = 0;
    for (int i=begin; i>=end && i> -1; i--) {
      TextPosition tp = NPs.get(i);
      if (sents.get(tp.parpos).get(tp.sentpos).lemma.equalsIgnoreCase(lemma)) {
        ctr++;
      }      
    }
    if (ctr>1) {
      return true;
    }
    return false;
  }
 
  
  /**
   * Only these tag prefixes are resolved; PPy and PPz tags qualify only when they contain q.
   */
  public boolean isAnaphora(String pos) {
    if (pos.startsWith("PHi3")) return true;
    if (pos.startsWith("PRO")) return true;
    if (pos.startsWith("FPRO")) return true;
    if (pos.startsWith("PHya3")) return true; //3.pers
    if (pos.startsWith("PHza3")) return true; //3.pers
    if (pos.startsWith("PPy") && pos.contains("q")) return true;
    if (pos.startsWith("PPz") && pos.contains("q")) return true;
    
    
    return false;
  }

  
  
  public boolean checkAgreement(String pos1, String pos2) {
    // Noun tags have c turned into p before number is read.
    if (pos1.startsWith("N") && pos1.contains("c")) pos1 = pos1.replace("c", "p");
    if (pos2.startsWith("N") && pos2.contains("c")) pos2 = pos2.replace("c", "p");
        
    // Appending "nm" to a PHy, PHz, PPy or PPz tag that has m or n lets it match both masculine
    // and neuter nouns. Against a noun with only n, the m pass sets g1=m, then the n pass
    // reassigns g1=n and sets g2=n, so the two agree; against an f noun, g1=n and g2=f clash.
    if (pos1.startsWith("PHy") && (pos1.contains("m") || pos1.contains("n"))) pos1 = pos1+"nm";
    if (pos2.startsWith("PHy") && (pos2.contains("m") || pos2.contains("n"))) pos2 = pos2+"nm";
    if (pos1.startsWith("PHz") && (pos1.contains("m") || pos1.contains("n"))) pos1 = pos1+"nm";
    if (pos2.startsWith("PHz") && (pos2.contains("m") || pos2.contains("n"))) pos2 = pos2+"nm";
    if (pos1.startsWith("PPy") && (pos1.contains("m") || pos1.contains("n"))) pos1 = pos1+"nm";
    if (pos2.startsWith("PPy") && (pos2.contains("m") || pos2.contains("n"))) pos2 = pos2+"nm";
    if (pos1.startsWith("PPz") && (pos1.contains("m") || pos1.contains("n"))) pos1 = pos1+"nm";
    if (pos2.startsWith("PPz") && (pos2.contains("m") || pos2.contains("n"))) pos2 = pos2+"nm";
    
    
    String[] gens = new String[]{"m","n","f"};
    String[] nums = new String[]{"s","p"};
    String gram1=pos1,gram2=pos2,n1="",n2="",g1="",g2="";
    for (String n : nums) {
      if (gram1.contains(n)) {
        n1 = n;
      }
      if (gram2.contains(n)) {
        n2 = n;
      }
      if (!n1.equals("") && !n2.equals("")) break;
    }
    for (String g : gens) {
      if (gram1.contains(g)) {
        g1 = g;
      }
      if (gram2.contains(g)) {
        g2 = g;
      }
      if (!g1.equals("") && !g2.equals("")) break;
    }
    boolean result = true;
    // If exactly one side has a number and exactly one side has a gender, the pair is rejected.
    // Otherwise a feature missing on either side never blocks agreement; only two present,
    // differing values do.
    if (n1.length()+n2.length()==1 && g1.length()+g2.length()==1) result = false;
    if (!n1.equals("") && !n2.equals("") && !n1.equals(n2)) result = false;
    if (!g1.equals("") && !g2.equals("") && !g1.equals(g2)) result = false;
    return result;
  }  
  

}
