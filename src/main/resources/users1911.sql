-- Taula dels autors que llegeix DadesArxiuManager.carregar, columna per posició:
-- 1 nom de l'arxiu etiquetat (acabat en txt_tagged), 2 àlies entre cometes, 3 edat (34- o 35+),
-- 4 sexe (H o M), 5 procedència (E o A). Serveix per a MariaDB/MySQL i per a PostgreSQL.
CREATE TABLE IF NOT EXISTS users1911 (
    nom VARCHAR(255) NOT NULL PRIMARY KEY,
    alias VARCHAR(255) NOT NULL,
    edat VARCHAR(3) NOT NULL,
    sexe VARCHAR(1) NOT NULL,
    origen VARCHAR(1) NOT NULL
);
