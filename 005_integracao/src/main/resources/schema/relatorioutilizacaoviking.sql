-- Tabelas lidas pelos SELECTs do relatorio de utilizacao da Viking (MySQL/MariaDB), so com as colunas usadas.
create table if not exists filial (
	fil_codigo int not null primary key,
	fil_cnpj varchar(18)
);
create table if not exists usuario (
	usr_login varchar(40) not null primary key,
	usr_nome varchar(80),
	usr_clbcodigo int,
	usr_ativo int not null default 1,
	usr_sisviking int not null default 0
);
create table if not exists vendedor (
	ven_clbcodigo int not null primary key,
	ven_filcodpalm int,
	ven_palmtop int not null default 0
);
create table if not exists pedidoimp (
	pim_clbcodigo int,
	pim_data date
);
create table if not exists sessao (
	ses_usuario varchar(40),
	ses_sistema int,
	ses_dataini date
);
create table if not exists usrfilial (
	usf_usrlogin varchar(40) not null,
	usf_filcodigo int not null,
	primary key (usf_usrlogin, usf_filcodigo)
);
