/*
 * Integration tests of GenericoDAO through DAOTeste against a MariaDB/MySQL server: transactions,
 * insert, update and delete by entity, the several list, count and unique-result forms, positional
 * parameter binding, key generation by maximum and by retnumero, and that query failures raise
 * GenericoDAOException. One static DAO is shared, and each test starts with itemteste and
 * numeracao emptied.
 */
package br.com.elrerel.api.web.modelo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.elrerel.api.spa.model.dao.GenericoDAOException;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GenericoDAOTest {

	/**
	 * Shared by every test and created once in criarBanco.
	 */
	private static DAOTeste dao;

	@BeforeClass
	public static void criarBanco() throws Exception {
		dao = new DAOTeste(ItemTeste.class);
		// The script runs first, then ItemTeste.TABELA is run by execSql in its own transaction.
		dao.executarScript("schema/retnumero.sql");
		dao.beginTransaction();
		dao.execSql(ItemTeste.TABELA);
		dao.commitTransaction();
	}

	@Before
	public void limpar() throws Exception {
		dao.beginTransaction();
		dao.execSql("delete from itemteste");
		dao.execSql("delete from numeracao");
		dao.commitTransaction();
	}

	@After
	public void fechar() {
		// disconnect runs after every test, yet the same DAO serves the next test.
		dao.disconnect();
	}

	@Test
	public void gravaNaTransacaoEOCommitMantemORollbackDescarta() throws Exception {
		dao.beginTransaction();
		ItemTeste caneta = new ItemTeste("caneta", 1);
		// insert returns the new key as an int and insertObject as a Serializable; the two keys
		// differ.
		int codigo = dao.insert(caneta);
		ItemTeste lapis = new ItemTeste("lapis", 1);
		Serializable codigoLapis = dao.insertObject(lapis);
		caneta.setNome("caneta azul");
		assertEquals(1, dao.update(caneta));
		assertEquals(1, dao.delete(lapis));
		assertEquals(1, dao.execSql("update itemteste set ite_filcodigo = 2 where ite_codigo = " + codigo));
		dao.commitTransaction();
		assertTrue(codigo > 0 && !codigoLapis.equals(codigo));
		// After the commit, the same update of caneta returns 0.
		assertEquals(0, dao.update(caneta));

		dao.beginTransaction();
		dao.insert(new ItemTeste("borracha", 1));
		assertEquals(1, dao.executeUpdate("delete from itemteste where ite_codigo = " + codigo));
		// The rollback discards borracha and undoes the delete, so only caneta remains, with the
		// committed name and ite_filcodigo 2.
		dao.rollBackTransaction();

		assertEquals(1, dao.count("itemteste", null));
		assertEquals(1, dao.count("itemteste", "ite_nome = 'caneta azul' and ite_filcodigo = 2"));
	}

	@Test
	public void le() throws Exception {
		dao.beginTransaction();
		dao.execSql("insert into itemteste (ite_codigo, ite_nome, ite_filcodigo) values (1, 'caneta', 1), (2, 'borracha', 1), (3, 'lapis', 2)");
		dao.commitTransaction();

		// The criteria form orders by the property name nome; the native form below takes the
		// table name and orders by column.
		List<ItemTeste> criteria = dao.list(ItemTeste.class, "ite_filcodigo = 1", null, "nome", null);
		assertEquals(Arrays.asList("borracha", "caneta"), Arrays.asList(criteria.get(0).getNome(), criteria.get(1).getNome()));
		List<ItemTeste> nativo = dao.list(ItemTeste.class, "itemteste", "ite_filcodigo = 1", null, "ite_nome desc", null);
		assertEquals(Arrays.asList("caneta", "borracha"), Arrays.asList(nativo.get(0).getNome(), nativo.get(1).getNome()));
		List<ItemTeste> resultSet = dao.list(ItemTeste.class, "select * from itemteste where ite_filcodigo = ?", new Object[] { 2 });
		assertEquals(1, resultSet.size());
		assertEquals(3, resultSet.get(0).getCodigo());
		assertEquals("lapis", resultSet.get(0).getNome());
		assertEquals(2, dao.uniqueResultResultSet(ItemTeste.class, "select * from itemteste where ite_nome = ?", new Object[] { "borracha" }).getCodigo());
		assertEquals("caneta", dao.uniqueResult(ItemTeste.class, "ite_codigo = 1", null).getNome());
		assertEquals("lapis", dao.uniqueResult(ItemTeste.class, "select * from itemteste where ite_codigo = 3").getNome());
		// The map form keys rows by the id column as a string and maps each to its valor.
		assertEquals("lapis", dao.list("select ite_codigo id, ite_nome valor from itemteste").get("3"));

		assertEquals(3, dao.count("select count(*) from itemteste"));
		assertEquals(2, dao.count("itemteste", "ite_filcodigo = 1"));
		assertEquals(3, dao.maxResult("itemteste", "ite_codigo", null));
		assertEquals(Arrays.asList(1, 2), dao.listUniqueField("select ite_codigo from itemteste where ite_filcodigo = 1 order by 1", "ite_codigo"));
		// The next key is the largest codigo plus one, 3 + 1 = 4.
		assertEquals(4, dao.getkeyHierarchy(ItemTeste.class, "codigo"));

		// retnumero numera 1, 2, 3, que ja existem: o DAO pede de novo ate o primeiro livre
		dao.beginTransaction();
		assertEquals(4, dao.getRetNumero(ItemTeste.class, 1));
		dao.commitTransaction();

		String nomeBanco = dao.getNomeBanco();
		assertFalse(nomeBanco.isEmpty());
		assertTrue(dao.getConfiguration().getProperty("hibernate.connection.url").endsWith("/" + nomeBanco));
		// criarIN builds an SQL IN list and returns null for an empty collection.
		assertEquals("(1,2,3)", GenericoDAO.criarIN(Arrays.asList(1, 2, 3)));
		assertNull(GenericoDAO.criarIN(new ArrayList<Integer>()));
	}

	@Test
	public void listResultSetLigaCadaParametroAoSeuLugarMesmoComNulo() throws Exception {
		// The middle null is still bound to the second placeholder, so c reads z rather than
		// shifting.
		ResultSet resultSet = dao.listResultSet("select ? a, ? b, ? c", "x", null, "z");
		assertTrue(resultSet.next());
		assertEquals("x", resultSet.getString("a"));
		assertNull(resultSet.getString("b"));
		assertEquals("z", resultSet.getString("c"));
		// fechar o ResultSet fecha tambem o seu statement
		Statement statement = resultSet.getStatement();
		resultSet.close();
		assertTrue(statement.isClosed());
	}

	@Test
	public void whereComPlaceholdersLigaOsParametros() throws Exception {
		dao.beginTransaction();
		dao.execSql("insert into itemteste (ite_codigo, ite_nome, ite_filcodigo) values (1, 'caneta', 1), (2, 'borracha', 1), (3, 'lapis', 2)");
		dao.commitTransaction();

		// Placeholders work with String parameters in both the criteria list and uniqueResult.
		List<ItemTeste> criteria = dao.list(ItemTeste.class, "ite_filcodigo = ?", new String[] { "1" }, "nome", null);
		assertEquals(Arrays.asList("borracha", "caneta"), Arrays.asList(criteria.get(0).getNome(), criteria.get(1).getNome()));
		assertEquals("lapis", dao.uniqueResult(ItemTeste.class, "ite_codigo = ?", new String[] { "3" }).getNome());
	}

	@Test
	public void falhaDaConsultaLancaExcecaoEmVezDeZeroOuNulo() throws Exception {
		dao.beginTransaction();
		dao.execSql("insert into itemteste (ite_codigo, ite_nome, ite_filcodigo) values (1, 'caneta', 1), (2, 'borracha', 1)");
		dao.commitTransaction();

		// Each bad column or property raises GenericoDAOException instead of returning 0 or null.
		assertThrows(GenericoDAOException.class, () -> dao.count("itemteste", "ite_inexistente = 1"));
		assertThrows(GenericoDAOException.class, () -> dao.maxResult("itemteste", "ite_inexistente", null));
		assertThrows(GenericoDAOException.class, () -> dao.getkeyHierarchy(ItemTeste.class, "inexistente"));
		assertThrows(GenericoDAOException.class, () -> dao.list(ItemTeste.class, "select * from itemteste where ite_inexistente = 1"));
		// duas linhas nao sao "nenhuma linha"
		assertThrows(GenericoDAOException.class, () -> dao.uniqueResult(ItemTeste.class, "select * from itemteste where ite_filcodigo = 1"));
		assertThrows(GenericoDAOException.class, () -> dao.uniqueResult(ItemTeste.class, "ite_filcodigo = 1", null));

		// sem a funcao retnumero nao ha numero: o 0 nao vale como chave nova
		DAOTeste semRetnumero = new DAOTeste(ItemTeste.class) {
			@Override
			public ResultSet listResultSet(String sql, Object... objects) throws ClassNotFoundException, SQLException {
				if (sql.contains("retnumero(")) {
					throw new SQLException("FUNCTION retnumero does not exist");
				}
				return super.listResultSet(sql, objects);
			}
		};
		try {
			semRetnumero.beginTransaction();
			assertThrows(GenericoDAOException.class, () -> semRetnumero.getRetNumero(ItemTeste.class, 1));
		} finally {
			// The transaction is rolled back even when the assertion fails.
			semRetnumero.rollBackTransaction();
		}
	}

	@Test
	public void getkeyHierarchyDaTabelaVaziaEUm() {
		// Runs on the table emptied by limpar, so no maximum exists and the first key is 1.
		assertEquals(1, dao.getkeyHierarchy(ItemTeste.class, "codigo"));
	}
}
