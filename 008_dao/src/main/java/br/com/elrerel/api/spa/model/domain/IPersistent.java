package br.com.elrerel.api.spa.model.domain;

import br.com.elrerel.api.spa.model.dao.db.Table;

/** Objeto gravado pelos DAOs; sem Table própria (null), a tabela vem das anotações spa. */
public interface IPersistent extends Cloneable {

	Table getTable();

	void setTable(Table table);

	/**
	 * Redeclared public because Object.clone is protected, so DAOs can copy instances through the
	 * interface.
	 */
	Object clone() throws CloneNotSupportedException;
}
