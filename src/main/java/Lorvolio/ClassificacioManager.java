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

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.bayes.BayesNet;
import weka.classifiers.bayes.BayesianLogisticRegression;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.bayes.NaiveBayesSimple;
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
import weka.classifiers.rules.Ridor;
import weka.classifiers.rules.ZeroR;
import weka.classifiers.trees.ADTree;
import weka.classifiers.trees.BFTree;
import weka.classifiers.trees.DecisionStump;
import weka.classifiers.trees.FT;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.J48graft;
import weka.classifiers.trees.LADTree;
import weka.classifiers.trees.LMT;
import weka.classifiers.trees.NBTree;
import weka.classifiers.trees.REPTree;
import weka.classifiers.trees.RandomForest;
import weka.classifiers.trees.RandomTree;
import weka.classifiers.trees.SimpleCart;
import weka.core.Instances;
import weka.core.converters.ConverterUtils;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Normalize;

/**
 * @class Classe per realitzar la classificació de les dades i extreure-ne la presició associada.
 *        Taula hash amb les presicions mitjanes.
 *        Taula hash amb les cross validations de cada un.
 */
public class ClassificacioManager {

	// dades sobre les que s'aplica la classificació.
	private Instances dades;

	private String pathToFile;

	private Integer folds;

	private HashMap<String, Double> PAs = new HashMap<String, Double>();

	private HashMap<String, double[]> cvRes = new HashMap<String, double[]>();

	private HashMap<String, double[]> getCVres() {
		return cvRes;
	}

	public HashMap<String, Double> getPAs() {
		return PAs;
	}

	/**
	 * Mètode per establir el valor de pathToFile
	 * 
	 * @param pathToFile
	 */
	private void setPathToFile(String pathToFile) {
		this.pathToFile = pathToFile;
	}

	/**
	 * Mètode per establir el valor de folds
	 * 
	 * @param numFolds
	 */
	private void setFolds(Integer numFolds) {
		this.folds = numFolds;
	}

	/**
	 * Mètode que selecciona les dades a classificar a partir de pathToFile, el path
	 * on es troben les dades
	 */
	private void preparaDades() throws Exception {

		// create data source
		ConverterUtils.DataSource source = new ConverterUtils.DataSource(pathToFile);

		Instances data = source.getDataSet();

		// setting class attribute
		data.setClassIndex(data.numAttributes() - 1);

		System.out.println("Número de instancias es: " + data.numInstances());

		Normalize filter1 = new Normalize();

		// The filter scales every numeric attribute except the class to [0, 1].
		filter1.setInputFormat(data);
		data = Filter.useFilter(data, filter1);

		// randomize data
		int seed = 1;
		Random rand = new Random(seed);
		// Working on a copy leaves the loaded data untouched by the randomize and stratify calls
		// below.
		dades = new Instances(data);

		// The fixed seed 1 makes the shuffle, and therefore the fold split, identical on every
		// run, so results for different classifiers are computed on the same folds.
		dades.randomize(rand);

		if (dades.classAttribute().isNominal()) {
			// Stratifying after randomizing keeps class proportions similar across folds; it is
			// only possible for a nominal class, so numeric classes keep the plain shuffled order.
			dades.stratify(this.folds);
		}

	}

	/**
	 * Mètode privat que efectua un cross validation per una funció de
	 * classificació rebuda per paràmetre.
	 */
	private double makeCrossValidation(Classifier cls, String nomFx) throws Exception {

		Evaluation evalAll = new Evaluation(dades);

		// One slot per fold, so the CSV gets exactly the folds that ran.
		double[] prcs = new double[folds];

		for (int n = 0; n < folds; n++) {
			Evaluation eval = new Evaluation(dades);
			Instances train = dades.trainCV(folds, n);
			Instances test = dades.testCV(folds, n);

			// Each fold trains a fresh copy so the classifier passed in stays untrained and no
			// model state carries over from one fold to the next.
			Classifier clsCopy = Classifier.makeCopy(cls);
			clsCopy.buildClassifier(train);

			eval.evaluateModel(clsCopy, test);
			// evalAll accumulates predictions from every fold, so its pctCorrect is the accuracy
			// over all test instances pooled, not the mean of the per-fold values; with folds of
			// unequal size the two differ.
			evalAll.evaluateModel(clsCopy, test);
			prcs[n] = eval.pctCorrect();

		}
		// A repeated name overwrites the previous fold results for that key.
		cvRes.put(nomFx, prcs);

		return evalAll.pctCorrect();
	}

