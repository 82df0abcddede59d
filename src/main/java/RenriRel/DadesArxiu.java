/*
 * Holds one analysed file's speaker data (name, alias, age, sex, origin, path) read from the
 * database, plus maps of computed values. calculaValors asks a Script for seventeen counts on the
 * file at ruta+nom and then for its type frequencies, so setRuta and setNom must be called first.
 * getPredirAtr maps an attribute name to one of the stored fields so it can serve as a class
 * value.
 */
package RenriRel;

import OperacionsXml.Script;

import java.util.HashMap;
import java.util.Map;

public class DadesArxiu {
    
    
    String nom;
    String edat;
    String procedencia;
    String sexe;
    String alias;
    String ruta;
    Map<String,Double> valors;
    HashMap<Double, Double> freqTypes;
    /**
     * Set true only at the end of calculaValors, after every value and the frequencies are stored;
     * nothing in this class reads it.
     */
    boolean valorsCalculats;
    /**
     * Not filled in this class; getMetriques returns this map itself, and the manager writes its
     * entries as this file's data row.
     */
    HashMap<String,Double> metriques;
   
    public DadesArxiu (String nombre){
      this.valors=new HashMap<>();
      freqTypes=new HashMap<>();
      this.valorsCalculats=false;
      this.nom=nombre;
      this.metriques=new HashMap<>();
    }
    public DadesArxiu (){
      this.valors=new HashMap<>();
      freqTypes=new HashMap<>();
      this.valorsCalculats=false;
      this.metriques=new HashMap<>();
    }
    public Map<String,Double> getMetriques(){
        return metriques;
    }
    public Map<String,Double> getValors() {
        return valors;
    }
    
    public void calculaValors(Script sc) throws Exception{
        // ruta is joined to nom with no separator added, so it must end with one; the returned
        // array needs at least 17 entries, read below by fixed position.
        Double[] sortida=sc.calculaValors(ruta+nom);
        valors.put("N",sortida[0]);
        valors.put("Nlex",sortida[1]);
        valors.put("Nv",sortida[2]);
        valors.put("Nn",sortida[3]);
        valors.put("Na",sortida[4]);
        valors.put("Nr",sortida[5]);
        valors.put("Nslex",sortida[6]);
        valors.put("T",sortida[7]);
        valors.put("Tlex",sortida[8]);
        valors.put("Ts",sortida[9]);
        valors.put("Tvs",sortida[10]);
        valors.put("Tv",sortida[11]);
        valors.put("Tn",sortida[12]);
        valors.put("Ta",sortida[13]);
        valors.put("Tr",sortida[14]);
        valors.put("Z",sortida[15]);
        valors.put("p",sortida[16]);
        // Read after calculaValors on the same Script, in this order.
        freqTypes=sc.frequenciaPerTypes();
        valorsCalculats=true;
    
}
    public HashMap<Double, Double> getFreqTypes() {
        return freqTypes;
    }
    public void setFreqTypes(HashMap<Double, Double> frequencies ) {
        freqTypes=frequencies;
    }
    // Treu el primer i l'últim caràcter de l'àlies
    public void setAlias(String alias) {
        // A null alias, or one shorter than two characters, makes this throw; a quoted value such
        // as 'ab' becomes ab.
        this.alias=alias.substring(1, alias.length()-1);
    }
    public void setValors(HashMap<String,Double> valores) {
        valors=valores;
    }
    
    public void setNom(String name) {
        nom=name;
        // Maps the database name to the tagged XML file name, e.g. u1.txt_tagged becomes
        // u1.tbf.xml; DadesArxiuManager.getDadesArxiu reverses this for lookups.
        nom= nom.replaceAll("txt_tagged","tbf.xml");
    }
    public void setGenere(String gender) {
        sexe=gender;    
    }
     
     public void setEdat(String age) {
        edat=age;
    }
      public void setOrigen(String origin) {
        procedencia=origin;
    }
      public void setRuta(String cami) {
        ruta=cami;
    }
     
    public String getNom(){
        return nom;
    }
    
    public String getGenere(){
        return sexe;
    }
    public String getEdat(){
       return  edat;
 
    }
    
    public String getOrigen(){
         return procedencia;
    }
    public String getRuta(){
         return ruta;
    }
    public String getAlias(){
         return alias;
    }   
 /**
  * Matches case-insensitively; any other name returns the empty string, and a null name throws.
  */
 public String getPredirAtr(String atribut){
              String predir="";

         if(atribut.equalsIgnoreCase("Edat")){
             predir=this.getEdat();
         }else if(atribut.equalsIgnoreCase("Sexe")){
            
             predir=this.getGenere();
         }else if(atribut.equalsIgnoreCase("origen")){
             predir=this.getOrigen();
         }
         return predir;
    }

    
}
