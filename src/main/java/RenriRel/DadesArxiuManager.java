/*
 * Loads speaker records from the users1911 table into arxiusDades, keyed by the raw name column,
 * and writes them out as attribute and data text. The expected order is carregar, then filling
 * each record's metriques map, setting atrisDeClasse and atrPredir, and finally calling
 * carregaMetricsAfitxer or creaArxiuTmpMetriques. Both writers share one layout: a real attribute
 * per metric name from getMetriquesEscollides, optional nominal attributes from atrisDeClasse, a
 * 'class' attribute chosen by atrPredir, and one data row per record.
 */
package RenriRel;

import Connexio.ConnexioBD;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
*El propòsit de la classe és transformar els arxius triats per analitzar a un fitxer amb format ARFF, entrada
de Weka.
*/
public class DadesArxiuManager {

    /**
     * Keyed by the file's name as the database gives it (ending txt_tagged).
     */
    HashMap<String, DadesArxiu> arxiusDades=new HashMap();
     /**
      * Holds the connection settings; each carregar call overwrites them before connecting.
      */
     ConnexioBD cn=new ConnexioBD();
     /**
      * Only stored and returned; neither writer uses it.
      */
     int numMetriques;
     boolean carregat;
     /**
      * Names the record field used as the class value; it must be non-null before writing any
      * record that has metrics, because getPredirAtr calls equalsIgnoreCase on it.
      */
     String atrPredir;
     /**
      * Null means no extra class attributes are declared or written.
      */
     ArrayList<String> atrisDeClasse;
     public DadesArxiuManager(){
          this.carregat=false;
          this.atrisDeClasse =null;
         
     }

    public boolean getCarregat() {
        return carregat;
    }
      public HashMap<String, DadesArxiu> getDadesArxius(){
       return arxiusDades;
    }
     /**
      * Connects, loads every row of users1911 into arxiusDades, then disconnects, also on error;
      * carregat becomes true only if no exception is thrown before the end.
      */
     public void carregar(String nomBD,String usuari,String contrasenya ,String adreça,String driver) throws ClassNotFoundException, SQLException{
    this.cn.setDriver(driver);
    this.cn.setBd(nomBD);
    this.cn.setLogin(usuari);
    this.cn.setPassword(contrasenya);
    this.cn.setUrl(adreça);
    // Connecting happens outside the try, so if it fails there is nothing to disconnect and
    // carregat stays false.
    this.cn.connectar(driver);
    
    try{
    DadesArxiu arxiu;
    ResultSet res1;
        Statement stm = this.cn.getConnection().createStatement();
        res1 = stm.executeQuery("SELECT * FROM users1911");
        while (res1.next()) {
          arxiu=new DadesArxiu();
          // Columns are read by position: 1 name, 2 alias, 3 age, 4 sex, 5 origin. setNom stores
          // the tbf.xml form, while the map key below keeps the raw name.
          arxiu.setNom(res1.getString(1));
          // A null or one-character alias throws here and stops loading; rows already read stay in
          // the map, which carregar never clears.
          arxiu.setAlias( res1.getString(2));
          arxiu.setEdat( res1.getString(3));
          arxiu.setGenere( res1.getString(4));
          arxiu.setOrigen( res1.getString(5));
          // Rows sharing the same name overwrite earlier ones, keeping the last.
          arxiusDades.put(res1.getString(1), arxiu);
         
        }
    }finally{
        // Tancar la connexió tanca també la sentència i el seu ResultSet
        this.cn.desconnectar();
    }
        this.carregat=true;
     }
   

     
         public void setNumMetriques(int numMetrics){
         numMetriques=numMetrics;
     }
    public int getNumMetriques(){
         return numMetriques;
     }

   
    public void setAtrisDeClasse(ArrayList<String> atributsIncorporats) {
       atrisDeClasse=atributsIncorporats;
    }

   

   
    public DadesArxiu getDadesArxiu(String text) {
        // Turns a tbf.xml name back into key form, e.g. u1.tbf.xml becomes u1.txt_tagged; the
        // pattern is a regex, so its dot matches any character.
        text=text.replaceAll("tbf.xml", "txt_tagged");
      return arxiusDades.get(text);
    }

