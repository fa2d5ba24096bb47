/*
 * Checks that each GerenteVersao.manipularVersao* call inserts a system's release on first use and
 * updates that same row afterwards. The table is real, created once per class by DAOTeste from the
 * versaosistemas script. Rows are deleted before every test, and versoes reads them back as
 * code/branch/identifier=release.
 */
package br.com.elrerel.api.negocio.versao.modelo;

import static org.junit.Assert.assertEquals;

import br.com.elrerel.api.negocio.versao.modelo.dominio.VersaoSistema;
import br.com.elrerel.api.web.modelo.dao.DAOTeste;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GerenteVersaoTest {

	private static DAOTeste dao;

	@BeforeClass
	public static void criarBanco() throws Exception {
		dao = new DAOTeste();
		dao.executarScript("schema/versaosistemas.sql");
	}

	/**
	 * Runs before each test in its own transaction, so no rows carry over between tests.
	 */
	@Before
	public void limpar() throws Exception {
		dao.beginTransaction();
		dao.execSql("delete from versaosistemas");
		dao.commitTransaction();
	}

	@AfterClass
	public static void fechar() {
		dao.disconnect();
	}

	@Test
	public void primeiraChamadaInsereOReleaseEASeguinteAtualiza() throws Exception {
		dao.beginTransaction();
		GerenteVersao.manipularVersaoGemini("4.1.0", 1, dao);
		GerenteVersao.manipularVersaoPolaris("2.0.3", "EST01", 1, dao);
		GerenteVersao.manipularVersaoGemini("4.2.0", 1, dao);
		GerenteVersao.manipularVersaoPolaris("2.0.4", "EST01", 1, dao);
		dao.commitTransaction();

		// One row per system, ordered by code (8 before 5001), each holding its latest release.
		assertEquals("[8/1/=4.2.0, 5001/1/EST01=2.0.4]", versoes().toString());
	}

	@Test
	public void identificadorNuloTambemEhAtualizadoNaMesmaLinha() throws Exception {
		dao.beginTransaction();
		GerenteVersao.manipularVersaoViking("1.0", null, 2, dao);
		GerenteVersao.manipularVersaoViking("1.1", null, 2, dao);
		dao.commitTransaction();

		// The null identifier comes back empty rather than null, since string concatenation would
		// have printed null.
		assertEquals("[2002/2/=1.1]", versoes().toString());
	}

	private List<String> versoes() throws Exception {
		List<String> versoes = new ArrayList<String>();
		for (VersaoSistema versao : dao.list(VersaoSistema.class, "select * from versaosistemas order by ves_siscodigo", null)) {
			versoes.add(versao.getSistemaCodigo() + "/" + versao.getFilialCodigo() + "/" + versao.getIdentificador() + "=" + versao.getReleaseSistema());
		}
		return versoes;
	}
}
