-- Release instalado de cada sistema por filial e identificador (estacao, usuario), gravado por GerenteVersao.
CREATE TABLE IF NOT EXISTS versaosistemas (
	ves_siscodigo INT NOT NULL,
	ves_filcodigo INT NOT NULL,
	ves_identific VARCHAR(60) NOT NULL DEFAULT '',
	ves_rlssistema VARCHAR(30),
	ves_horaatualiz TIME,
	ves_dataatualiz DATE,
	ves_enviar INT NOT NULL DEFAULT 1,
	PRIMARY KEY (ves_siscodigo, ves_filcodigo, ves_identific)
);
