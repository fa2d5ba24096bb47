/*
 * Exercises GenericDAO against the version 2 BancoTeste under Robolectric: key-based insert,
 * update and delete for single and composite keys, listing and counting in several query forms,
 * type round trips, conflict handling and batch rollback. Each test builds a fresh database object
 * and DAO before it runs. Products are compared as code, description and price strings.
 */
package br.com.elrerel.api.spa.android.model.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;

import br.com.elrerel.api.spa.android.model.dao.BancoTeste.Estoque;
import br.com.elrerel.api.spa.android.model.dao.BancoTeste.Produto;
import br.com.elrerel.api.spa.model.dao.GenericoDAOException;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericDAOTest {

	private BancoTeste banco;
	private GenericDAO<IPersistent> dao;

	@Before
	public void abrir() {
		// Managed mode at version 2, so produto and estoque exist with all their columns.
		banco = new BancoTeste("loja.db", 2, true);
		dao = new GenericDAO<>(banco);
	}

	private static List<String> descricoes(List<Produto> produtos) {
		List<String> descricoes = new ArrayList<>();
		for (Produto produto : produtos) {
			// A double price prints with a decimal, so product 1 at price 10 appears as "1 arroz
			// 10.0".
			descricoes.add(produto.getCodigo() + " " + produto.getDescricao() + " " + produto.getPreco());
		}
		return descricoes;
	}

	private void inserirTres() throws Exception {
		// Batch insert with a null transaction listener.
		dao.insert(Arrays.asList(new Produto(1, "arroz", 10), new Produto(2, "feijao", 8), new Produto(3, "sal", 2)), null);
	}

	@Test
	public void insereAtualizaEExcluiPelaChave() throws Exception {
		// A null code here and a code of 0 below both get generated keys, 1 and then 2, so 0 is
		// not stored as a key value.
		assertEquals(1, dao.insert(new Produto(null, "arroz", 10)));
		assertEquals(2, dao.insertOrThrow(new Produto(0, "feijao", 8)));
		// A batch returns the number of rows inserted, 2, not a key.
		assertEquals(2, dao.insert(Arrays.asList(new Produto(10, "sal", 2), new Produto(11, "oleo", 7)), null));
		// With CONFLICT_REPLACE the existing row 11 is replaced and its key, 11, is returned.
		assertEquals(11, dao.insertWithOnConflict(new Produto(11, "oleo de soja", 9), SQLiteDatabase.CONFLICT_REPLACE));
		assertEquals(1, dao.update(new Produto(2, "feijao preto", 9)));
		// Delete matches by key only, so the null description and zero price do not matter.
		assertEquals(1, dao.delete(new Produto(1, null, 0)));
		assertEquals(Arrays.asList("2 feijao preto 9.0", "10 sal 2.0", "11 oleo de soja 9.0"),
				descricoes(dao.list(Produto.class, null, null, null, "pro_codigo", null)));

		// Estoque rows are addressed by the pair (local, produto): the update rewrites (2, 10) to
		// 9, the delete removes (1, 10), leaving (2, 10, 9) and (2, 11, 1) in est_produto order.
		dao.insert(new Estoque(1, 10, 5));
		dao.insert(new Estoque(2, 10, 7));
		dao.insert(new Estoque(2, 11, 1));
		assertEquals(1, dao.update(new Estoque(2, 10, 9)));
		assertEquals(1, dao.delete(new Estoque(1, 10, 0)));
		List<Estoque> estoque = dao.list(Estoque.class, null, null, null, "est_produto", null);
		assertEquals(2, estoque.size());
		assertEquals(9, estoque.get(0).getQuantidade());
		assertEquals(1, estoque.get(1).getQuantidade());
	}

	@Test
	public void listaContaEConsulta() throws Exception {
		inserirTres();
		// An empty column string still reads every column, as the prices show; sal (price 2) fails
		// pro_preco > 5, and the rest sort by description.
		assertEquals(Arrays.asList("1 arroz 10.0", "2 feijao 8.0"),
				descricoes(dao.list(Produto.class, "", "pro_preco > ?", new String[] { "5" }, "pro_descricao", null)));
		// Only code and description are selected, so the primitive price stays 0.0 in every
		// object; the table is passed explicitly and rows come in descending code.
		assertEquals(Arrays.asList("3 sal 0.0", "2 feijao 0.0", "1 arroz 0.0"),
				descricoes(dao.list(Produto.class, "pro_codigo, pro_descricao", "produto", null, null, "pro_codigo desc", null)));
		assertEquals(Arrays.asList("2 feijao 8.0"),
				descricoes(dao.list(Produto.class, "select * from produto where pro_codigo = ?", new String[] { "2" })));
		// The raw form returns an open Cursor, closed here by try-with-resources.
		try (Cursor cursor = dao.list("select pro_descricao from produto", null)) {
			assertEquals(3, cursor.getCount());
		}

		assertEquals("sal", dao.uniqueResult(Produto.class, "pro_codigo = ?", new String[] { "3" }).getDescricao());
		// No matching row gives null rather than an exception.
		assertNull(dao.uniqueResult(Produto.class, "pro_codigo = ?", new String[] { "99" }));

		assertEquals(3, dao.count(Produto.class));
		assertEquals(2, dao.count(Produto.class, "pro_preco > 5"));
		// Counting by a named column reads the alias total; the single-argument form returns a
		// long, hence 3L.
		assertEquals(3, dao.count("select count(*) as total from produto", "total"));
		assertEquals(3L, dao.count("select count(*) from produto"));

		assertEquals(Arrays.asList(1, 2, 3), dao.listUniqueField("select pro_codigo from produto order by pro_codigo", "pro_codigo"));
		// An empty result gives null, not an empty list.
		assertNull(dao.listUniqueField("select pro_codigo from produto where pro_codigo = 99", "pro_codigo"));

		// execSql yields 0 for this update, while the listing below shows product 1 now priced
		// 1.0; executeSql has no result.
		assertEquals(0, dao.execSql("update produto set pro_preco = 1 where pro_codigo = 1"));
		dao.executeSql("delete from produto where pro_codigo = 3");
		assertEquals(Arrays.asList("1 arroz 1.0", "2 feijao 8.0"),
				descricoes(dao.list(Produto.class, null, null, null, "pro_codigo", null)));
	}

	@Test
	public void releBooleanByteEBlobDepoisDeReconectar() {
		Produto produto = new Produto(1, "arroz", 10);
		produto.setAtivo(true);
		produto.setTipo((byte) 3);
		produto.setFoto(new byte[] { 1, 2, 3 });
		dao.insert(produto);
		// The read after disconnect still works, so the DAO reaches the database again; Boolean,
		// Byte and byte[] values come back equal to what was written.
		banco.disconnect();

		Produto lido = dao.uniqueResult(Produto.class, "pro_codigo = 1", null);
		assertEquals(Boolean.TRUE, lido.getAtivo());
		assertEquals(Byte.valueOf((byte) 3), lido.getTipo());
		assertArrayEquals(new byte[] { 1, 2, 3 }, lido.getFoto());
	}

	@Test
	public void chaveRepetidaInsertDevolveMenosUmEInsertOrThrowLanca() throws Exception {
		inserirTres();
		// A duplicate key makes insert return -1 while insertOrThrow raises
		// SQLiteConstraintException; neither adds a row, as the count of 3 shows.
		assertEquals(-1, dao.insert(new Produto(1, "outro", 1)));
		assertThrows(SQLiteConstraintException.class, () -> dao.insertOrThrow(new Produto(1, "outro", 1)));
		assertEquals(3, dao.count(Produto.class));
	}

	@Test
	public void loteComErroDesfazTudoEAvisaOOuvinte() throws Exception {
		final List<String> eventos = new ArrayList<>();
		SQLiteTransactionListener ouvinte = new SQLiteTransactionListener() {
			@Override public void onBegin() { eventos.add("begin"); }
			@Override public void onCommit() { eventos.add("commit"); }
			@Override public void onRollback() { eventos.add("rollback"); }
		};
		// The first batch commits; in the second, Produto 1 repeats an existing key, so insert
		// returns -1 and product 3, inserted before it, is rolled back too. The listener sees
		// begin and rollback, and only 2 rows remain.
		assertEquals(2, dao.insert(Arrays.asList(new Produto(1, "arroz", 10), new Produto(2, "feijao", 8)), ouvinte));
		assertEquals(-1, dao.insert(Arrays.asList(new Produto(3, "sal", 2), new Produto(1, "outro", 1), new Produto(4, "oleo", 7)), ouvinte));
		assertEquals(Arrays.asList("begin", "commit", "begin", "rollback"), eventos);
		assertEquals(2, dao.count(Produto.class));
	}

	@Test
	public void consultaComErroLancaEColunaNulaVoltaNula() {
		// An unknown column in the where clause surfaces as GenericoDAOException.
		assertThrows(GenericoDAOException.class, () -> dao.uniqueResult(Produto.class, "pro_nome = ?", new String[] { "arroz" }));
		dao.insert(new Produto(1, "arroz", 10));
		Produto lido = dao.uniqueResult(Produto.class, "pro_codigo = 1", null);
		// Columns never set come back null for the wrapper types Boolean and Byte.
		assertNull(lido.getAtivo());
		assertNull(lido.getTipo());
	}
}
