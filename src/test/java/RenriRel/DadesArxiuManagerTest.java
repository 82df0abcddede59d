/*
 * Loads the hopinion database through both the Mysql and the Postgresql driver and checks the same
 * four author records, then checks that a wrong password does not load. The tests need running
 * database servers, and the address, user and password come from environment variables with local
 * defaults.
 */
package RenriRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.Test;

// Fan servir els servidors que engega .ci/servidors
public class DadesArxiuManagerTest {

    static final String ADRECA = System.getenv().getOrDefault("BD_ADRECA", "localhost");
    static final String USUARI = System.getenv().getOrDefault("BD_USUARI", "renrirel");
    static final String CONTRASENYA = System.getenv().getOrDefault("BD_CONTRASENYA", "renrirel");

    private void carregaIComprova(String driver) throws Exception {
        DadesArxiuManager manager = new DadesArxiuManager();
        // The argument order is database, user, password, address, driver.
        manager.carregar("hopinion", USUARI, CONTRASENYA, ADRECA, driver);
        assertTrue(manager.getCarregat());
        assertEquals(4, manager.getDadesArxius().size());
        // Records are looked up by their .tbf.xml file name, and every field loaded for autor2 is
        // checked.
        DadesArxiu arxiu = manager.getDadesArxiu("autor2.tbf.xml");
        assertEquals("autor2.tbf.xml", arxiu.getNom());
        assertEquals("maria", arxiu.getAlias());
        assertEquals("35+", arxiu.getEdat());
        assertEquals("M", arxiu.getGenere());
        assertEquals("A", arxiu.getOrigen());
    }

    @Test
    public void carregaDeMariaDB() throws Exception {
        carregaIComprova("Mysql");
    }

    @Test
    public void carregaDePostgreSQL() throws Exception {
        carregaIComprova("Postgresql");
    }

    @Test
    public void ambContrasenyaErroniaNoCarrega() throws Exception {
        DadesArxiuManager manager = new DadesArxiuManager();
        try {
            // Appending a character makes the password wrong, whatever the configured one is.
            manager.carregar("hopinion", USUARI, CONTRASENYA + "x", ADRECA, "Mysql");
            fail();
        } catch (SQLException e) {
            assertFalse(manager.getCarregat());
        }
    }
}