	/**
	 * Funció de classificació naiveBayes
	 * 
	 * @throws Exception
	 */
	private void naiveBayes() throws Exception {
		Classifier cls = new NaiveBayes();
		PAs.put("NaiveBayes", makeCrossValidation(cls, "NaiveBayes"));
	}

	/**
	 * Funció de classificació bayesNet
	 * 
	 * @throws Exception
	 */
	private void bayesNet() throws Exception {
		Classifier cls = new BayesNet();

		PAs.put("BayesNet", makeCrossValidation(cls, "BayesNet"));
	}

	/**
	 * Funció de classificació bayesianLogisticRegression
	 * 
	 * @throws Exception
	 */
	private void bayesianLogisticRegression() throws Exception {
		Classifier blr = new BayesianLogisticRegression();
		PAs.put("BayesianLogisticRegression", makeCrossValidation(blr, "BayesianLogisticRegression"));
	}

	/**
	 * Funció de classificació naiveBayesUpdatable
	 * 
	 * @throws Exception
	 */
	private void naiveBayesUpdateable() throws Exception {
		Classifier nbu = new NaiveBayesUpdateable();
		PAs.put("NaiveBayesUpdateable", makeCrossValidation(nbu, "NaiveBayesUpdateable"));
	}

	/**
	 * Funció de classificació naiveBayesSimple
	 * 
	 * @throws Exception
	 */
	private void naiveBayesSimple() throws Exception {
		Classifier nbs = new NaiveBayesSimple();
		PAs.put("NaiveBayesSimple", makeCrossValidation(nbs, "NaiveBayesSimple"));
	}

	/**
	 * Funció de classificació IB1
	 * 
	 * @throws Exception
	 */
	private void IB1() throws Exception {
		Classifier ib1 = new IB1();
		PAs.put("IB1", makeCrossValidation(ib1, "IB1"));
	}

	/**
	 * Funció de classificació IBk
	 * 
	 * @throws Exception
	 */
	private void IBk() throws Exception {
		// IBk is built with 150 neighbours.
		Classifier ibk = new IBk(150);
		PAs.put("IBk", makeCrossValidation(ibk, "IBk"));
	}

	/**
	 * Funció de classificació KStar
	 * 
	 * @throws Exception
	 */
	private void KStar() throws Exception {
		Classifier kstr = new KStar();
		PAs.put("KStar", makeCrossValidation(kstr, "KStar"));
	}

	/**
	 * Funció de classificació LWL
	 * 
	 * @throws Exception
	 */
	private void LWL() throws Exception {
		Classifier lwl = new LWL();
		PAs.put("LWL", makeCrossValidation(lwl, "LWL"));
	}

	/**
	 * Funció de classificació conjunctiveRule
	 * 
	 * @throws Exception
	 */
	private void conjunctiveRule() throws Exception {
		Classifier conjR = new ConjunctiveRule();
		PAs.put("ConjunctiveRule", makeCrossValidation(conjR, "ConjunctiveRule"));
	}

	/**
	 * Funció de classificació DTNB
	 * 
	 * @throws Exception
	 */
	private void DTNB() throws Exception {
		Classifier dtnb = new DTNB();
		PAs.put("DTNB", makeCrossValidation(dtnb, "DTNB"));
	}

	/**
	 * Funció de classificació decisionTable
	 * 
	 * @throws Exception
	 */
	private void decisionTable() throws Exception {
		Classifier dt = new DecisionTable();
		PAs.put("DecisionTable", makeCrossValidation(dt, "DecisionTable"));
	}

	/**
	 * Funció de classificació JRip
	 * 
	 * @throws Exception
	 */
	private void JRip() throws Exception {
		Classifier jrip = new JRip();
		PAs.put("JRip", makeCrossValidation(jrip, "JRip"));
	}

