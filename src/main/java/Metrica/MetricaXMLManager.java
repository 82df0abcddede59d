package Metrica;

import RenriRel.DadesArxiu;
import RenriRel.DadesArxiuManager;

import OperacionsXml.Script;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MetricaXMLManager {

    private String atrPredir;
    private  Script sc = new Script();
    private boolean metricsCalculades = false;
    
    public MetricaXMLManager() throws IOException {
    }
    
    //setters
    private void setMetricsCalculades(boolean b){
        metricsCalculades = b;
    }
    
    private void setAtrPredir(String atrClasse) {
        atrPredir = atrClasse;
    }
    //getters
    private String getAtrPredir(){
        return atrPredir;
    }
    
    public boolean getmetricsCalculades(){
        return metricsCalculades;
    }
    
    //Metode per calcular els valors per totes les metriques
    public void calculaMetriques(DadesArxiuManager dadesArxiuManager, String atribut, ArrayList<String> atrisSel) throws Exception {
        //obtenim el llistat dels arxius
        HashMap<String, DadesArxiu> arxius = dadesArxiuManager.getDadesArxius();
        //seteamos quin es l'atribut que volem predir, apart de la classe
        setAtrPredir(atribut);
        //en el dadesarxiumanager indiquem tambe quin atribut volem predir i els atributs per predir aquest
        dadesArxiuManager.setAtrPredir(atribut);
        dadesArxiuManager.setAtrisDeClasse(atrisSel);
        //recorrem el llistat de dadesarxiu
        Iterator arx = arxius.entrySet().iterator();
        while (arx.hasNext()) {
            Map.Entry ar = (Map.Entry) arx.next();
            DadesArxiu arxiu = (DadesArxiu) ar.getValue();
            // Results are written straight into the map returned by getMetriques, so each file
            // keeps its metrics after this call.
            Map<String, Double> metriques = arxiu.getMetriques();
            //hem de cridar/executar el metode calculaValors d'DadesArxiu dins del metode calculaMetriques
            arxiu.calculaValors(sc);
            
            metriques.put("DL",  densitatLexica(arxiu)); //densitat lexica
            metriques.put("SL",  sofisLexica(arxiu)); //sofisticació lexica
            metriques.put("PFL5",  perfilFreqLexica(arxiu)); //perfil de frequencies lexiques
            metriques.put("SV-I5",  sofisVerbalI(arxiu)); //sofisticació verbal I
            metriques.put("SV-II5",  sofisVerbalII(arxiu)); //sofisticació verbal II
            metriques.put("SVC5",  sofisVerbalCorregida(arxiu)); //sofisticació verbal corregida
            metriques.put("TTR",  typeTokenRatio(arxiu)); //type-token ratio
            metriques.put("RTTR",  RootTypeTokenRatio(arxiu)); //root type-token ratio
            metriques.put("TTRB",  TTRbilogaritmic(arxiu)); //TTR bilogaritmic
            metriques.put("TTRC",  TTRCorregit(arxiu)); //TTR corregit
            metriques.put("ac",  aQuadrat(arxiu)); //a quadrat
            metriques.put("UI",  indexUberI(arxiu)); //index uber I
            metriques.put("YuleK",  KdeYule(arxiu));// mesures de vocabulari constant, K de Yule
            metriques.put("ZIPF",  ZdeZipf(arxiu)); // mesures de vocabulari constant, Z de ZIPF
            // The key "VPL " carries a trailing space; code that reads this metric back must use
            // the same spelling.
            metriques.put("VPL ",  varParaulesLex(arxiu)); // Variació de Paraules Lèxiques VPL
            metriques.put("VG-In",  varGInoms(arxiu));// Variació de Gramàtica VG-I en Noms
            metriques.put("VG-Iv",  varGIverbs(arxiu));// Variació de Gramàtica VG-I en Verbs
            metriques.put("VG-Ia",  varGIadjectius(arxiu));// Variació de Gramàtica VG-I en Adjectius
            metriques.put("VG-Iad",  varGIadverbis(arxiu));// Variació de Gramàtica VG-I en Adverbis 
            metriques.put("VG-IIn",  varGIInoms(arxiu));//Variació de Gramàtica VG-II en Noms
            metriques.put("VG-IIv",  varGIIverbs(arxiu));//Variació de Gramàtica VG-II en Verbs
            metriques.put("VG-IIa",  varGIIadjectius(arxiu));//Variació de Gramàtica VG-II en Adjectius
            metriques.put("VG-IIad",  varGIIadverbis(arxiu));//Variació de Gramàtica VG-II en Adverbis 
            metriques.put("VM",  varMod(arxiu));//Variació de modificadors
            metriques.put("VG2-IIn",  varGQuadradaNoms(arxiu));//Variació de Gramàtica Quadrada VG2-II Noms
            metriques.put("VG2-IIv",  varGQuadradaVerbs(arxiu));//Variació de Gramàtica Quadrada VG2-II Verbs
            metriques.put("VG2-IIa",  varGQuadradaAdjectius(arxiu));//Variació de Gramàtica Quadrada VG2-II Adjectius
            metriques.put("VG2-IIad",  varGQuadradaAdverbis(arxiu));//Variació de Gramàtica Quadrada VG2-II Adverbis
            metriques.put("VGC-IIn",  varGCorregidaNoms(arxiu));//Variació de Gramàtica Corregida VG-II Noms
            metriques.put("VGC-IIv",  varGCorregidaVerbs(arxiu));//Variació de Gramàtica Corregida VG-II Verbs
            metriques.put("VGC-IIa",  varGCorregidaAdjectius(arxiu));//Variació de Gramàtica Corregida VG-II Adjectius
            metriques.put("VGC-IIad",  varGCorregidaAdverbis(arxiu));//Variació de Gramàtica Corregida VG-II Adverbis

        }
        // The flag is set only after every file has been processed; an exception part-way leaves
        // it false.
        setMetricsCalculades(true);
    }

    //Metode per calcular els valors per les metriques seleccionades per l'usuari
    public void calculaMetriquesSeleccionades(ArrayList<String> metriquesSel, ArrayList<String> atrisSel, DadesArxiuManager dadesArxiuManager, String atriClasse) throws Exception {
        //obtenim el llistat dels arxius i els recorrem
        HashMap<String, DadesArxiu> arxius = dadesArxiuManager.getDadesArxius();
        //seteamos quin es l'atribut que volem predir, apart de la classe
        setAtrPredir(atriClasse);
        //en el dadesarxiumanager indiquem tambe quin atribut volem predir i els atributs per calcular aquest
        dadesArxiuManager.setAtrPredir(atriClasse);
        dadesArxiuManager.setAtrisDeClasse(atrisSel);
        
        Iterator arx = arxius.entrySet().iterator();
        while (arx.hasNext()) {
            Map.Entry ar = (Map.Entry) arx.next();
            DadesArxiu arxiu = (DadesArxiu) ar.getValue();
            Map<String, Double> metriques = arxiu.getMetriques();
            //hem de cridar/executar el metode calculaValors d'DadesArxiu dins del metode calculaMetriques
            arxiu.calculaValors(sc);
               
            if (metriquesSel.contains("DL")) metriques.put("DL",  densitatLexica(arxiu)); //densitat lexica
            if (metriquesSel.contains("SL")) metriques.put("SL",  sofisLexica(arxiu)); //sofisticació lexica
            if (metriquesSel.contains("PFL5")) metriques.put("PFL5",  perfilFreqLexica(arxiu)); //perfil de frequencies lexiques
            if (metriquesSel.contains("SV-I5")) metriques.put("SV-I5",  sofisVerbalI(arxiu)); //sofisticació verbal I
            if (metriquesSel.contains("SV-II5")) metriques.put("SV-II5",  sofisVerbalII(arxiu)); //sofisticació verbal II
            if (metriquesSel.contains("SVC5")) metriques.put("SVC5",  sofisVerbalCorregida(arxiu)); //sofisticació verbal corregida
            if (metriquesSel.contains("TTR")) metriques.put("TTR",  typeTokenRatio(arxiu)); //type-token ratio
            if (metriquesSel.contains("RTTR")) metriques.put("RTTR",  RootTypeTokenRatio(arxiu)); //root type-token ratio
            if (metriquesSel.contains("TTRB")) metriques.put("TTRB",  TTRbilogaritmic(arxiu)); //TTR bilogaritmic
            if (metriquesSel.contains("TTRC")) metriques.put("TTRC",  TTRCorregit(arxiu)); //TTR corregit
            if (metriquesSel.contains("ac")) metriques.put("ac",  aQuadrat(arxiu)); //a quadrat
            if (metriquesSel.contains("UI")) metriques.put("UI",  indexUberI(arxiu)); //index uber I
            if (metriquesSel.contains("YuleK")) metriques.put("YuleK",  KdeYule(arxiu));// mesures de vocabulari constant, K de Yule
            if (metriquesSel.contains("ZIPF")) metriques.put("ZIPF",  ZdeZipf(arxiu)); // mesures de vocabulari constant, Z de ZIPF
            // The selection is checked as "VPL" but stored under "VPL ", with a trailing space.
            if (metriquesSel.contains("VPL")) metriques.put("VPL ",  varParaulesLex(arxiu)); // Variació de Paraules Lèxiques VPL
            if (metriquesSel.contains("VG-In")) metriques.put("VG-In",  varGInoms(arxiu));// Variació de Gramàtica VG-I en Noms
            if (metriquesSel.contains("VG-Iv")) metriques.put("VG-Iv",  varGIverbs(arxiu));// Variació de Gramàtica VG-I en Verbs
            if (metriquesSel.contains("VG-Ia")) metriques.put("VG-Ia",  varGIadjectius(arxiu));// Variació de Gramàtica VG-I en Adjectius
            if (metriquesSel.contains("VG-Iad")) metriques.put("VG-Iad",  varGIadverbis(arxiu));// Variació de Gramàtica VG-I en Adverbis 
            if (metriquesSel.contains("VG-IIn")) metriques.put("VG-IIn",  varGIInoms(arxiu));//Variació de Gramàtica VG-II en Noms
            if (metriquesSel.contains("VG-IIv")) metriques.put("VG-IIv",  varGIIverbs(arxiu));//Variació de Gramàtica VG-II en Verbs
            if (metriquesSel.contains("VG-IIa")) metriques.put("VG-IIa",  varGIIadjectius(arxiu));//Variació de Gramàtica VG-II en Adjectius
            if (metriquesSel.contains("VG-IIad")) metriques.put("VG-IIad",  varGIIadverbis(arxiu));//Variació de Gramàtica VG-II en Adverbis 
            if (metriquesSel.contains("VM")) metriques.put("VM",  varMod(arxiu));//Variació de modificadors
            if (metriquesSel.contains("VG2-IIn")) metriques.put("VG2-IIn",  varGQuadradaNoms(arxiu));//Variació de Gramàtica Quadrada VG2-II Noms
            if (metriquesSel.contains("VG2-IIv")) metriques.put("VG2-IIv",  varGQuadradaVerbs(arxiu));//Variació de Gramàtica Quadrada VG2-II Verbs
            if (metriquesSel.contains("VG2-IIa")) metriques.put("VG2-IIa",  varGQuadradaAdjectius(arxiu));//Variació de Gramàtica Quadrada VG2-II Adjectius
            if (metriquesSel.contains("VG2-IIad")) metriques.put("VG2-IIad",  varGQuadradaAdverbis(arxiu));//Variació de Gramàtica Quadrada VG2-II Adverbis
            if (metriquesSel.contains("VGC-IIn")) metriques.put("VGC-IIn",  varGCorregidaNoms(arxiu));//Variació de Gramàtica Corregida VG-II Noms
            if (metriquesSel.contains("VGC-IIv")) metriques.put("VGC-IIv", varGCorregidaVerbs(arxiu));//Variació de Gramàtica Corregida VG-II Verbs
            if (metriquesSel.contains("VGC-IIa")) metriques.put("VGC-IIa",  varGCorregidaAdjectius(arxiu));//Variació de Gramàtica Corregida VG-II Adjectius
            if (metriquesSel.contains("VGC-IIad")) metriques.put("VGC-IIad",  varGCorregidaAdverbis(arxiu));//Variació de Gramàtica Corregida VG-II Adverbis
        }
        // Metrics computed earlier and not selected now stay in each file map, since nothing is
        // removed.
        metricsCalculades = true;
    }

    
    //densitat lexica: paraules lexiques entre el total de paraules
    private double densitatLexica(DadesArxiu arxiu){
        return arxiu.getValors().get("Nlex") / arxiu.getValors().get("N");
    }
    
    //sofis Lexica
    private double sofisLexica(DadesArxiu arxiu) {
        return arxiu.getValors().get("Nslex") / arxiu.getValors().get("Nlex");
    }
    
    //perfil de frequencies lexiques
    private double perfilFreqLexica(DadesArxiu arxiu) {
        return arxiu.getValors().get("Ts") / arxiu.getValors().get("T");
    }

    //Sofisticacion verbal I
    private double sofisVerbalI(DadesArxiu arxiu) {
        return arxiu.getValors().get("Tvs") / arxiu.getValors().get("Nv");
    }

    //Sofisticacion verbal II
    private double sofisVerbalII(DadesArxiu arxiu) {
        return Math.pow(arxiu.getValors().get("Tvs"), 2) / arxiu.getValors().get("Nv");
    }

    //Sofisticacion verbal Corregida
    private double sofisVerbalCorregida(DadesArxiu arxiu) {
        return arxiu.getValors().get("Tvs") / Math.sqrt(2 * arxiu.getValors().get("Nv"));
    }
    
    //METRIQUES DE DIVERSITAT LLEXICA
    
    //type-token ratio (TTR)
    private double typeTokenRatio(DadesArxiu arxiu) {
        return arxiu.getValors().get("T") / arxiu.getValors().get("N");
    }

    //Root type-token ratio (RTTR)
    private double RootTypeTokenRatio(DadesArxiu arxiu) {
        return arxiu.getValors().get("T") / Math.sqrt(arxiu.getValors().get("N"));
    }

    //TTR bilogaritmic
    private double TTRbilogaritmic(DadesArxiu arxiu) {
         
        return Math.log(arxiu.getValors().get("T"))/Math.log(arxiu.getValors().get("N"));
        
    }

    //TTR Corregit
    private double TTRCorregit(DadesArxiu arxiu) {
        return arxiu.getValors().get("T") / (Math.sqrt(2 * arxiu.getValors().get("N")));
        
    }

    //a Quadrat
    private double aQuadrat(DadesArxiu arxiu) {
        return (Math.log(arxiu.getValors().get("N")) - Math.log(arxiu.getValors().get("T")))/Math.pow(Math.log(arxiu.getValors().get("N")),2);
    }

    //Index Uber I
    private double indexUberI(DadesArxiu arxiu) {
        return Math.pow(Math.log(arxiu.getValors().get("N")),2)/(Math.log(arxiu.getValors().get("N")) - Math.log(arxiu.getValors().get("T")));
    }
    
    //K de Yule
    private double KdeYule(DadesArxiu arxiu){
        Double sum = 0.0;
        double Ti;
        double i;
        HashMap<Double, Double> numTypes = arxiu.getFreqTypes();
        Iterator ti = numTypes.entrySet().iterator();
        while (ti.hasNext()) {
            Map.Entry t = (Map.Entry) ti.next();
            i = (double) t.getKey();
            Ti = (double) t.getValue();
            sum = sum + Math.pow(i,2) * Ti;
        }
        sum = (10000 * (sum - arxiu.getValors().get("Nlex"))) / Math.pow(arxiu.getValors().get("Nlex"), 2);
        return sum;
    }
    
    //Z de Zipf
    private double ZdeZipf(DadesArxiu arxiu){
        return (arxiu.getValors().get("Z") * arxiu.getValors().get("N") * Math.log(arxiu.getValors().get("N") / arxiu.getValors().get("Z")))/
               ((arxiu.getValors().get("N") - arxiu.getValors().get("Z")) * Math.log(arxiu.getValors().get("p") * arxiu.getValors().get("Z")));
    }
    
    //METRIQUES DE FREQÜÈNCIA DEFINIDA
    
    //VPL, Variació de Paraules Lèxiques
    private double varParaulesLex(DadesArxiu arxiu) {
        return arxiu.getValors().get("Tlex") / arxiu.getValors().get("Nlex");
    }
    
    //VG-I, Variació de Gramàtica en Noms
    private double varGInoms(DadesArxiu arxiu){
        return arxiu.getValors().get("Tn") / arxiu.getValors().get("Nlex");
    }
    
        //VG-I, Variació de Gramàtica en Verbs
    private double varGIverbs(DadesArxiu arxiu){
        return arxiu.getValors().get("Tv")/arxiu.getValors().get("Nlex");
    }

    
    //VG-I, Variació de Gramàtica en Adjectius
    private double varGIadjectius(DadesArxiu arxiu){
        return arxiu.getValors().get("Ta")/arxiu.getValors().get("Nlex");
    }

    //VG-I, Variació de Gramàtica en Adverbis
    private double varGIadverbis(DadesArxiu arxiu){
        return arxiu.getValors().get("Tr")/arxiu.getValors().get("Nlex");
    }
    
    //VG-II, Variació de Gramàtica en Noms
    private double varGIInoms(DadesArxiu arxiu){
        return arxiu.getValors().get("Tn")/(arxiu.getValors().get("Nn"));
    }
    
    //VG-II, Variació de Gramàtica en Verbs
    private double varGIIverbs(DadesArxiu arxiu){
        return arxiu.getValors().get("Tv")/arxiu.getValors().get("Nv");
    }
    
    //VG-II, Variació de Gramàtica en Adjectius
    private double varGIIadjectius(DadesArxiu arxiu){
        return arxiu.getValors().get("Ta")/arxiu.getValors().get("Na");
    }
    
    //VG-II, Variació de Gramàtica en Adverbis
    private double varGIIadverbis(DadesArxiu arxiu){
        return arxiu.getValors().get("Tr")/arxiu.getValors().get("Nr");
    }
    
    //Variáció modificadors
    private double varMod(DadesArxiu arxiu){
        return (arxiu.getValors().get("Ta") + arxiu.getValors().get("Tr"))/arxiu.getValors().get("Nlex");
    }
    
    //Variació de Gramàtica Quadrada VG2-II Noms
    private double varGQuadradaNoms(DadesArxiu arxiu){
        return (Math.pow(arxiu.getValors().get("Tn"),2))/arxiu.getValors().get("Nn");
    }
    //Variació de Gramàtica Quadrada VG2-II Verbs
    private double varGQuadradaVerbs(DadesArxiu arxiu){
        return (Math.pow(arxiu.getValors().get("Tv"),2))/arxiu.getValors().get("Nv");
    }
    //Variació de Gramàtica Quadrada VG2-II Adjectius
    private double varGQuadradaAdjectius(DadesArxiu arxiu){
        return (Math.pow(arxiu.getValors().get("Ta"),2))/arxiu.getValors().get("Na");
    }
    //Variació de Gramàtica Quadrada VG2-II Adverbis
    private double varGQuadradaAdverbis(DadesArxiu arxiu){
        return (Math.pow(arxiu.getValors().get("Tr"),2))/arxiu.getValors().get("Nr");
    }
    
    //Variació de Gramàtica Corregida VG-II Noms
    private double varGCorregidaNoms(DadesArxiu arxiu){
        return arxiu.getValors().get("Tn") / Math.sqrt(2 * arxiu.getValors().get("Nn"));
    }
    //Variació de Gramàtica Corregida VG-II Verbs
    private double varGCorregidaVerbs(DadesArxiu arxiu){
        return arxiu.getValors().get("Tv") / Math.sqrt(2 * arxiu.getValors().get("Nv"));
    }

    //Variació de Gramàtica Corregida VG-II Adjectius
    private double varGCorregidaAdjectius(DadesArxiu arxiu){
        return arxiu.getValors().get("Ta") / Math.sqrt(2 * arxiu.getValors().get("Na"));
    }
    
    //Variació de Gramàtica Corregida VG-II Adverbis
    private double varGCorregidaAdverbis(DadesArxiu arxiu){
        return arxiu.getValors().get("Tr") / Math.sqrt(2 * arxiu.getValors().get("Nr"));
    }
    
}
