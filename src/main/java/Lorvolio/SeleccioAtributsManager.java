package Lorvolio;

import RenriRel.DadesArxiuManager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import weka.attributeSelection.ASEvaluation;
import weka.attributeSelection.ASSearch;
import weka.attributeSelection.AttributeSelection;
import weka.attributeSelection.BestFirst;
import weka.attributeSelection.CfsSubsetEval;
import weka.attributeSelection.ChiSquaredAttributeEval;
import weka.attributeSelection.ClassifierSubsetEval;
import weka.attributeSelection.ConsistencySubsetEval;
import weka.attributeSelection.FilteredAttributeEval;
import weka.attributeSelection.GeneticSearch;
import weka.attributeSelection.GreedyStepwise;
import weka.attributeSelection.InfoGainAttributeEval;
import weka.attributeSelection.LinearForwardSelection;
import weka.attributeSelection.RankSearch;
import weka.attributeSelection.Ranker;
import weka.attributeSelection.ReliefFAttributeEval;
import weka.attributeSelection.WrapperSubsetEval;
import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.bayes.BayesNet;
import weka.classifiers.bayes.BayesianLogisticRegression;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.bayes.NaiveBayesUpdateable;
import weka.classifiers.lazy.IB1;
import weka.classifiers.lazy.IBk;
import weka.classifiers.lazy.KStar;
import weka.classifiers.lazy.LWL;
import weka.classifiers.rules.ConjunctiveRule;
import weka.classifiers.rules.DTNB;
import weka.classifiers.rules.DecisionTable;
import weka.classifiers.rules.JRip;
import weka.classifiers.rules.NNge;
import weka.classifiers.rules.OneR;
import weka.classifiers.rules.PART;
import weka.classifiers.rules.ZeroR;
import weka.classifiers.trees.ADTree;
import weka.classifiers.trees.BFTree;
import weka.classifiers.trees.DecisionStump;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.J48graft;
import weka.classifiers.trees.NBTree;
import weka.classifiers.trees.REPTree;
import weka.classifiers.trees.RandomTree;
import weka.core.Instances;
import weka.core.Utils;
import weka.core.converters.ConverterUtils;
import weka.filters.Filter;
import weka.filters.unsupervised.instance.Normalize;

/**
 * Classe que s'encarrega de dur a terme la selecció d'atributs per cada combinació de selectors i avaluadors
 * escollits per l'usuari.
 * 
 */
public class SeleccioAtributsManager {
    
    /** Es la funció de classificació escollida per l'usuari*/
	private String fxClassificacio; 
	
	/** El conjunt de dades amb el que s'estan fent les proves*/
	private Instances dades; 
	/** Direcció de la ubicació de l'arxiu*/
        private String pathToFile; 
	/** Número de folds amb els que s'estan fent les proves */
	private int folds;  
	/** Llista de combinacions de selectors, avaluadors amb les dades de l'Execució*/
	private ArrayList<Combinacio> combinacions= new ArrayList<Combinacio>(); 
        
	/**
	 * Assigna la funció de classificacio
	*/
    private void setFxClassificacio(String funcio) {
		fxClassificacio= funcio;
    }
    
	/**
	 * Assigna la llista de combinacions
	*/
    public void setCombinacions(ArrayList<Combinacio> combis) {
		combinacions= combis;
    }
    
	/**
	 * Obté la llista de combinacions
	*/
	public ArrayList<Combinacio> getCombinacions() {
		return combinacions;
	}
    
	/**
	 * Obté a partir de dos Strings, un que representa el nom del selector i l'altre el nom de l'avaluador
	 * la combinacio corresponent als dos valors que es passen com a parametres
	*/
	public Combinacio buscaCombinacio(String sel, String aval) {
		// Names are compared ignoring case, and the first match is returned. The result is null
		// when no combination has both names.
		for (Combinacio co: combinacions) {
			if( co.getAvaluador().equalsIgnoreCase(aval) 
				&& co.getSelector().equalsIgnoreCase(sel) )
			return co;
		}
		return null;
    }
    
