/*
 * Computes metrics from the tagged XML files under src/test/resources/tbf, then checks the counts,
 * some metric values and the metric files written from them. manager() builds a DadesArxiuManager
 * by hand from (name, age, sex) triples, with every file pointing at the same folder. After the
 * calculation, files are looked up by a .tbf.xml name, not by the .txt_tagged key used when
 * building. Both metric files are read with Weka's Instances, so both must hold valid ARFF.
 */
package Metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import RenriRel.DadesArxiu;
import RenriRel.DadesArxiuManager;
import weka.core.Instances;

public class MetricaXMLManagerTest {

    static final String RUTA = new File("src/test/resources/tbf").getAbsolutePath() + File.separator;

    // Un manager amb els arxius donats (nom, edat, sexe), com el deixa carregar
    static DadesArxiuManager manager(String... dades) {
        DadesArxiuManager manager = new DadesArxiuManager();
        // Arguments are read in threes, so a count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < dades.length; i += 3) {
            DadesArxiu arxiu = new DadesArxiu();
            arxiu.setNom(dades[i] + ".txt_tagged");
            arxiu.setRuta(RUTA);
            arxiu.setEdat(dades[i + 1]);
            arxiu.setGenere(dades[i + 2]);
            arxiu.setOrigen("E");
            manager.getDadesArxius().put(dades[i] + ".txt_tagged", arxiu);
        }
        return manager;
    }

    @Test
    public void calculaMetriquesComptaElTextIDonaLes32Metriques() throws Exception {
        DadesArxiuManager manager = manager("autor1", "34-", "H");
        new MetricaXMLManager().calculaMetriques(manager, "Sexe", null);
        DadesArxiu arxiu = manager.getDadesArxiu("autor1.tbf.xml");
        Map<String, Double> v = arxiu.getValors();
        String[] noms = { "N", "Nlex", "Nv", "Nn", "Na", "Nr", "Nslex", "T", "Tlex", "Ts", "Tvs", "Tv", "Tn", "Ta", "Tr", "p" };
        // Expected values pair with noms by position; p = 0.2 means the most frequent lemma occurs
        // 3 times among the 15 words (3 / 15).
        double[] esperats = { 15, 10, 3, 4, 2, 1, 6, 12, 9, 5, 1, 3, 3, 2, 1, 0.2 };
        for (int i = 0; i < noms.length; i++) assertEquals(noms[i], esperats[i], v.get(noms[i]), 1e-9);

        Map<String, Double> m = arxiu.getMetriques();
        assertEquals(32, m.size());
        // The VPL key ends in a space, and the next test expects the same key.
        assertTrue(m.containsKey("VPL ") && m.containsKey("VGC-IIad") && m.containsKey("SV-I5"));
        // DL is Nlex over N: 10 / 15.
        assertEquals(10.0 / 15, m.get("DL"), 1e-9);
        // perro 2 vegades i 8 types lèxics més 1 vegada: K = 10^4 (8 + 4 - 10) / 10^2
        assertEquals(200.0, m.get("YuleK"), 1e-9);
        assertEquals(12.0, m.get("ZIPF"), 1e-6);
    }

    @Test
    public void calculaMetriquesSeleccionadesNomesGuardaLesTriades() throws Exception {
        DadesArxiuManager manager = manager("autor1", "34-", "H");
        new MetricaXMLManager().calculaMetriquesSeleccionades(new ArrayList<String>(Arrays.asList("DL", "VPL")), null, manager, "Sexe");
        // Asking for VPL stores it under the key with a trailing space, and no metric besides the
        // two requested is kept.
        assertEquals(new HashSet<String>(Arrays.asList("DL", "VPL ")),
                manager.getDadesArxiu("autor1.tbf.xml").getMetriques().keySet());
    }

    @Test
    public void elsArxiusDeMetriquesEsLlegeixenAmbWeka() throws Exception {
        DadesArxiuManager manager = manager("autor1", "34-", "H", "autor2", "35+", "M");
        // Edat is passed as an extra attribute and is expected just before the class.
        new MetricaXMLManager().calculaMetriques(manager, "Sexe", new ArrayList<String>(Arrays.asList("Edat")));
        File sortida = File.createTempFile("metriques", "");
        manager.carregaMetricsAfitxer(sortida.getPath());
        // The same checks run on the named CSV file and on the temporary file, so both must hold
        // the same content.
        for (String arxiu : new String[] { sortida.getPath() + ".csv", manager.creaArxiuTmpMetriques() }) {
            Instances dades = new Instances(new FileReader(arxiu));
            assertEquals(2, dades.numInstances());
            // 32 metrics + Edat + class = 34 attributes.
            assertEquals(34, dades.numAttributes());
            assertEquals("Edat", dades.attribute(32).name());
            assertEquals("class", dades.attribute(33).name());
            HashSet<String> files = new HashSet<String>();
            // Instance order is not assumed: age and class are joined for each row and compared as
            // a set.
            for (int i = 0; i < 2; i++) files.add(dades.instance(i).stringValue(32) + dades.instance(i).stringValue(33));
            assertEquals(new HashSet<String>(Arrays.asList("34-H", "35+M")), files);
            // A minimum DL of 0.667 means values are written rounded to three decimals: 10 / 15 =
            // 0.6667 becomes 0.667.
            assertEquals(0.667, dades.attributeStats(dades.attribute("DL").index()).numericStats.min, 1e-9);
        }
    }

    @Test
    public void lEdatComAClasseIUnaMetricaSenseValor() throws Exception {
        DadesArxiuManager manager = manager("autor1", "34-", "H", "autor2", "35+", "M");
        for (DadesArxiu arxiu : manager.getDadesArxius().values()) {
            // The metrics are put in directly, without calculaMetriques, so only DL and TTR exist
            // and the class is set by hand below.
            arxiu.getMetriques().put("DL", 0.5);
            arxiu.getMetriques().put("TTR", arxiu.getEdat().equals("34-") ? null : 0.8);
        }
        // With Edat as the class, attribute 2 comes after DL and TTR and holds the age.
        manager.setAtrPredir("Edat");
        File sortida = File.createTempFile("metriques", "");
        manager.carregaMetricsAfitxer(sortida.getPath());
        for (String arxiu : new String[] { sortida.getPath() + ".csv", manager.creaArxiuTmpMetriques() }) {
            Instances dades = new Instances(new FileReader(arxiu));
            HashSet<String> files = new HashSet<String>();
            for (int i = 0; i < 2; i++) files.add(dades.instance(i).stringValue(2) + dades.instance(i).isMissing(dades.attribute("TTR")));
            // La mètrica sense valor és un valor desconegut, '?'
            assertEquals(new HashSet<String>(Arrays.asList("34-true", "35+false")), files);
        }
    }
}
