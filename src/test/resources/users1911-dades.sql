-- Autors de prova: un per cada arxiu de src/test/resources/tbf
DELETE FROM users1911;
INSERT INTO users1911 (nom, alias, edat, sexe, origen) VALUES
    ('autor1.txt_tagged', '"pere"', '34-', 'H', 'E'),
    ('autor2.txt_tagged', '"maria"', '35+', 'M', 'A'),
    ('autor3.txt_tagged', '"joan"', '35+', 'H', 'A'),
    ('autor4.txt_tagged', '"anna"', '34-', 'M', 'E');
