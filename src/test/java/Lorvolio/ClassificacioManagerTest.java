/*
 * Exercises ClassificacioManager and SeleccioAtributsManager through the CSV files they write,
 * using either the ARFF file on disk or metrics held in a DadesArxiuManager built in memory. ARFF
 * and metriques() are also used by other test classes, so changing them changes those tests too.
 * Each run writes to a new temporary file and reads it back line by line.
 */
package Lorvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import RenriRel.DadesArxiu;
import RenriRel.DadesArxiuManager;
import weka.core.Utils;

public class ClassificacioManagerTest {

    public static final String ARFF = "src/test/resources/proves.arff";

    // Dotze arxius amb les mètriques DL i TTR ja calculades; DL separa H de M
    public static DadesArxiuManager metriques() {
        DadesArxiuManager manager = new DadesArxiuManager();
        for (int i = 0; i < 12; i++) {
            DadesArxiu arxiu = new DadesArxiu();
            arxiu.setNom("autor" + i + ".txt_tagged");
            arxiu.setGenere(i % 2 == 0 ? "H" : "M");
            // Even indices are H with DL from 0.30 to 0.40 and odd ones M with DL from 0.61 to
            // 0.71, so one DL threshold splits the classes; for example, i = 11 gives 0.6 + 0.11 =
            // 0.71.
            arxiu.getMetriques().put("DL", (i % 2 == 0 ? 0.3 : 0.6) + i / 100.0);
            // TTR cycles through 0.5 to 0.9 with i mod 5, so it carries no information about the
            // class.
            arxiu.getMetriques().put("TTR", 0.5 + (i % 5) / 10.0);
            manager.getDadesArxius().put("autor" + i + ".txt_tagged", arxiu);
        }
        // Sexe is named as the class attribute, matching the H and M values given through
        // setGenere.
        manager.setAtrPredir("Sexe");
        return manager;
    }

    public static List<String> llegeix(File csv) throws Exception {
        return Files.readAllLines(csv.toPath(), Charset.defaultCharset());
    }

    @Test
    public void classificaUnArxiuArff() throws Exception {
        ClassificacioManager manager = new ClassificacioManager();
        File csv = File.createTempFile("classificacio", ".csv");
        manager.calculaFuncionsClassificacio(ARFF, csv.getPath(),
                new ArrayList<String>(Arrays.asList("ConjunctiveRule", "BayesNet", "NaiveBayes")), null, 10);
        List<String> linies = llegeix(csv);
        assertEquals("Conjunt de dades: proves", linies.get(0));
        // One title line, one header row and one row per classifier: 1 + 1 + 3 = 5.
        assertEquals(5, linies.size());
        HashSet<String> funcions = new HashSet<String>();
        for (String linia : linies.subList(1, 5)) {
            // Eleven fields are the function name plus one column per fold, as the 4-fold test
            // below shows with 5 fields.
            assertEquals(11, linia.split(",").length);
            funcions.add(linia.split(",")[0].toLowerCase());
        }
        // Names are lowercased, so the check does not depend on how the header or the classifier
        // names are capitalised.
        assertEquals(new HashSet<String>(Arrays.asList("funció classificació", "conjunctiverule", "bayesnet", "naivebayes")), funcions);
        assertEquals(new HashSet<String>(Arrays.asList("ConjunctiveRule", "BayesNet", "NaiveBayes")), manager.getPAs().keySet());
        for (double pa : manager.getPAs().values()) assertTrue(pa > 0 && pa <= 100);
        // BayesNet discretitza i NaiveBayes no: sobre aquestes dades no encerten igual
        assertNotEquals(manager.getPAs().get("NaiveBayes"), manager.getPAs().get("BayesNet"), 1e-9);
    }

    @Test
    public void classificaLesMetriques() throws Exception {
        File csv = File.createTempFile("classificacio", ".csv");
        new ClassificacioManager().calculaFuncionsClassificacio(null, csv.getPath(),
                new ArrayList<String>(Arrays.asList("J48")), metriques(), 4);
        List<String> linies = llegeix(csv);
        // Only the start and the end of the dataset name are checked, so the middle, accented part
        // can be written in any encoding.
        assertTrue(linies.get(0).startsWith("Conjunt de dades: M") && linies.get(0).endsWith("triques"));
        String[] atributs = metriques().getMetriquesEscollides();
        // The test relies on a fresh metriques() listing its attributes in the same order as the
        // manager that was classified.
        assertEquals("Atributs: 1." + atributs[0] + ",2." + atributs[1], linies.get(1));
        // Row 3 holds the J48 results, after the title, attribute and header lines.
        assertTrue(linies.get(3).startsWith("J48,"));
        // Una columna per cada un dels 4 folds
        assertEquals(5, linies.get(3).split(",").length);
    }

    @Test
    public void seleccionaAtributsPerCadaParella() throws Exception {
        SeleccioAtributsManager manager = new SeleccioAtributsManager();
        HashMap<String, String> selAval = new HashMap<String, String>();
        selAval.put("BestFirst", "CfsSubsetEval");
        selAval.put("Ranker", "InfoGainAttributeEval");
        File csv = File.createTempFile("seleccio", ".csv");
        manager.fesSACercador(ARFF, csv.getPath(), 10, "NaiveBayes", selAval, null);

        List<String> linies = llegeix(csv);
        // Two lines of title and header, plus one row per selector/evaluator pair: 2 + 2.
        assertEquals(4, linies.size());
        for (String linia : linies.subList(2, 4)) {
            // The limit of 15 keeps any commas in the last field, the list of selected attributes,
            // together in camps[14].
            String[] camps = linia.split(",", 15);
            // Rows follow HashMap order, so each row is matched to its combination by selector and
            // evaluator name, not by position.
            Combinacio co = manager.buscaCombinacio(camps[1], camps[2]);
            assertEquals("NaiveBayes", camps[0]);
            assertEquals(String.valueOf(co.getNumAtributs()), camps[13]);
            assertEquals(Utils.arrayToString(co.getIndices()), camps[14]);
        }
        assertEquals(2, manager.getCombinacions().size());
        // The lookup ignores case, but both names must belong to one pair; Ranker is paired with
        // InfoGainAttributeEval, not with CfsSubsetEval.
        assertNotNull(manager.buscaCombinacio("bestfirst", "CFSSUBSETEVAL"));
        assertNull(manager.buscaCombinacio("Ranker", "CfsSubsetEval"));

        // Amb més de 10 folds n'hi ha tantes columnes com folds
        manager.fesSACercador(ARFF, csv.getPath(), 12, "NaiveBayes", selAval, null);
        // The same file path is reused, and the first stored combination is expected to hold 12
        // per-fold values after the 12-fold run.
        assertTrue(llegeix(csv).get(1).endsWith(",fold 12,#atributs,llista d'atributs seleccionats"));
        assertEquals(12, manager.getCombinacions().get(0).getPrcs().length);
    }
}