    public void setTotesRutes(String ruta) {
           Iterator it=arxiusDades.entrySet().iterator();
           DadesArxiu arxiu;
           Map.Entry e;
       while(it.hasNext()){
          e=(Map.Entry)it.next();
          arxiu=(DadesArxiu) e.getValue();
          // Every record gets the same directory; DadesArxiu.calculaValors prepends it to the file
          // name.
          arxiu.setRuta(ruta);
       } 
    }
    public void carregaMetricsAfitxer(String sFileName) throws IOException{
    
 
        // The content is attribute and data text despite the .csv suffix; FileWriter replaces any
        // existing file of that name.
        sFileName += ".csv";
      
        FileWriter writer = new FileWriter(sFileName);
        try{
        DecimalFormatSymbols sim =new DecimalFormatSymbols();
        sim.setDecimalSeparator('.');
        // Always a dot as decimal separator with three decimals, e.g. 2.5 is written 2.500.
        DecimalFormat df=new DecimalFormat("0.000",sim);
        
      writer.append("@RELATION");
      writer.append(" metriques");
      writer.append('\n');
      writer.append('\n');
      String[]metrics=this.getMetriquesEscollides();
      for(int ind=0;ind<metrics.length;ind++){
      writer.append("@ATTRIBUTE ");
      writer.append("'"+metrics[ind]+"'");
      writer.append(" real");
        writer.append('\n');
      }
      if(atrisDeClasse!=null){
          for(int i=0;i<atrisDeClasse.size();i++){
        writer.append("@ATTRIBUTE ");
       // Names other than edat, sexe and origen get no value list after them.
       writer.append(atrisDeClasse.get(i));  
       if(atrisDeClasse.get(i).equalsIgnoreCase("edat")){
             writer.append(" {'34-', '35+'}");
             }else if(atrisDeClasse.get(i).equalsIgnoreCase("sexe")){     
           writer.append(" {'H', 'M'}"); 
             }else if(atrisDeClasse.get(i).equalsIgnoreCase("origen")){
           writer.append(" {'E', 'A'}"); 
       }
        writer.append('\n');
          }   
      }
        writer.append("@ATTRIBUTE ");
       writer.append("'class'");  
           // The class values are those of the attribute named by atrPredir.
           if("edat".equalsIgnoreCase(atrPredir)){
             writer.append(" {'34-', '35+'}");
           }else if("origen".equalsIgnoreCase(atrPredir)){
             writer.append(" {'E', 'A'}");
           }else{
           writer.append(" {'H', 'M'}"); 
           }

      
      
       
      writer.append('\n');
      writer.append('\n');
      writer.append("@DATA");
      DadesArxiu arxiu;

      Iterator arx=arxiusDades.entrySet().iterator();
      while(arx.hasNext()){
      writer.append('\n');

      Map.Entry ar = (Map.Entry) arx.next();
      arxiu=(DadesArxiu) ar.getValue();
      Map<String,Double> metriques=arxiu.getMetriques();
      // Values follow this record's own map order; they line up with the header only while that
      // order matches the first record's key order used by getMetriquesEscollides.
      Iterator me = metriques.entrySet().iterator();
      Map.Entry mes;
      Double valor;
      boolean hay=me.hasNext();
      while(hay){
      mes = (Map.Entry) me.next();
      valor= (Double) mes.getValue();
      // A null metric is written as '?', the ARFF missing value, so the row keeps its columns.
      writer.append(valor!=null ? df.format(valor) : "?");
      hay=me.hasNext();
      // The trailing class values are written only after the last metric, so a record with no
      // metrics yields an empty row. Example: metrics 1.0 and null, atrisDeClasse [sexe] with sex
      // H, and atrPredir edat with age 34- give 1.000,?,H,'34-'.
      if(hay){
      writer.append(',');
      }else{
           // Després de l'última mètrica s'escriuen els atributs de classe
           writer.append(',');
          if(atrisDeClasse!=null){
              for(int i=0;i<atrisDeClasse.size();i++){
              // Extra attribute values are written unquoted, unlike the final class value.
              writer.append(arxiu.getPredirAtr(atrisDeClasse.get(i)));
                   writer.append(',');
}
           }
            writer.append("'"+arxiu.getPredirAtr(atrPredir)+"'");
      }

      }
      }
                writer.append('\n');
        writer.flush();
        }finally{
        writer.close();
        }
        System.out.println("[TEST]: Dades carregades correctament en arxiu csv...");    }

