-- Tabelas lidas por LocalProduto, TipoMovimentoEstoque e ParametroEstoque.
CREATE TABLE IF NOT EXISTS localprod (
	lpd_filcodigo INT NOT NULL,
	lpd_lcecodigo INT NOT NULL,
	lpd_procodigo INT NOT NULL,
	lpd_estinicial DOUBLE NOT NULL DEFAULT 0,
	lpd_dataini DATE NOT NULL,
	lpd_estfisico DOUBLE NOT NULL DEFAULT 0,
	lpd_estreserv DOUBLE NOT NULL DEFAULT 0,
	lpd_estusado DOUBLE NOT NULL DEFAULT 0,
	lpd_estpenconfi DOUBLE,
	lpd_estpenentre DOUBLE,
	lpd_estminimo DOUBLE,
	PRIMARY KEY (lpd_filcodigo, lpd_lcecodigo, lpd_procodigo)
);

CREATE TABLE IF NOT EXISTS tipomovest (
	tme_codigo INT NOT NULL AUTO_INCREMENT,
	tme_desc VARCHAR(60) NOT NULL,
	tme_ativo INT,
	tme_tipo CHAR(1) NOT NULL,
	tme_estfisico CHAR(1),
	tme_estpenconfi CHAR(1),
	tme_estpenentre CHAR(1),
	tme_estpenentra CHAR(1),
	tme_grvkardex INT,
	tme_movestoque CHAR(1) NOT NULL,
	tme_estoferta CHAR(1),
	tme_estoutros CHAR(1),
	tme_estreserv CHAR(1),
	tme_estusado CHAR(1),
	PRIMARY KEY (tme_codigo)
);

CREATE TABLE IF NOT EXISTS parametro (
	par_filcodigo INT NOT NULL,
	par_contlote INT NOT NULL DEFAULT 0,
	PRIMARY KEY (par_filcodigo)
);

CREATE TABLE IF NOT EXISTS parametro2 (
	pa2_filcodigo INT NOT NULL,
	pa2_contsldlce INT NOT NULL DEFAULT 0,
	PRIMARY KEY (pa2_filcodigo)
);
