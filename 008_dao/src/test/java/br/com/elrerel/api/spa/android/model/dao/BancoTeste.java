/*
 * Test SQLite database whose persistent classes depend on the version it is opened with, so
 * opening the same name first at 1 and then at 2 covers both table creation and the adding of
 * missing columns. ProdutoAntigo and Produto map to the same table, produto, with Produto adding
 * four columns. Estoque exists only at version 2 and has a two-column key. All entities share
 * Persistente.
 */
package br.com.elrerel.api.spa.android.model.dao;

import br.com.elrerel.api.spa.android.model.dao.db.DataBaseSQLite;
import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceId;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** O banco que a aplicação escreve: a versão 1 tem só ProdutoAntigo; a 2 tem Produto (mais colunas) e Estoque. */
public class BancoTeste extends DataBaseSQLite {

	/**
	 * Opens through the Robolectric application context; the tests pass a plain database name when
	 * eGerenciado is true and a file path inside a temporary folder when it is false.
	 */
	public BancoTeste(String nome, int versao, boolean eGerenciado) {
		super(RuntimeEnvironment.getApplication(), nome, versao, eGerenciado);
	}

	@Override
	protected List<Class<? extends IPersistent>> getPersistentClasses() {
		// Any version other than 1 yields the version 2 list, so 3 would also list Produto and
		// Estoque.
		return getVersion() == 1 ? Arrays.asList(ProdutoAntigo.class) : Arrays.asList(Produto.class, Estoque.class);
	}

	/**
	 * getTable always returns null and setTable ignores its argument; clone is the shallow
	 * Object.clone that Cloneable on IPersistent permits.
	 */
	public abstract static class Persistente implements IPersistent {
		@Override
		public Table getTable() {
			return null;
		}

		@Override
		public void setTable(Table table) {
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * Version 1 shape of produto, with only the key and the description, which is why a table
	 * created at version 1 later lacks pro_preco, pro_ativo, pro_tipo and pro_foto.
	 */
	@SpaceTable(name = "produto")
	public static class ProdutoAntigo extends Persistente {
		@SpaceId
		@SpaceColumn(name = "pro_codigo")
		private Integer codigo;
		@SpaceColumn(name = "pro_descricao")
		private String descricao;

		public Integer getCodigo() { return codigo; }
		public void setCodigo(Integer codigo) { this.codigo = codigo; }
		public String getDescricao() { return descricao; }
		public void setDescricao(String descricao) { this.descricao = descricao; }
	}

	@SpaceTable(name = "produto")
	public static class Produto extends Persistente {
		@SpaceId
		@SpaceColumn(name = "pro_codigo")
		private Integer codigo;
		@SpaceColumn(name = "pro_descricao")
		private String descricao;
		/**
		 * preco is a primitive double, so an unread price stays 0.0, while the wrapper fields
		 * ativo and tipo can come back null.
		 */
		@SpaceColumn(name = "pro_preco")
		private double preco;
		@SpaceColumn(name = "pro_ativo")
		private Boolean ativo;
		@SpaceColumn(name = "pro_tipo")
		private Byte tipo;
		@SpaceColumn(name = "pro_foto")
		private byte[] foto;

		public Produto() {
		}

		public Produto(Integer codigo, String descricao, double preco) {
			this.codigo = codigo;
			this.descricao = descricao;
			this.preco = preco;
		}

		public Integer getCodigo() { return codigo; }
		public void setCodigo(Integer codigo) { this.codigo = codigo; }
		public String getDescricao() { return descricao; }
		public void setDescricao(String descricao) { this.descricao = descricao; }
		public double getPreco() { return preco; }
		public void setPreco(double preco) { this.preco = preco; }
		public Boolean getAtivo() { return ativo; }
		public void setAtivo(Boolean ativo) { this.ativo = ativo; }
		public Byte getTipo() { return tipo; }
		public void setTipo(Byte tipo) { this.tipo = tipo; }
		public byte[] getFoto() { return foto; }
		public void setFoto(byte[] foto) { this.foto = foto; }
	}

	@SpaceTable(name = "estoque")
	public static class Estoque extends Persistente {
		@SpaceId
		@SpaceColumn(name = "est_local")
		private int local;
		@SpaceId
		@SpaceColumn(name = "est_produto")
		private int produto;
		@SpaceColumn(name = "est_quantidade")
		private long quantidade;

		public Estoque() {
		}

		public Estoque(int local, int produto, long quantidade) {
			this.local = local;
			this.produto = produto;
			this.quantidade = quantidade;
		}

		public int getLocal() { return local; }
		public void setLocal(int local) { this.local = local; }
		public int getProduto() { return produto; }
		public void setProduto(int produto) { this.produto = produto; }
		public long getQuantidade() { return quantidade; }
		public void setQuantidade(long quantidade) { this.quantidade = quantidade; }
	}
}
