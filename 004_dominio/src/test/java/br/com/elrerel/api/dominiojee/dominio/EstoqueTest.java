/*
 * Integration test that runs a schema script, clears and seeds four tables in one transaction,
 * then checks the static finders of the place-product, movement-type and stock-parameter entities.
 * Every expected value comes from the seed rows. All tests share one dao, which is opened before
 * the first test and disconnected after the last.
 */
package br.com.elrerel.api.dominiojee.dominio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elrerel.api.dominiojee.dominio.estoque.LocalProduto;
import br.com.elrerel.api.dominiojee.dominio.estoque.TipoMovimentoEstoque;
import br.com.elrerel.api.dominiojee.dominio.parametro.ParametroEstoque;
import br.com.elrerel.api.web.modelo.dao.DAOTeste;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EstoqueTest {

	private static DAOTeste dao;

	@BeforeClass
	public static void criarBanco() throws Exception {
		// DAOTeste gets the three entity classes whose mappings the finders use.
		dao = new DAOTeste(LocalProduto.class, TipoMovimentoEstoque.class, ParametroEstoque.class);
		dao.executarScript("schema/estoque.sql");
		dao.beginTransaction();
		// Deleting first makes the seed inserts repeatable when rows remain from an earlier run.
		// The deletes sit inside the transaction, so the commit applies them together with the
		// inserts.
		for (String tabela : new String[] { "localprod", "tipomovest", "parametro", "parametro2" }) {
			dao.execSql("delete from " + tabela);
		}
		// produto 100 no local 3 da filial 1, e o mesmo produto em outro local e em outra filial
		dao.execSql("insert into localprod (lpd_filcodigo, lpd_lcecodigo, lpd_procodigo, lpd_dataini, lpd_estfisico)"
				+ " values (1, 3, 100, curdate(), 7.5), (1, 4, 100, curdate(), 2), (2, 3, 100, curdate(), 9)");
		dao.execSql("insert into tipomovest (tme_codigo, tme_desc, tme_tipo, tme_movestoque) values (5, 'Venda', 'S', '-'), (6, 'Compra', 'E', '+')");
		// Branch 1 gets par_contlote 1 and pa2_contsldlce 0, and branch 2 the reverse, so the
		// parameter test can tell the two flags apart even though they come from separate tables.
		dao.execSql("insert into parametro (par_filcodigo, par_contlote) values (1, 1), (2, 0)");
		dao.execSql("insert into parametro2 (pa2_filcodigo, pa2_contsldlce) values (1, 0), (2, 1)");
		dao.commitTransaction();
	}

	@AfterClass
	public static void fechar() {
		dao.disconnect();
	}

	@Test
	public void recuperaLocalDoProdutoETipoDeMovimento() {
		// Only the row with place 3, branch 1 and product 100 has estfisico 7.5. The other two
		// product-100 rows differ in place or branch, so the count is 1.
		LocalProduto localProduto = LocalProduto.recuperarUnico(dao, 3, 1, 100);
		assertEquals(100, localProduto.getProdutoCodigo());
		assertEquals(7.5, localProduto.getEstoqueFisico(), 0);
		assertEquals(1, LocalProduto.count(dao, 3, 1, 100));

		assertNull(LocalProduto.recuperarUnico(dao, 3, 1, 999));
		assertEquals(0, LocalProduto.count(dao, 3, 1, 999));

		assertEquals("Compra", TipoMovimentoEstoque.recuperarCodigo(dao, 6).getDescricao());
		assertNull(TipoMovimentoEstoque.recuperarCodigo(dao, 7));
	}

	@Test
	public void recuperaParametroDaFilialComAsDuasTabelas() {
		ParametroEstoque filial1 = ParametroEstoque.recuperarUnico(dao, 1);
		assertTrue(filial1.isControlaLote());
		assertFalse(filial1.isControlaSaldoEstoqueLocalLote());
		ParametroEstoque filial2 = ParametroEstoque.recuperarUnico(dao, 2);
		assertFalse(filial2.isControlaLote());
		assertTrue(filial2.isControlaSaldoEstoqueLocalLote());
		// Branch 3 has no row in either parameter table, so the finder returns null.
		assertNull(ParametroEstoque.recuperarUnico(dao, 3));
		// sem valor de pa2_contsldlce (nulo), nao controla o saldo por local e lote
		assertFalse(new ParametroEstoque().isControlaSaldoEstoqueLocalLote());
	}
}