	/**
	 * Funció de classificació NNge
	 * 
	 * @throws Exception
	 */
	private void NNge() throws Exception {
		Classifier nge = new NNge();
		PAs.put("NNge", makeCrossValidation(nge, "NNge"));
	}

	/**
	 * Funció de classificació OneR
	 * 
	 * @throws Exception
	 */
	private void OneR() throws Exception {
		Classifier oner = new OneR();
		PAs.put("OneR", makeCrossValidation(oner, "OneR"));
	}

	/**
	 * Funció de classificació PART
	 * 
	 * @throws Exception
	 */
	private void PART() throws Exception {
		Classifier part = new PART();
		PAs.put("PART", makeCrossValidation(part, "PART"));
	}

	/**
	 * Funció de classificació Ridor
	 * 
	 * @throws Exception
	 */
	private void Ridor() throws Exception {
		Classifier rdor = new Ridor();
		PAs.put("Ridor", makeCrossValidation(rdor, "Ridor"));
	}

	/**
	 * Funció de classificació ZeroR
	 * 
	 * @throws Exception
	 */
	private void ZeroR() throws Exception {
		Classifier zror = new ZeroR();
		PAs.put("ZeroR", makeCrossValidation(zror, "ZeroR"));
	}

	/**
	 * Funció de classificació ADTree
	 * 
	 * @throws Exception
	 */
	private void ADTree() throws Exception {
		Classifier adtree = new ADTree();
		PAs.put("ADTree", makeCrossValidation(adtree, "ADTree"));
	}

	/**
	 * Funció de classificació BFTree
	 * 
	 * @throws Exception
	 */
	private void BFTree() throws Exception {
		Classifier bftr = new BFTree();
		PAs.put("BFTree", makeCrossValidation(bftr, "BFTree"));
	}

	/**
	 * Funció de classificació decisionStump
	 * 
	 * @throws Exception
	 */
	private void decisionStump() throws Exception {
		Classifier dcst = new DecisionStump();
		PAs.put("DecisionStump", makeCrossValidation(dcst, "DecisionStump"));
	}

	/**
	 * Funció de classificació FT
	 * 
	 * @throws Exception
	 */
	private void FT() throws Exception {
		Classifier ft = new FT();
		PAs.put("FT", makeCrossValidation(ft, "FT"));
	}

	/**
	 * Funció de classificació J48
	 * 
	 * @throws Exception
	 */
	private void J48() throws Exception {
		Classifier j48 = new J48();
		PAs.put("J48", makeCrossValidation(j48, "J48"));
	}

	/**
	 * Funció de classificació J48graft
	 * 
	 * @throws Exception
	 */
	private void J48graft() throws Exception {
		Classifier graft = new J48graft();
		PAs.put("J48graft", makeCrossValidation(graft, "J48graft"));
	}

	/**
	 * Funció de classificació LADTree
	 * 
	 * @throws Exception
	 */
	private void LADTree() throws Exception {
		Classifier ladt = new LADTree();
		PAs.put("LADTree", makeCrossValidation(ladt, "LADTree"));
	}

	/**
	 * Funció de classificació LMT
	 * 
	 * @throws Exception
	 */
	private void LMT() throws Exception {
		LMT lmt = new LMT();
		PAs.put("LMT", makeCrossValidation(lmt, "LMT"));
	}

	/**
	 * Funció de classificació NBTree
	 * 
	 * @throws Exception
	 */
	private void NBTree() throws Exception {
		Classifier nbt = new NBTree();
		PAs.put("NBTree", makeCrossValidation(nbt, "NBTree"));
	}

	/**
	 * Funció de classificació REPTree
	 * 
	 * @throws Exception
	 */
	private void REPTree() throws Exception {
		Classifier rept = new REPTree();
		PAs.put("REPTree", makeCrossValidation(rept, "REPTree"));
	}

	/**
	 * Funció de classificació RandomForest
	 * 
	 * @throws Exception
	 */
	private void RandomForest() throws Exception {
		Classifier rdfr = new RandomForest();
		PAs.put("RandomForest", makeCrossValidation(rdfr, "RandomForest"));
	}

