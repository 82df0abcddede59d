/*
 * Summarizes the String-to-Double map from ClassificacioManager.getPAs as its mean, highest entry
 * and lowest entry. It also turns how often each attribute index occurs across a list of
 * Combinacio objects into a percentage of the list size. The methods keep no state, so they can be
 * called in any order.
 */
package Estadistica;

import Lorvolio.ClassificacioManager;
import Lorvolio.Combinacio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EstadisticaManager {
    
    public EstadisticaManager(){
        
    }

    public double calculaPromig(ClassificacioManager classManager) {
        double suma = 0.0;
        Iterator prc = classManager.getPAs().entrySet().iterator();
        while (prc.hasNext()) {
            Map.Entry pr = (Map.Entry) prc.next();
            Double prActual = (Double) pr.getValue();
            suma = suma + prActual;
        }
        // An empty map gives 0.0/0, which is NaN rather than an exception.
        return suma / classManager.getPAs().size();
    }

    public HashMap<String, Double> getMillorPA(ClassificacioManager classManager) {
        // Starting at -10000 means an empty map, or one whose values are all at or below -10000,
        // yields a single entry with a null key and -10000.
        Double maxim = new Double(-10000);
        String funcio = null;
        HashMap<String, Double> millor = new HashMap();
        Iterator prc = classManager.getPAs().entrySet().iterator();
        while (prc.hasNext()) {
            Map.Entry pr = (Map.Entry) prc.next();
            Double prActual = (Double) pr.getValue();

            // The strict comparison keeps the first key reached among ties, in the map's iteration
            // order.
            if (prActual > maxim) {
                maxim = prActual;
                funcio = (String) pr.getKey();
            }
        }
        millor.put(funcio, maxim);
        return millor;
    }

    public HashMap<String, Double> getPitjorPA(ClassificacioManager classManager) {
        // Likewise, if no value is below 10000, the result maps null to 10000.
        Double menor = new Double(10000);
        String funcio = null;
        HashMap<String, Double> pitjor = new HashMap();
        Iterator prc = classManager.getPAs().entrySet().iterator();
        while (prc.hasNext()) {
            Map.Entry pr = (Map.Entry) prc.next();
            Double prActual = (Double) pr.getValue();

            if (prActual < menor) {
                menor = prActual;
                funcio = (String) pr.getKey();
            }
        }
        pitjor.put(funcio, menor);
        return pitjor;
    }

    public HashMap<Integer, Double> getPercentatgesUsAtributsSeleccionats(ArrayList<Combinacio> combinacions) {
        // With an empty list no index is counted, so the result is empty and the division below
        // never runs.
        int totCombis = combinacions.size();
        HashMap<Integer, Integer> atributFrequencia = new HashMap(); //el hashmap contindria els indexs dels atributs i la seva frequencia
        HashMap<Integer, Double> atributPercentatge = new HashMap(); //el hashmap contindria els indexs dels atributs i el seu percentatge
        //omplim el hashmap amb les frequencies
        for (Combinacio com : combinacions) {
            int[] index = com.getIndices();
            for (int i = 0; i < index.length; i++) {
                if (atributFrequencia.containsKey(index[i])) {
                    atributFrequencia.put(index[i], atributFrequencia.get(index[i]) + 1);
                } else {
                    atributFrequencia.put(index[i], 1);
                }
            }
        }
        //calculem els percentatges
        Iterator atr = atributFrequencia.entrySet().iterator();
        while (atr.hasNext()) {
            Map.Entry at = (Map.Entry) atr.next();
            Integer freq = (Integer) at.getValue();
            Integer atribut = (Integer) at.getKey();

            // Each occurrence weighs 100/size. For example, 4 combinations with index 2 in three
            // of them gives 25.0*3 = 75.0. An index repeated inside one combination counts twice,
            // so a value can exceed 100.
            Double perc = (100 / (double) totCombis) * freq;
            atributPercentatge.put(atribut, perc);
        }
        return atributPercentatge;
    }
}
