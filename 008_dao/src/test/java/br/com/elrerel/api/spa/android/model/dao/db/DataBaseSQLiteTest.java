/*
 * Tests how DataBaseSQLite creates and upgrades the BancoTeste schema when opened at version 1 and
 * then 2, both by name (managed) and by file path, including that a failing create or upgrade
 * leaves the stored version unchanged. It also checks transactions, the server version string and
 * how physical columns are reported with their type and key position.
 */
package br.com.elrerel.api.spa.android.model.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;
import android.database.sqlite.SQLiteFullException;

import br.com.elrerel.api.spa.android.model.dao.BancoTeste;
import br.com.elrerel.api.spa.android.model.dao.BancoTeste.Produto;
import br.com.elrerel.api.spa.android.model.dao.GenericDAO;
import br.com.elrerel.api.spa.model.dao.db.Column;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaseSQLiteTest {

	/**
	 * Same order as the fields of Produto, which is also the order getPhysicalTableColumns
	 * returns.
	 */
	private static final List<String> COLUNAS_PRODUTO = Arrays.asList("pro_codigo", "pro_descricao", "pro_preco", "pro_ativo", "pro_tipo", "pro_foto");

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static List<String> nomes(List<Column> colunas) {
		List<String> nomes = new ArrayList<>();
		for (Column coluna : colunas) {
			nomes.add(coluna.name);
		}
		return nomes;
	}

	/**
	 * Checks what any version 2 open must leave behind: six produto columns, three estoque
	 * columns, and user version 2 on the connection.
	 */
	private static void verificarVersao2(BancoTeste banco) {
		assertEquals(COLUNAS_PRODUTO, nomes(banco.getPhysicalTableColumns("produto")));
		assertEquals(Arrays.asList("est_local", "est_produto", "est_quantidade"), nomes(banco.getPhysicalTableColumns("estoque")));
		assertEquals(2, banco.getConnect().getVersion());
	}

	@Test
	public void gerenciadoCriaAsTabelasENaVersaoNovaCriaOQueFalta() {
		BancoTeste v1 = new BancoTeste("loja.db", 1, true);
		assertEquals(Arrays.asList("pro_codigo", "pro_descricao"), nomes(v1.getPhysicalTableColumns("produto")));
		// A table that does not exist yields an empty column list; updateDatabase in DataBase
		// relies on this to create the table instead of altering it.
		assertTrue(v1.getPhysicalTableColumns("estoque").isEmpty());
		// This empty ProdutoAntigo row survives the upgrade: at version 2 the count is still 1.
		new GenericDAO<IPersistent>(v1).insert(new BancoTeste.ProdutoAntigo());
		v1.disconnect();

		BancoTeste v2 = new BancoTeste("loja.db", 2, true);
		verificarVersao2(v2);
		assertEquals(1, new GenericDAO<IPersistent>(v2).count(Produto.class));
	}

	/** Banco cujos comandos falham, como com o disco cheio. */
	private static class BancoSemEspaco extends BancoTeste {
		BancoSemEspaco(String nome, int versao) {
			super(nome, versao, true);
		}

		/**
		 * Every statement fails with SQLiteFullException, an android.database.SQLException, so any
		 * creation or upgrade run through executeSQL throws out of the constructor.
		 */
		@Override
		public void executeSQL(String sql) {
			throw new SQLiteFullException("database or disk is full");
		}
	}

	@Test
	public void erroAoCriarOuAtualizarLancaENaoGravaAVersao() {
		// The failed open at version 1 must not record the version: the next normal open still
		// creates produto with its two columns.
		assertThrows(SQLException.class, () -> new BancoSemEspaco("loja.db", 1));
		BancoTeste v1 = new BancoTeste("loja.db", 1, true);
		assertEquals(Arrays.asList("pro_codigo", "pro_descricao"), nomes(v1.getPhysicalTableColumns("produto")));
		v1.disconnect();

		// Likewise a failed upgrade to 2 leaves version 1, so the normal open at 2 runs the
		// upgrade and verificarVersao2 passes.
		assertThrows(SQLException.class, () -> new BancoSemEspaco("loja.db", 2));
		verificarVersao2(new BancoTeste("loja.db", 2, true));
	}

	@Test
	public void naoGerenciadoAbreOArquivoECriaOQueFalta() {
		// Unmanaged mode takes a full file path; the file lives in the JUnit temporary folder.
		String caminho = new File(pasta.getRoot(), "loja.db").getPath();
		BancoTeste v1 = new BancoTeste(caminho, 1, false);
		assertEquals(2, v1.getPhysicalTableColumns("produto").size());
		// The requested version is stored in the file as its user version.
		assertEquals(1, v1.getConnect().getVersion());
		v1.disconnect();

		verificarVersao2(new BancoTeste(caminho, 2, false));
	}

	@Test
	public void transacaoConfirmaOuDesfazEInformaOBanco() {
		BancoTeste banco = new BancoTeste("loja.db", 2, true);
		GenericDAO<IPersistent> dao = new GenericDAO<>(banco);

		// endTransaction commits arroz while rollBackTransaction discards feijao, leaving one row.
		banco.beginTransaction();
		dao.insert(new Produto(null, "arroz", 10));
		banco.endTransaction();
		banco.beginTransaction();
		dao.insert(new Produto(null, "feijao", 8));
		banco.rollBackTransaction();
		assertEquals(1, dao.count(Produto.class));

		// The message argument shows the actual version when it is not of the form 3.x.y.
		assertTrue(banco.getServerVersion(), banco.getServerVersion().matches("3\\.\\d+\\.\\d+.*"));

		List<Column> estoque = banco.getPhysicalTableColumns("estoque");
		// The int field is reported as integer, and primaryKey holds the key position: 1 for
		// est_local, 2 for est_produto, 0 for est_quantidade.
		assertEquals("integer", estoque.get(0).type.toLowerCase());
		assertEquals(1, estoque.get(0).primaryKey);
		assertEquals(2, estoque.get(1).primaryKey);
		assertEquals(0, estoque.get(2).primaryKey);
		banco.executeSQL("create table nota (not_serie varchar(3), not_valor numeric(10,2))");
		List<Column> nota = banco.getPhysicalTableColumns("nota");
		assertEquals(Arrays.asList("not_serie", "not_valor"), nomes(nota));
		// Declared sizes are not part of the reported type: varchar(3) comes back as varchar and
		// numeric(10,2) as numeric.
		assertEquals("varchar", nota.get(0).type.toLowerCase());
		assertEquals("numeric", nota.get(1).type.toLowerCase());
	}
}
