-- Numeracao por tabela e filial, lida por GenericoDAO.getRetNumero:
-- retnumero('<tabela>', filial, incremento) soma o incremento ao ultimo numero e devolve o novo.
CREATE TABLE IF NOT EXISTS numeracao (
	num_tabela VARCHAR(64) NOT NULL,
	num_filcodigo INT NOT NULL,
	num_ultimo INT NOT NULL DEFAULT 0,
	PRIMARY KEY (num_tabela, num_filcodigo)
);

DROP FUNCTION IF EXISTS retnumero;

DELIMITER //
CREATE FUNCTION retnumero(tabela VARCHAR(64), filial INT, incremento INT) RETURNS INT
MODIFIES SQL DATA
BEGIN
	DECLARE numero INT;
	INSERT INTO numeracao (num_tabela, num_filcodigo, num_ultimo) VALUES (tabela, filial, incremento)
		ON DUPLICATE KEY UPDATE num_ultimo = num_ultimo + incremento;
	SELECT num_ultimo INTO numero FROM numeracao WHERE num_tabela = tabela AND num_filcodigo = filial;
	RETURN numero;
END //
DELIMITER ;