    /**
     * Funcio que implementa un cross-validation entre els valors d'un conjunt i un classificador 
     * @param data: Conjunt
     * @param cls: Classificador a aplicar
     * @return Tasa d'acerts corresponent
     * @throws Exception 
     */
    private double makeCrossValidation(Instances data, Classifier cls, Combinacio combinacio) throws Exception {

        Evaluation eval;
        Evaluation evalAll = new Evaluation(data);
        // One slot per fold: fold n writes slot n, and the CSV writer reads them all.
        double[] prcs=new double[folds];
        
        // trainCV and testCV split the data by position, so this relies on preparaDades having
        // already shuffled the data, and stratified it when the class is nominal, using the same
        // folds value.
        for (int n = 0; n < folds; n++)
	{
		eval = new Evaluation(data);
		Instances train = data.trainCV(folds, n);
		Instances test = data.testCV(folds, n);

		// build and evaluate classifier
		Classifier clsCopy = Classifier.makeCopy(cls);
		clsCopy.buildClassifier(train);
		eval.evaluateModel(clsCopy, test);
                // evalAll accumulates the predictions of every fold, so the returned percentage is
                // pooled over all test instances rather than averaged over folds. For example,
                // folds of 9/10 and 1/2 pool to 10/12 = 83.33, while the mean of 90 and 50 is 70.
                evalAll.evaluateModel(clsCopy, test);
                // Each slot holds the accuracy of that fold alone, because eval is recreated at
                // the start of every fold.
                prcs[n] = eval.pctCorrect();
	}
        
        // This overwrites any percentages the combination already held.
        combinacio.setPrcs(prcs);
        
        return evalAll.pctCorrect();
        
    }
    
    /**
     * Funcio que retorna el objecte selectorEvaluació sobre el que es construeix el selector d'atributs concret.
     * @param SAAvaluador: String que representa el nom del avaluador
     * @return ASEvaluation que es el selector d'atributs corresponent
    */
    private ASEvaluation creaSAAvaluador(String SAAvaluador){
    	
    	// Matching ignores case. An unknown name returns null, which creaSA passes on to the
    	// AttributeSelection unchanged.
    	if(SAAvaluador.equalsIgnoreCase("ChiSquaredAttributeEval")){ return new ChiSquaredAttributeEval();}
    	else if(SAAvaluador.equalsIgnoreCase("CfsSubsetEval")){return new CfsSubsetEval();}
    	else if(SAAvaluador.equalsIgnoreCase("ConsistencySubsetEval")){return new ConsistencySubsetEval();}
    	else if(SAAvaluador.equalsIgnoreCase("FilteredAttributeEval")){return new FilteredAttributeEval();}
    	else if(SAAvaluador.equalsIgnoreCase("InfoGainAttributeEval")){return new InfoGainAttributeEval();}
    	else if(SAAvaluador.equalsIgnoreCase("ReliefFAttributeEval")){return new ReliefFAttributeEval();}
    	else if(SAAvaluador.equalsIgnoreCase("WrapperSubsetEval")){return new WrapperSubsetEval();}
    	else if(SAAvaluador.equalsIgnoreCase("ClassifierSubsetEval")){return new ClassifierSubsetEval();}
    	else return null; 
    	
    }
    
    /**
     * Funcio que retorna el objecte cerca que s'utilitza per fer la selecció d'atributs.
     * @param SACercador: String que representa el nom del selector
     * @return ASSearch que es el selector d'atributs corresponent
    */
    private ASSearch creaSACercador(String SACercador){
    	
    	// Matching ignores case. An unknown name returns null.
    	if(SACercador.equalsIgnoreCase("BestFirst")){return new BestFirst();}
    	
    	else if(SACercador.equalsIgnoreCase("GeneticSearch")){return new GeneticSearch();}
    	
    	else if(SACercador.equalsIgnoreCase("LinearForwardSelection")){return new LinearForwardSelection();}
    	
    	else if(SACercador.equalsIgnoreCase("RankSearch")){return new RankSearch();}
    	
    	else if(SACercador.equalsIgnoreCase("Ranker")){return new Ranker();}
    	
    	else if(SACercador.equalsIgnoreCase("GreedyStepwise")){return new GreedyStepwise();}
    	
    	else return null;

    }
    
