package OperacionsXml;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Llegeix un arxiu XML etiquetat (elements token amb els atributs lemma i tag, etiquetes EAGLES)
 * i en compta les paraules i els types que fan servir les mètriques de riquesa lèxica.
 */
public class Script {

    // Categories lèxiques, en l'ordre en què es retornen: verbs, noms, adjectius, adverbis
    private static final String CATEGORIES = "VNAR";

    // Lemes freqüents: un lema lèxic que no hi és es considera sofisticat
    private HashSet<String> lemesFrequents = new HashSet<String>();

    // Freqüència de cada type lèxic de l'últim arxiu llegit
    private HashMap<String, Integer> freqLexics = new HashMap<String, Integer>();

    /**
     * Each non-blank line becomes one lemma, trimmed and lowercased, so it matches the lowercased
     * lemmas compared in calculaValors.
     */
    public Script() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(
                Script.class.getResourceAsStream("lemesFrequents.txt"), StandardCharsets.UTF_8));
        String linia;
        while ((linia = br.readLine()) != null) {
            if (!linia.trim().isEmpty()) lemesFrequents.add(linia.trim().toLowerCase());
        }
        br.close();
    }

    /**
     * Retorna N, Nlex, Nv, Nn, Na, Nr, Nslex, T, Tlex, Ts, Tvs, Tv, Tn, Ta, Tr, Z i p de l'arxiu.
     */
    public Double[] calculaValors(String fitxer) throws Exception {
        NodeList tokens = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(fitxer)).getElementsByTagName("token");
        HashMap<String, Integer> freqTypes = new HashMap<String, Integer>();
        // The field is replaced on every call, so frequenciaPerTypes always reflects only the last
        // file read.
        freqLexics = new HashMap<String, Integer>();
        HashSet<String> sofisticats = new HashSet<String>();
        ArrayList<HashSet<String>> typesCat = new ArrayList<HashSet<String>>();
        for (int c = 0; c < CATEGORIES.length(); c++) typesCat.add(new HashSet<String>());
        double[] nCat = new double[CATEGORIES.length()];
        double N = 0, Nlex = 0, Nslex = 0;

        for (int i = 0; i < tokens.getLength(); i++) {
            Element token = (Element) tokens.item(i);
            String tag = token.getAttribute("tag");
            // The lemma is lowercased, so "Perro" and "perro" count as one type.
            String lema = token.getAttribute("lemma").toLowerCase();
            //la puntuació no és paraula
            if (tag.startsWith("F")) continue;
            N++;
            freqTypes.merge(lema, 1, Integer::sum);
            // An empty tag gives -1 instead of making charAt throw. Any tag not starting with V,
            // N, A or R still counts in N and T but in no lexical count.
            int c = tag.isEmpty() ? -1 : CATEGORIES.indexOf(tag.charAt(0));
            if (c < 0) continue;
            Nlex++;
            nCat[c]++;
            typesCat.get(c).add(lema);
            freqLexics.merge(lema, 1, Integer::sum);
            // Nslex counts tokens, while sofisticats collects types. Two uses of one rare lemma
            // add 2 to Nslex and 1 to Ts.
            if (!lemesFrequents.contains(lema)) {
                Nslex++;
                sofisticats.add(lema);
            }
        }

        double Tvs = 0;
        for (String lema : typesCat.get(0)) {
            if (!lemesFrequents.contains(lema)) Tvs++;
        }
        double T = freqTypes.size();
        // p is the share of the most frequent type, e.g. 3 uses in N = 15 gives 0.2. A file with
        // no non-punctuation token throws here, because Collections.max fails on an empty
        // collection.
        double p = Collections.max(freqTypes.values()) / N;

        // The order must match the list in the method comment: Z is at index 15 and p at index 16.
        return new Double[] { N, Nlex, nCat[0], nCat[1], nCat[2], nCat[3], Nslex, T,
                (double) freqLexics.size(), (double) sofisticats.size(), Tvs,
                (double) typesCat.get(0).size(), (double) typesCat.get(1).size(),
                (double) typesCat.get(2).size(), (double) typesCat.get(3).size(),
                calculaZ(N, T, p), p };
    }

    /**
     * Per l'últim arxiu llegit, quants types lèxics apareixen exactament i vegades, per cada i.
     */
    public HashMap<Double, Double> frequenciaPerTypes() {
        HashMap<Double, Double> vi = new HashMap<Double, Double>();
        // Keys are frequencies and values are type counts: one lemma seen twice and eight seen
        // once give {2.0=1.0, 1.0=8.0}.
        for (Integer f : freqLexics.values()) vi.merge(f.doubleValue(), 1.0, Double::sum);
        return vi;
    }

    // Types que preveu el model de Zipf d'Orlov per a una mida Z
    private static double tipusZipf(double Z, double N, double p) {
        //límit quan Z tendeix a N
        if (Z == N) return N / Math.log(p * N);
        return Z / Math.log(p * Z) * N / (N - Z) * Math.log(N / Z);
    }

    // Z de Zipf: l'arrel de tipusZipf(Z) = T al costat creixent, per bisecció
    private static double calculaZ(double N, double T, double p) {
        //la funció baixa des de Z = 1/p fins a un mínim i després puja: primer es busca el mínim
        double baix = 1 / p, alt = 2 / p;
        // Doubling stops once the curve rises, or after 100 rounds. The extra doubling below makes
        // sure the minimum lies inside [baix, alt].
        for (int i = 0; i < 100 && tipusZipf(2 * alt, N, p) < tipusZipf(alt, N, p); i++) alt = 2 * alt;
        alt = 2 * alt;
        // This is a ternary search. After 200 steps baix sits at the minimum, the start of the
        // rising side.
        for (int i = 0; i < 200; i++) {
            double m1 = baix + (alt - baix) / 3, m2 = alt - (alt - baix) / 3;
            if (tipusZipf(m1, N, p) < tipusZipf(m2, N, p)) alt = m2;
            else baix = m1;
        }
        // alt doubles until tipusZipf(alt) >= T, capped at 100 rounds, so the root is bracketed
        // before bisecting.
        alt = 2 * baix;
        for (int i = 0; i < 100 && tipusZipf(alt, N, p) < T; i++) alt = 2 * alt;
        for (int i = 0; i < 200; i++) {
            double mig = (baix + alt) / 2;
            if (tipusZipf(mig, N, p) < T) baix = mig;
            else alt = mig;
        }
        return (baix + alt) / 2;
    }
}
