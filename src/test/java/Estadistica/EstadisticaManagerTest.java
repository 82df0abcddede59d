/*
 * Runs a real classification and attribute selection on the shared test ARFF, then checks
 * EstadisticaManager's summaries against figures rebuilt from the managers' own results, so no
 * fixed accuracy numbers are needed. It also fixes which classifier is expected to be best and
 * worst on this data.
 */
package Estadistica;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

import Lorvolio.ClassificacioManager;
import Lorvolio.ClassificacioManagerTest;
import Lorvolio.Combinacio;
import Lorvolio.SeleccioAtributsManager;

public class EstadisticaManagerTest {

    @Test
    public void resumeixLesPrecisionsIElsAtributs() throws Exception {
        ClassificacioManager classificacio = new ClassificacioManager();
        classificacio.calculaFuncionsClassificacio(ClassificacioManagerTest.ARFF, File.createTempFile("cls", ".csv").getPath(),
                new ArrayList<String>(Arrays.asList("ZeroR", "NaiveBayes", "J48")), null, 10);
        HashMap<String, Double> pas = classificacio.getPAs();
        EstadisticaManager estadistica = new EstadisticaManager();

        // The mean is the plain average of the three accuracies, each weighted equally.
        assertEquals((pas.get("ZeroR") + pas.get("NaiveBayes") + pas.get("J48")) / 3, estadistica.calculaPromig(classificacio), 1e-9);
        assertEquals(Collections.max(pas.values()), estadistica.getMillorPA(classificacio).get("NaiveBayes"), 1e-9);
        assertEquals(Collections.min(pas.values()), estadistica.getPitjorPA(classificacio).get("ZeroR"), 1e-9);

        SeleccioAtributsManager seleccio = new SeleccioAtributsManager();
        HashMap<String, String> selAval = new HashMap<String, String>();
        selAval.put("BestFirst", "CfsSubsetEval");
        selAval.put("Ranker", "InfoGainAttributeEval");
        seleccio.fesSACercador(ClassificacioManagerTest.ARFF, File.createTempFile("seleccio", ".csv").getPath(), 10, "J48", selAval, null);
        ArrayList<Combinacio> combinacions = seleccio.getCombinacions();
        HashMap<Integer, Double> esperats = new HashMap<Integer, Double>();
        for (Combinacio co : combinacions) {
            // Each of the two selector/evaluator pairs adds 50, so an index picked by both pairs
            // expects 100 and one picked by a single pair expects 50.
            for (int index : co.getIndices()) esperats.merge(index, 50.0, Double::sum);
        }
        assertEquals(esperats, estadistica.getPercentatgesUsAtributsSeleccionats(combinacions));
    }
}