	/**
	 * Funcio que preparar les dades i formats dels objectes per fer seleccio d'atributs
	 * @throws Exception 
	 */
	private void preparaDades() throws Exception {
            
                //Carregar conjunt de dades passat per arguments
		ConverterUtils.DataSource source = new ConverterUtils.DataSource(pathToFile);
		Instances data = source.getDataSet();
                //S'estableix la darrera com a classe
		data.setClassIndex(data.numAttributes() - 1);

		// Preparem el filtre de normalitzacio
		Normalize filter1 = new Normalize();
		filter1.setInputFormat(data);
		data = Filter.useFilter(data, filter1);

		// The fixed seed makes the shuffle, and therefore the fold contents, identical on every
		// run with the same file.
		int seed = 1;

		Random rand = new Random(seed);

		//Creem dades de test + entrenament

		dades = new Instances(data);

		// The shuffle works on a copy, so the loaded data set keeps its original order.
		dades.randomize(rand);

		// estratificar
		if (dades.classAttribute().isNominal()){ dades.stratify(folds);}
	}
    
    /**
     * Creacio de la l'objecte funcio de classificacio
     * @param funcio: String associat a la funció a crear
     * @return el classificador que es vol utilitzar
    */
    private Classifier creaFxClassificacio(String funcio) {
    
        //Classificadors d'tipus bayes
    if (funcio.equalsIgnoreCase("NaiveBayes"))
		return new NaiveBayes();

	else if (funcio.equalsIgnoreCase("BayesNet"))
		return new BayesNet();

	else if (funcio.equalsIgnoreCase("BayesianLogisticRegression"))
		return new BayesianLogisticRegression();

	else if (funcio.equalsIgnoreCase("NaiveBayesUpdateable"))
		return new NaiveBayesUpdateable();

	//Classificadors d'tpus lazy
	else if (funcio.equalsIgnoreCase("IB1"))
		return new IB1();

	else if (funcio.equalsIgnoreCase("IBk"))
		return new IBk();

	else if (funcio.equalsIgnoreCase("KStar"))
		return new KStar();

	else if (funcio.equalsIgnoreCase("LWL"))
		return new LWL();

	//Classificadors basats en regles
	else if (funcio.equalsIgnoreCase("conjunctiveRule"))
		return new ConjunctiveRule();

	else if (funcio.equalsIgnoreCase("DTNB"))
		return new DTNB();

	else if (funcio.equalsIgnoreCase("decisionTable"))
		return new DecisionTable();

	else if (funcio.equalsIgnoreCase("JRip"))
		return new JRip();

	else if (funcio.equalsIgnoreCase("NNge"))
		return new NNge();

	else if (funcio.equalsIgnoreCase("OneR"))
		return new OneR();

	else if (funcio.equalsIgnoreCase("PART"))
		return new PART();

	else if (funcio.equalsIgnoreCase("ZeroR"))
		return new ZeroR();

	//Classificadors d'tpus Tree
	else if (funcio.equalsIgnoreCase("ADTree"))
		return new ADTree();

	else if (funcio.equalsIgnoreCase("BFTree"))
		return new BFTree();

	else if (funcio.equalsIgnoreCase("decisionStump"))
		return new DecisionStump();
	
	else if (funcio.equalsIgnoreCase("J48"))
		return new J48();

	else if (funcio.equalsIgnoreCase("J48graft"))
		return new J48graft();

	else if (funcio.equalsIgnoreCase("NBTree"))
		return new NBTree();

	else if (funcio.equalsIgnoreCase("REPTree"))
		return new REPTree();

	else if (funcio.equalsIgnoreCase("randomTree"))
		return new RandomTree();
	else 
		return null;
    }
    
