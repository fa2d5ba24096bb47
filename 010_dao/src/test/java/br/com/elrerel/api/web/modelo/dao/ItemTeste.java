/*
 * Test row of the itemteste table in which every field names the same column in its JPA and its
 * Space annotation, so Hibernate and the ResultSet reader read the same columns; TABELA holds DDL
 * whose columns match those names.
 */
package br.com.elrerel.api.web.modelo.dao;

import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceId;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** Entidade dos testes: mapeada para o Hibernate (@Entity) e para a leitura por ResultSet (@SpaceTable). */
@Entity
@javax.persistence.Table(name = "itemteste")
@SpaceTable(name = "itemteste")
public class ItemTeste implements IPersistent {

	/**
	 * IF NOT EXISTS lets the statement run again without error; ite_codigo is AUTO_INCREMENT,
	 * which matches GenerationType.IDENTITY on codigo, so the database assigns the key on insert.
	 */
	public static final String TABELA = "CREATE TABLE IF NOT EXISTS itemteste (ite_codigo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
			+ " ite_nome VARCHAR(40), ite_filcodigo INT NOT NULL)";

	@Id
	@SpaceId
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ite_codigo")
	@SpaceColumn(name = "ite_codigo")
	private int codigo;

	@Column(name = "ite_nome")
	@SpaceColumn(name = "ite_nome")
	private String nome;

	/**
	 * ite_filcodigo is NOT NULL in TABELA; an int field always holds a value, 0 when never set.
	 */
	@Column(name = "ite_filcodigo")
	@SpaceColumn(name = "ite_filcodigo")
	private int filial;

	public ItemTeste() {
	}

	/**
	 * Leaves codigo at 0, so the identity column supplies the key when the row is inserted.
	 */
	public ItemTeste(String nome, int filial) {
		this.nome = nome;
		this.filial = filial;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getFilial() {
		return filial;
	}

	public void setFilial(int filial) {
		this.filial = filial;
	}

	@Override
	public Table getTable() {
		return null;
	}

	@Override
	public void setTable(Table table) {
	}

	/**
	 * Object.clone copies the fields one by one, so the copy shares the same nome String.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
