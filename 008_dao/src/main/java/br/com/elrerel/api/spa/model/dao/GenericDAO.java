/*
 * Works through the Table of each object. Key values are read by invoking the getters of key
 * columns, and row values are converted by field type and passed to setters. Subclasses supply the
 * SQL operations, and any reflective failure surfaces as the unchecked GenericoDAOException.
 */
package br.com.elrerel.api.spa.model.dao;

import br.com.elrerel.api.spa.model.dao.db.Column;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Base dos DAOs spa (Android e web): lê a tabela das anotações e copia linhas para os objetos. */
public abstract class GenericDAO<T extends IPersistent> implements IGenericDAO<T> {

	public abstract int execSql(String sql);

	public abstract List<Integer> listUniqueField(String select, String nameUniqueField);

	/**
	 * Prefers the object's own Table; otherwise a new one is built from its class on every call.
	 */
	public Table getTableFromPersistentObject(T t) {
		Table table = t.getTable();
		return table != null ? table : new Table(t.getClass());
	}

	/**
	 * Values come in getColumns order, not by key position, and the array is empty when no column
	 * has primaryKey above 0. A key field without a getter ends in GenericoDAOException.
	 */
	public Object[] getPrimaryKeyValues(T t) {
		List<Object> valores = new ArrayList<>();
		for (Column column : getTableFromPersistentObject(t).getColumns()) {
			if (column.isIdHierarchy()) {
				valores.add(invoke(column.methodGet, t));
			}
		}
		return valores.toArray();
	}

	/**
	 * Columns absent from the result set, or without a setter, are skipped, so a partial select
	 * fills only what it returns and leaves other fields as they were.
	 */
	protected void copyCursorData(T t, ResultSet resultSet, Table table) throws SQLException {
		for (Column column : table.getColumns()) {
			int indice;
			try {
				indice = resultSet.findColumn(column.name);
			} catch (SQLException ex) {
				continue;
			}
			if (column.methodSet == null) {
				continue;
			}
			Class<?> tipo = column.classFieldType;
			Object valor;
			if (tipo == Integer.class || tipo == int.class) {
				valor = resultSet.getInt(indice);
			} else if (tipo == Long.class || tipo == long.class) {
				valor = resultSet.getLong(indice);
			} else if (tipo == Double.class || tipo == double.class) {
				valor = resultSet.getDouble(indice);
			} else if (tipo == Float.class || tipo == float.class) {
				valor = resultSet.getFloat(indice);
			} else if (tipo == Short.class || tipo == short.class) {
				valor = resultSet.getShort(indice);
			} else if (tipo == Byte.class || tipo == byte.class) {
				valor = resultSet.getByte(indice);
			} else if (tipo == Boolean.class || tipo == boolean.class) {
				valor = resultSet.getBoolean(indice);
			} else if (tipo == String.class) {
				valor = resultSet.getString(indice);
			} else if (tipo == byte[].class) {
				valor = resultSet.getBytes(indice);
			} else if (tipo == Date.class) {
				// Read as a timestamp so the time of day is kept.
				valor = resultSet.getTimestamp(indice);
			} else {
				valor = resultSet.getObject(indice);
			}
			// SQL NULL becomes null for wrapper and object fields; a primitive field keeps the
			// getter's default, so a NULL int column sets 0.
			if (resultSet.wasNull() && !tipo.isPrimitive()) {
				valor = null;
			}
			invoke(column.methodSet, t, valor);
		}
	}

	private static Object invoke(java.lang.reflect.Method metodo, Object alvo, Object... argumentos) {
		try {
			return metodo.invoke(alvo, argumentos);
		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		}
	}
}
