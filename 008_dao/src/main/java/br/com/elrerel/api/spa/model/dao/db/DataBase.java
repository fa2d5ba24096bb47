package br.com.elrerel.api.spa.model.dao.db;

import java.util.List;
import java.util.StringJoiner;

/** Banco de dados das classes persistentes que a subclasse da aplicação nomeia. */
public abstract class DataBase<T> {

	private String databaseName;

	public DataBase(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	/** As classes persistentes (anotadas com @SpaceTable) que têm tabela neste banco. */
	protected abstract List<Class<? extends T>> getPersistentClasses();

	public abstract void disconnect();

	public abstract void executeSQL(String sql);

	protected abstract List<Column> getPhysicalTableColumns(String tableName);

	public void createDatabase() {
		for (Class<? extends T> classe : getPersistentClasses()) {
			createTable(new Table(classe));
		}
	}

	/** Cria as tabelas e as colunas das classes persistentes que ainda não existem no banco. */
	public void updateDatabase() {
		for (Class<? extends T> classe : getPersistentClasses()) {
			Table table = new Table(classe);
			List<Column> colunasFisicas = getPhysicalTableColumns(table.getTableName());
			// An empty column list is read as "no table", so the table is created whole with its
			// key, not altered column by column.
			if (colunasFisicas.isEmpty()) {
				createTable(table);
				continue;
			}
			for (Column column : table.getColumns()) {
				boolean existe = false;
				for (Column colunaFisica : colunasFisicas) {
					// Names compare ignoring case, so PRO_CODIGO matches pro_codigo. This loop
					// only adds missing columns. It never drops or retypes one.
					existe |= colunaFisica.name.equalsIgnoreCase(column.name);
				}
				if (!existe) {
					executeSQL("alter table " + table.getTableName() + " add column " + column.name + " " + column.type);
				}
			}
		}
	}

	private void createTable(Table table) {
		StringJoiner definicoes = new StringJoiner(", ", "create table " + table.getTableName() + " (", ")");
		for (Column column : table.getColumns()) {
			definicoes.add(column.name + " " + column.type);
		}
		// With no key columns the clause is left out, not written as "primary key ()".
		if (table.getPrimaryKeyColumnsNames().length > 0) {
			definicoes.add("primary key (" + String.join(", ", table.getPrimaryKeyColumnsNames()) + ")");
		}
		executeSQL(definicoes.toString());
	}
}