    /**
     * Funcio que retorna l'objecte SelectorAtributs a partir d'un cerca i un avaluador concrets 
     * @param cercador: El cercador de SA
     * @param avaluador: L'avaluador de SA
     * @return L'element AttributeSelection que representa l'objecte que selcciona els atributs 
     * a partir d'un cercador i un avaluador  concrets
    */
    private AttributeSelection creaSA(String cercador, String avaluador) throws Exception{

                // Creacio de l'avaluador del selector
                ASEvaluation eval = creaSAAvaluador(avaluador);
                //Creacio de la cerca del selector
                ASSearch search = creaSACercador(cercador);
                
                //Creem propiament el selector
                return preparaSelectorAtributs(search, eval);
    }
    
    /**
     * Funcio que retorna l'objecte SelectorAtributs a partir d'un cerca i un avaluador.
     * @param search: El cerca del SA
     * @param eval: L'avaluador del SA
    */    
    private AttributeSelection preparaSelectorAtributs(ASSearch search, ASEvaluation eval) {

		// The evaluator and the search are only stored here. Nothing runs until SelectAttributes
		// is called.
		AttributeSelection attSel = new AttributeSelection();

		attSel.setEvaluator(eval);

		attSel.setSearch(search);

		return attSel;
    }
    
    /**
     * Fem tota la funció de selecció d'atributs possible
     * @param path: Path del arxiu amb les dades
     * @param pathResults: Path de destí dels resultats
     * @param folds: Número de folds amb el quals s'està treballant
     * @param funcio: Funció de classificació escollida
     * @param selAval: Llistat de tots els selectors, avaluadors 
     * @param dadesArxiusManager: Es l'objecte manager de dades que serveix per guardar l'arxiu amb les dades a uysar a execució, utilitzat en L'escollit de metrques a part.
     * @throws java.lang.Exception
     */
    public void fesSACercador(String path, String pathResults, Integer folds, String funcio, HashMap<String, String> selAval, DadesArxiuManager dadesArxiusManager) throws Exception {
    	
    	int id=0;
    	Combinacio combinacio;
    	String selector, avaluador;
    	// The list is rebuilt on every call, so results from an earlier run are discarded.
    	combinacions= new ArrayList<Combinacio>();

            //TEST
            System.out.println("-------------------------------------------------------------------------------------------");
            System.out.println("[TEST]: Lista de parelles de selectors, avaluadors: ");
            Iterator it = selAval.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pr = (Map.Entry)it.next();
                String prim = (String)pr.getKey();
                String segon = (String)pr.getValue();
                System.out.println("Selector----> " + prim+", Avaluador----> " + segon);
            }
            
    	setFxClassificacio(funcio);

        // With no path, the data comes from a temporary file built from the chosen metrics. The
        // CSV header later lists those metrics instead of a file name.
        if(path == null){
        	//Triem les mètriques + creo arxiu tmp amb les dades 
            pathToFile = dadesArxiusManager.creaArxiuTmpMetriques().trim();
            //Partim de que les arestes del conjunt ja estan plenes
        }
        else{
        	setPathToFile(path);
        }

        // folds must be set before preparaDades, because stratify uses it.
        setFolds(folds);
        //Agafem tota la descripcio d'arxiu PRIMER CREAR ARXIU TMP
        preparaDades();

        Instances newData;
        AttributeSelection attsel;
        Classifier cls;

        //Generacio de les combinacions mitjancant el selector i avaluador

