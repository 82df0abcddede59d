/*
 * Holds MySQL or PostgreSQL connection settings in static fields that every instance shares,
 * builds a JDBC URL from them, and opens and closes one Connection per instance. Callers set the
 * driver, then bd, then call setUrl before connectar so the URL reflects them; desconnectar needs
 * a prior successful connectar.
 */
package Connexio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnexioBD {
    static String bd = "hopinion";
    static String login = "root";
    static String password = "CHANGE_ME";
    /**
     * Built once at class load from the initial bd, so later setBd calls reach the URL only
     * through setUrl.
     */
    static String url = "jdbc:mysql://localhost/" + ConnexioBD.bd;
    static String driver;
    static String adreça;
    
    private Connection conn = null;

    public ConnexioBD() { 
    }

    public ConnexioBD(String baseD, String usuari, String contrasenya, String ip) {
        bd = baseD;
        login = usuari;
        password = contrasenya;
        adreça = ip;
    }

    public void setBd(String nomBD) {
        bd = nomBD;
    }

    public void setLogin(String usuari) {
        login = usuari;
    }

    public void setPassword(String contrasenya) {
        password = contrasenya;
    }
    
    public void setUrl(String adreça){
        // Needs setDriver first, since driver starts null; any other driver name leaves url
        // unchanged.
        if(driver.equalsIgnoreCase("Mysql"))
            url = "jdbc:mysql://" + adreça + "/" + bd;
        else if(driver.equalsIgnoreCase("Postgresql"))
            url = "jdbc:postgresql://" + adreça + "/" + bd;
    }
    
    public void setDriver(String controlador) {
        driver = controlador;
    }
    
    /**
     * Método usado para conectar a la base de datos.
     *
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public void connectar(String driver) throws ClassNotFoundException, SQLException {
        // Uses the parameter, not the static driver field; for an unmatched name no driver class
        // is loaded and DriverManager is still tried with the current url.
        if(driver.equalsIgnoreCase("Mysql"))
            Class.forName("com.mysql.jdbc.Driver");
        else if(driver.equalsIgnoreCase("Postgresql"))
            Class.forName("org.postgresql.Driver");
        conn = DriverManager.getConnection(url, login, password); //ESTABLECEMOS LA CONEXIÓN

        if (conn != null) {
            System.out.println("[TEST]: Connexió amb la base de dades " + bd + " OK!!");
        }
    }

    /**
     * Método usado para desconectar de la base de datos.
     *
     * @throws SQLException
     */
    public void desconnectar() throws SQLException {
        conn.close();
    }
    
    public Connection getConnection(){
        return conn;
    }
    
}
