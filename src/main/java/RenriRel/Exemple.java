package RenriRel;

import Estadistica.EstadisticaManager;
import Lorvolio.ClassificacioManager;
import Lorvolio.SeleccioAtributsManager;
import Metrica.MetricaXMLManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Exemple de tota la cadena: de la base de dades als resultats.
 * Arguments: driver (Mysql o Postgresql), adreça, base de dades, usuari, contrasenya,
 * carpeta dels arxius tbf.xml, carpeta de sortida.
 */
public class Exemple {

    /**
     * Exactly seven arguments are needed. Fewer throw ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        // The trailing separator lets the file names below be appended directly.
        String sortida = new File(args[6]).getAbsolutePath() + File.separator;
        new File(sortida).mkdirs();
        // The same fold count is used for classification and for attribute selection.
        int folds = 2;

        //carreguem les dades dels autors i la carpeta dels seus arxius
        DadesArxiuManager dadesArxiuManager = new DadesArxiuManager();
        // carregar takes database, user, password, address, driver, which is not the command-line
        // order.
        dadesArxiuManager.carregar(args[2], args[3], args[4], args[1], args[0]);
        dadesArxiuManager.setTotesRutes(new File(args[5]).getAbsolutePath() + File.separator);

        //calculem totes les mètriques per predir el sexe i les escrivim
        new MetricaXMLManager().calculaMetriques(dadesArxiuManager, "Sexe", null);
        // The ".csv" extension is added by carregaMetricsAfitxer, hence the name printed at the
        // end.
        dadesArxiuManager.carregaMetricsAfitxer(sortida + "metriques");

        //classificació sobre les mètriques
        ClassificacioManager classManager = new ClassificacioManager();
        // A null ARFF path makes the classification read the metrics from dadesArxiuManager.
        classManager.calculaFuncionsClassificacio(null, sortida + "classificacio.csv",
                new ArrayList<String>(Arrays.asList("NaiveBayes", "J48", "ZeroR")), dadesArxiuManager, folds);
        EstadisticaManager estadistica = new EstadisticaManager();
        System.out.println("Precisió mitjana: " + estadistica.calculaPromig(classManager));
        System.out.println("Millor: " + estadistica.getMillorPA(classManager));
        System.out.println("Pitjor: " + estadistica.getPitjorPA(classManager));

        //selecció d'atributs amb dues parelles de selector i avaluador
        SeleccioAtributsManager saManager = new SeleccioAtributsManager();
        HashMap<String, String> selAval = new HashMap<String, String>();
        selAval.put("BestFirst", "CfsSubsetEval");
        selAval.put("Ranker", "InfoGainAttributeEval");
        saManager.fesSACercador(null, sortida + "seleccio.csv", folds, "NaiveBayes", selAval, dadesArxiuManager);
        System.out.println("Ús dels atributs seleccionats (%): "
                + estadistica.getPercentatgesUsAtributsSeleccionats(saManager.getCombinacions()));

        System.out.println("Mètriques: " + sortida + "metriques.csv");
        System.out.println("Classificació: " + sortida + "classificacio.csv");
        System.out.println("Selecció d'atributs: " + sortida + "seleccio.csv");
    }
}