	/**
	 * Funció de classificació SimpleCart
	 * 
	 * @throws Exception
	 */
	private void simpleCart() throws Exception {
		Classifier spcr = new SimpleCart();
		PAs.put("SimpleCart", makeCrossValidation(spcr, "SimpleCart"));
	}

	/**
	 * Funció de classificació RandomTree
	 * 
	 * @throws Exception
	 */
	private void randomTree() throws Exception {
		Classifier rndTree = new RandomTree();
		PAs.put("RandomTree", makeCrossValidation(rndTree, "RandomTree"));
	}

	/**
	 * Metode principal encarregat de la crida als mètodes de classificació, i
	 * carregar les dades al fitxer csv.
	 * 
	 * @param path
	 * @param resultsPath
	 * @param llistaFuncionsClassificacio
	 * @throws Exception
	 */
	public void calculaFuncionsClassificacio(String path, String resultsPath,
			ArrayList<String> llistaFuncionsClassificacio, DadesArxiuManager dadesArxiuManager, Integer folds)
			throws Exception {

		if (path != null) {
			setPathToFile(path);
		} else {
			// With no path the data comes from a temporary metrics file, and the CSV header later
			// prints "Mètriques" with the chosen attributes instead of a file name.
			pathToFile = dadesArxiuManager.creaArxiuTmpMetriques().trim();
		}

		setFolds(folds);

		System.out.println("[TEST]: Número de folds: " + folds);

		System.out.println("[TEST]: el valor de pathfile és: " + pathToFile);

		// Data must be prepared after folds is set, because stratify uses this.folds.
		preparaDades();

		if (llistaFuncionsClassificacio.contains("BayesNet")) {
			bayesNet();
		}

		if (llistaFuncionsClassificacio.contains("BayesianLogisticRegression")) {
			bayesianLogisticRegression();
		}

		if (llistaFuncionsClassificacio.contains("NaiveBayes")) {
			naiveBayes();
		}

		if (llistaFuncionsClassificacio.contains("NaiveBayesSimple")) {
			naiveBayesSimple();
		}

		if (llistaFuncionsClassificacio.contains("NaiveBayesUpdateable")) {
			naiveBayesUpdateable();
		}

		if (llistaFuncionsClassificacio.contains("IB1")) {
			IB1();
		}

		if (llistaFuncionsClassificacio.contains("IBk")) {
			IBk();
		}

		if (llistaFuncionsClassificacio.contains("KStar")) {
			KStar();
		}

		if (llistaFuncionsClassificacio.contains("LWL")) {
			LWL();
		}

		if (llistaFuncionsClassificacio.contains("ConjunctiveRule")) {
			conjunctiveRule();
		}

		if (llistaFuncionsClassificacio.contains("DTNB")) {
			DTNB();
		}

		if (llistaFuncionsClassificacio.contains("DecisionTable")) {
			decisionTable();
		}

		if (llistaFuncionsClassificacio.contains("JRip")) {
			JRip();
		}

		if (llistaFuncionsClassificacio.contains("NNge")) {
			NNge();
		}

		if (llistaFuncionsClassificacio.contains("OneR")) {
			OneR();
		}

		if (llistaFuncionsClassificacio.contains("PART")) {
			PART();
		}

		if (llistaFuncionsClassificacio.contains("Ridor")) {
			Ridor();
		}

		if (llistaFuncionsClassificacio.contains("ZeroR")) {
			ZeroR();
		}

		if (llistaFuncionsClassificacio.contains("ADTree")) {
			ADTree();
		}

		if (llistaFuncionsClassificacio.contains("BFTree")) {
			BFTree();
		}

		if (llistaFuncionsClassificacio.contains("DecisionStump")) {
			decisionStump();
		}

		if (llistaFuncionsClassificacio.contains("FT")) {
			FT();
		}

		if (llistaFuncionsClassificacio.contains("J48")) {
			J48();
		}

		if (llistaFuncionsClassificacio.contains("J48graft")) {
			J48graft();
		}

		if (llistaFuncionsClassificacio.contains("LADTree")) {
			LADTree();
		}

		if (llistaFuncionsClassificacio.contains("LMT")) {
			LMT();
		}

		if (llistaFuncionsClassificacio.contains("NBTree")) {
			NBTree();
		}

		if (llistaFuncionsClassificacio.contains("REPTree")) {
			REPTree();
		}

		if (llistaFuncionsClassificacio.contains("RandomForest")) {
			RandomForest();
		}

		if (llistaFuncionsClassificacio.contains("RandomTree")) {
			randomTree();
		}

		if (llistaFuncionsClassificacio.contains("SimpleCart")) {
			simpleCart();
		}

		// The original path, possibly null, is passed on so the CSV can tell a named data set
		// apart from the metrics case.
		renriRelCVaFitxer(path, resultsPath, dadesArxiuManager);

	}