      public String creaArxiuTmpMetriques() throws IOException{
        long timestamp = System.currentTimeMillis();

        
      String RUTA="/tmp";
 
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // write the same file.
        String pathname = RUTA+File.separator+timestamp + ".arff";
      
        FileWriter writer = new FileWriter(pathname);
        try{
        DecimalFormatSymbols sim =new DecimalFormatSymbols();
        sim.setDecimalSeparator('.');
        DecimalFormat df=new DecimalFormat("0.000",sim);
        
      // From here the header and rows are built exactly as in carregaMetricsAfitxer.
      writer.append("@RELATION");
      writer.append(" metriques");
      writer.append('\n');
      writer.append('\n');
      String[]metrics=this.getMetriquesEscollides();
      for(int ind=0;ind<metrics.length;ind++){
      writer.append("@ATTRIBUTE ");
      writer.append("'"+metrics[ind]+"'");
      writer.append(" real");
        writer.append('\n');
      }
      
      if(atrisDeClasse!=null){
          for(int i=0;i<atrisDeClasse.size();i++){
        writer.append("@ATTRIBUTE ");
       writer.append(atrisDeClasse.get(i));  
       if(atrisDeClasse.get(i).equalsIgnoreCase("edat")){
             writer.append(" {'34-', '35+'}");
             }else if(atrisDeClasse.get(i).equalsIgnoreCase("sexe")){     
           writer.append(" {'H', 'M'}"); 
             }else if(atrisDeClasse.get(i).equalsIgnoreCase("origen")){
           writer.append(" {'E', 'A'}"); 
       }
      
        writer.append('\n');
          }   
      }
      // Declared with the values of atrPredir, as in carregaMetricsAfitxer.
      writer.append("@ATTRIBUTE ");
       writer.append("'class'");  
           if("edat".equalsIgnoreCase(atrPredir)){
             writer.append(" {'34-', '35+'}");
           }else if("origen".equalsIgnoreCase(atrPredir)){
             writer.append(" {'E', 'A'}");
           }else{
           writer.append(" {'H', 'M'}");  
           }
      writer.append('\n');
      writer.append('\n');
      writer.append("@DATA");
      DadesArxiu arxiu;
      Iterator arx=arxiusDades.entrySet().iterator();
      while(arx.hasNext()){
      writer.append('\n');


      Map.Entry ar = (Map.Entry) arx.next();
      arxiu=(DadesArxiu) ar.getValue();
      Map<String,Double> metriques=arxiu.getMetriques();
      Iterator me = metriques.entrySet().iterator();
      Map.Entry mes;
      Double valor;
      boolean hay=me.hasNext();
      while(hay){
      mes = (Map.Entry) me.next();
      valor= (Double) mes.getValue();
      // A null value is written as '?', the ARFF missing value.
      writer.append(valor!=null ? df.format(valor) : "?");
   
      hay=me.hasNext();
      if(hay){
      writer.append(',');
      }else{
           // Després de l'última mètrica s'escriuen els atributs de classe
           writer.append(',');
           if(atrisDeClasse!=null){
              for(int i=0;i<atrisDeClasse.size();i++){
              writer.append(arxiu.getPredirAtr(atrisDeClasse.get(i)));
                   writer.append(',');
               
              
}
           }
             writer.append("'"+arxiu.getPredirAtr(atrPredir)+"'");
             
      }

      }
      }
      writer.append('\n');
        writer.flush();
        }finally{
        writer.close();
        }
        // Returns the full path so the caller can open the written file.
        return pathname;
    }

     
      // Retorna els noms de les mètriques del primer arxiu
      public String[] getMetriquesEscollides(){
      // Stays empty when arxiusDades is empty or the first record has no metrics.
      String[]metrics=new String[0];
      Iterator arx=arxiusDades.entrySet().iterator();
      DadesArxiu arxiu;
            boolean tinc=false;
      
      // The first record is whichever one the HashMap iterates first; tinc stops the loop after
      // that single record.
      while(arx.hasNext()&& !tinc){
       Map.Entry ar = (Map.Entry) arx.next();
      arxiu=(DadesArxiu) ar.getValue();
      Map<String,Double> metriques=arxiu.getMetriques();
      Iterator me = metriques.entrySet().iterator();
      
       Map.Entry m;
       metrics= new String[metriques.size()];
       int index=0;
       while(me.hasNext()){
           m=(Map.Entry) me.next();
           metrics[index]=(String) m.getKey();
           index++;
       }
        tinc=true;
       
      
      
       
      }
     return metrics;
      }

    public void setAtrPredir( String atrClasse) {
  
        this.atrPredir=atrClasse;
    }

   
}
