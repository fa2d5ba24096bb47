/*
 * Reads a persistent class by reflection into a table description: the name from its @SpaceTable,
 * and one Column per @SpaceColumn field declared on the class itself, since getDeclaredFields
 * leaves out inherited fields. Key positions are assigned while the fields are scanned, and the
 * name arrays are rebuilt from the column list on every call.
 */
package br.com.elrerel.api.spa.model.dao.db;

import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceId;
import br.com.elrerel.api.spa.annotations.SpaceTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Tabela de uma classe persistente, lida das anotações @SpaceTable, @SpaceColumn e @SpaceId. */
public class Table {

	private String tableName;
	private List<Column> columns = new ArrayList<>();

	public Table(Class<?> classe) {
		this.tableName = classe.getAnnotation(SpaceTable.class).name();
		int chave = 0;
		for (Field field : classe.getDeclaredFields()) {
			if (field.isAnnotationPresent(SpaceColumn.class)) {
				// Each @SpaceId field is built with the next number from 1 and any other column
				// with 0; in BancoTeste.Estoque this gives est_local 1, est_produto 2 and
				// est_quantidade 0.
				columns.add(new Column(field, field.isAnnotationPresent(SpaceId.class) ? ++chave : 0));
			}
		}
	}

	public String getTableName() {
		return tableName;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public String[] getColumnsNames() {
		List<String> nomes = new ArrayList<>();
		for (Column column : columns) {
			nomes.add(column.name);
		}
		return nomes.toArray(new String[0]);
	}

	/**
	 * Keeps the order of the column list; an empty array here makes createTable in DataBase leave
	 * out the primary key clause.
	 */
	public String[] getPrimaryKeyColumnsNames() {
		List<String> nomes = new ArrayList<>();
		for (Column column : columns) {
			if (column.isIdHierarchy()) {
				nomes.add(column.name);
			}
		}
		return nomes.toArray(new String[0]);
	}
}