        Iterator seAv = selAval.entrySet().iterator();
        // The selector name is the map key, so each selector appears with at most one evaluator.
        // HashMap iteration order is unspecified, so ids and CSV rows follow that order, not the
        // order the user chose.
        while(seAv.hasNext()) {
            Map.Entry sa = (Map.Entry)seAv.next();
            selector = (String)sa.getKey();
            avaluador = (String)sa.getValue();
            selector = selector.trim();
            avaluador = avaluador.trim();

            //Combinacio de selector i avaluador. S'ha de fer un objecte de cada combinacio 

            combinacio= new Combinacio(selector, avaluador ,id);
            // The id grows for every entry, including selectors that match no branch below. Those
            // entries are not added to combinacions, so ids can have gaps.
            id++;

    		//Segons el selector fem una o una altra

    		//En cas d'tpus GreedyStepWise

            if(selector.equalsIgnoreCase("GreedyStepwise")){

                attsel = creaSA(selector, avaluador);
                //Apliquem la selecció sobre el conjunt total de dades
                attsel.SelectAttributes(dades);
                newData = attsel.reduceDimensionality(dades);
                cls = creaFxClassificacio(fxClassificacio);
                // The pooled return value is dropped here. Only the per-fold percentages stored in
                // the combination reach the CSV.
                makeCrossValidation(newData, cls, combinacio);

                combinacio.setIndices(attsel.selectedAttributes());
                // The count and the index list are read from the same selection run that produced
                // newData.
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                //Afegim la combinació a les combinacions implementades

                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());

                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));

    		}
            //En cas d'altres algorismes, l'objecte SelectorAtributs es crea d'una manera o una altra.

            else if(selector.equalsIgnoreCase("BestFirst")) {

                attsel = creaSA(selector, avaluador);
                attsel.SelectAttributes(dades);
                newData = attsel.reduceDimensionality(dades);

                cls=creaFxClassificacio(fxClassificacio);

                makeCrossValidation(newData, cls, combinacio);
                combinacio.setIndices(attsel.selectedAttributes());
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                //Afegim la combinacio calculada fins ara
                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());
                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));
            }

            else if(selector.equalsIgnoreCase("GeneticSearch")) {

                attsel = creaSA(selector, avaluador);
                attsel.SelectAttributes(dades);
                newData = attsel.reduceDimensionality(dades);

                cls=creaFxClassificacio(fxClassificacio);

                makeCrossValidation(newData,cls,combinacio);

                combinacio.setIndices(attsel.selectedAttributes());
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());
                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));

            }

            else if(selector.equalsIgnoreCase("LinearForwardSelection")) {

                attsel = creaSA(selector, avaluador);

                attsel.SelectAttributes(dades);

                newData = attsel.reduceDimensionality(dades);

                cls=creaFxClassificacio(fxClassificacio);

                makeCrossValidation(newData,cls,combinacio);
                combinacio.setIndices(attsel.selectedAttributes());
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());
                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));

            }

            else if(selector.equalsIgnoreCase("RankSearch")) {

                attsel = creaSA(selector, avaluador);

                attsel.SelectAttributes(dades);
                newData=attsel.reduceDimensionality(dades);

                cls=creaFxClassificacio(fxClassificacio);

                makeCrossValidation(newData,cls,combinacio);
                combinacio.setIndices(attsel.selectedAttributes());
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());
                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));
            }

            else if (selector.equalsIgnoreCase("Ranker")) {

                attsel = creaSA(selector, avaluador);

                attsel.SelectAttributes(dades);

                newData=attsel.reduceDimensionality(dades);

                cls=creaFxClassificacio(fxClassificacio);
                makeCrossValidation(newData,cls,combinacio);

                combinacio.setIndices(attsel.selectedAttributes());
                combinacio.setNumAtributs(attsel.numberAttributesSelected());
                combinacions.add(combinacio);
                //TEST
                System.out.println("-------------------------------------------------------------------------------------------");
                System.out.println("[TEST]: Selector: " + selector + "; Avaluador: " + avaluador + "; Numero atributs seleccionats: " + combinacio.getNumAtributs());
                System.out.println("[TEST]: Index seleccionats ->  " + Utils.arrayToString(combinacio.getIndices()));

            }
    	}

    	//CARREGUEM LES DADES A UN ARXIU CSV
        renriRelCVaFitxer(pathResults, path, selAval, dadesArxiusManager);

    }
    
    /**
     * Funcio que carrega les dades obtingudes fins al moment a un arxiu CSV
     * @param sFileName: Path del arxiu de resultats
     * @param conjDades: Path del arxiu amb les dades a utilitzar
     * @param selAval: Llista de tots els selectors i avaluadors
     * @param dadesArxiusManager: Es l'objecte manager de dades que serveix per guardar l'arxiu amb les dades a uysar a execució, utilitzat en L'escollit de metrques a part.
     */
    private void renriRelCVaFitxer(String sFileName, String conjDades, HashMap<String, String> selAval, DadesArxiuManager dadesArxiusManager) throws IOException {

        FileWriter fw = new FileWriter(sFileName);
        PrintWriter pw = new PrintWriter(fw);
        try {

        DecimalFormatSymbols sim = new DecimalFormatSymbols();
        // The point separator keeps decimals from clashing with the comma column delimiter
        // whatever the default locale is.
        sim.setDecimalSeparator('.');
        // Two decimals, so 83.3333 is written as "83.33".
        DecimalFormat df = new DecimalFormat("0.00",sim);

        pw.print("Conjunt de dades: ");

        if(conjDades!=null){
            // The data set name is the text between the last '/' and the last '.', for example
            // "dades/iris.arff" gives "iris". A path with no '.' makes puntIndex equal -1 and substring
            // throws. Paths that use only '\' keep their directories.
            int barraIndex = conjDades.lastIndexOf('/');
            int puntIndex = conjDades.lastIndexOf('.');
            pw.print(conjDades.substring(barraIndex+1, puntIndex));
            pw.print('\n');
        }
         else{

            // This is the Unicode escape for "Mètriques", which keeps the source file ASCII-only.
            pw.print("M\u00e8triques");
            pw.print('\n');
            String[] atributs = dadesArxiusManager.getMetriquesEscollides();

            int a = 0;
            pw.print("Atributs: ");
            while(a < atributs.length){
                // Attributes are numbered from 1 in the header, for example "1.x,2.y".
                pw.print((a+1)+"."+atributs[a]);
                if(a < atributs.length - 1){
                    pw.print(',');
                }
                a++;
            }
            pw.print('\n');
        }
       
        pw.print("Classificador"); pw.print(',');
        pw.print("Selector"); pw.print(',');
        pw.print("Avaluador"); pw.print(',');
        // One fold column per fold, matching the size of the percentage array.
        for(int i=1;i<=folds;i++){
            pw.print("fold "+i); pw.print(',');
        }

        pw.print("#atributs"); pw.print(',');
        pw.print("llista d'atributs seleccionats");
        pw.print('\n');

        // There is one row per stored combination, in the order they were added.
        for(int num=0; num< combinacions.size(); num++){

            int index = 0;

            Combinacio actual = combinacions.get(num);

            pw.print(fxClassificacio); pw.print(',');
            pw.print(actual.getSelector());pw.print(',');
            pw.print(actual.getAvaluador());pw.print(',');
            
            double[] valors = actual.getPrcs();
            
            // Commas go between the fold values only. The separator before the attribute count is
            // printed after the loop.
            while(index < valors.length){
                pw.print(df.format(valors[index]));
                if(index < valors.length - 1){
                    pw.print(',');
                }
                index++;
            }
            
            pw.print(',');
            pw.print(actual.getNumAtributs());pw.print(',');
            int [] lista = actual.getIndices();
            pw.print(Utils.arrayToString(lista));
            pw.print('\n');

        }

        pw.flush();
        } finally {
        pw.close();
        fw.close();
        }

        System.out.println("[TEST]: Dades carregades correctament en arxiu csv...");

    }

    /**
     * Assigna el valor de la direcció de l'arxiu amb les dades
     * @param pathToFile
     */
    private void setPathToFile(String pathToFile) {
        this.pathToFile = pathToFile;
    }

    /**
     * Asiigna el valor de número de folds amb els q estem treballant
     * @param plecs: Número de folds
     */
    private void setFolds(Integer plecs) {
        this.folds = plecs;
    }
    
}
