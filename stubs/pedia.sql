-- Stand-in for the wiki's MediaWiki database: only the tables and columns that QueryManager
-- reads, with a few rows. Run as MariaDB's root: mariadb -u root < stubs/pedia.sql
-- Loading it again resets it.
CREATE DATABASE IF NOT EXISTS pedia;
CREATE USER IF NOT EXISTS 'pedia'@'127.0.0.1' IDENTIFIED BY 'PASSWORD_PLACEHOLDER';
GRANT ALL ON pedia.* TO 'pedia'@'127.0.0.1';
USE pedia;

DROP TABLE IF EXISTS page, revision, `text`, pippo;
CREATE TABLE page (
    page_id INT UNSIGNED PRIMARY KEY,
    page_namespace INT NOT NULL,
    page_title VARCHAR(255) NOT NULL,
    page_latest INT UNSIGNED NOT NULL
);
CREATE TABLE revision (rev_id INT UNSIGNED PRIMARY KEY, rev_text_id INT UNSIGNED NOT NULL);
CREATE TABLE `text` (old_id INT UNSIGNED PRIMARY KEY, old_text MEDIUMBLOB NOT NULL);
CREATE TABLE pippo (id INT PRIMARY KEY, descrizione VARCHAR(255));

INSERT INTO page VALUES
    (1, 0, 'Pagina_principale', 1),
    (2, 0, 'Guida:Installare_Linux', 2),
    (3, 0, 'Guida:Compilare_il_kernel', 3),
    (4, 1, 'Guida:Installare_Linux', 4);
INSERT INTO revision VALUES (1, 1), (2, 2), (3, 3), (4, 4);
INSERT INTO `text` VALUES
    (1, 'Benvenuti nella pedia.'),
    (2, '{{Autore|Mario}}\nScaricare l''immagine e avviare il computer.'),
    (3, 'Configurare e compilare il kernel.'),
    (4, 'Discussione sulla guida.');
INSERT INTO pippo VALUES (1, 'Primo documento'), (2, 'Secondo documento');