	/**
	 * Mètode encarregat d'escriure les dades del cross Validation en un CSV.
	 * 
	 * @param conjDades
	 * @param sFileName
	 * @throws IOException
	 */
	private void renriRelCVaFitxer(String conjDades, String sFileName, DadesArxiuManager dadesArxiusManager)
			throws IOException {

		FileWriter fw = new FileWriter(sFileName);
		PrintWriter pw = new PrintWriter(fw);
		try {

		// utilitzem aquesta classe per a que utilitzi un punt com a separador de
		// decimals
		DecimalFormatSymbols sim = new DecimalFormatSymbols();
		// The decimal separator is forced to '.' so values like 87.50 do not clash with the comma
		// column separator under locales that use a decimal comma.
		sim.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat("0.00", sim);

		pw.print("Conjunt de dades: ");

		if (conjDades != null) {

			// The name is the text between the last '/' and the last '.'; a path without a '.', or
			// with a '.' only before the last '/', makes substring throw.
			int barraIndex = conjDades.lastIndexOf('/');
			int puntIndex = conjDades.lastIndexOf('.');

			pw.print(conjDades.substring(barraIndex + 1, puntIndex));
			pw.print('\n');

		} else {
			pw.print("Mètriques");
			pw.print('\n');

			// si el conjunt de dades es un conjunt de mètriques escollides
			// mostrem els seus atributs pel csv.

			String[] atributs = dadesArxiusManager.getMetriquesEscollides();

			pw.print("Atributs: ");

			for (int a = 0; a < atributs.length; a++) {
				pw.print((a + 1) + "." + atributs[a]);

				if (a < (atributs.length - 1)) {
					pw.print(',');
				}
			}

			pw.print('\n');

		}

		// mostrem la capçelera del CSV
		pw.print("Funció classificació");
		pw.print(',');

		// The header lists one column per fold used in the cross validation.
		for (int i = 1; i <= folds; i++) {
			pw.print("fold " + i);
			if (i < folds) {
				pw.print(',');
			}
		}
		pw.print('\n');

		// cvRes is a HashMap, so the row order in the CSV follows hash order, not the order the
		// classifiers ran in.
		Iterator iterador = cvRes.entrySet().iterator();

		while (iterador.hasNext()) { // Mientras sigan quedando pares
										// clave-valor...

			Map.Entry entrada = (Map.Entry) iterador.next(); // Obtiene el siguiente par

			double[] valors = (double[]) entrada.getValue();

			// Obtiene la clave del par actual
			pw.print(entrada.getKey());
			pw.print(',');

			// escrivim tots els valors del cross validation
			for (int index = 0; index < valors.length; index++) {

				pw.print(df.format(valors[index]));

				if (index < valors.length - 1) {
					pw.print(',');
				}

			}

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
	 * metode encarregat de fer algunes proves per comprobar que les dades han
	 * quedat correctament calculades i guardades.
	 */
	private void provesTest() {

		System.out.println("[TEST]: Procés de lectura de dades finalitzat...");

		// This method only prints the fold values of each entry to the console.
		Iterator iterador = cvRes.entrySet().iterator();

		while (iterador.hasNext()) { // Mientras sigan quedando pares
										// clave-valor...

			Map.Entry entrada = (Map.Entry) iterador.next(); // Obtiene el siguiente par

			double[] valors = (double[]) entrada.getValue();

			System.out.println("Función: " + entrada.getKey());

			for (int i = 0; i < valors.length; i++) {
				System.out.println(valors[i]);
			}

		}

	}

}
