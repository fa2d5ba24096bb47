/*
 * Maps IPersistent records to SQLite rows through a Table description, turning getter values into
 * ContentValues for writes and cursor columns into setter calls for reads. Each operation that
 * touches the database first calls connect(), so it uses the handle DataBaseSQLite currently
 * holds. From the Table it then builds the table name, column list and primary-key where clause.
 * Reads run a query, create instances by reflection through classe.newInstance(), fill them in
 * copyCursorData and close their cursor in a finally block, except the Cursor-returning list,
 * which leaves closing to the caller. Read failures are wrapped in GenericoDAOException, while the
 * batch insert reports failure as -1.
 */
package br.com.elrerel.api.spa.android.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.util.Log;

import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.spa.android.model.dao.db.DataBaseSQLite;
import br.com.elrerel.api.spa.model.dao.GenericoDAOException;
import br.com.elrerel.api.spa.model.dao.db.Column;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Android implementation of the shared GenericDAO; table metadata and key values come from the
 * inherited getTableFromPersistentObject and getPrimaryKeyValues.
 */
public class GenericDAO<T extends IPersistent> extends br.com.elrerel.api.spa.model.dao.GenericDAO<T> {

	/**
	 * Column label SQLite gives an unaliased count(*) result; count(String, String) falls back to
	 * it, so a count query that aliases the expression must pass that alias.
	 */
	public static final String ALIAS_COUNT = "count(*)";

	protected DataBaseSQLite baseSQLite;
	/**
	 * Taken in the constructor and refreshed from baseSQLite by connect() at the start of each
	 * database operation.
	 */
	protected SQLiteDatabase dataBaseNative = null;

	public GenericDAO(DataBaseSQLite baseSQLite) {
		this.baseSQLite = baseSQLite;
		this.dataBaseNative = this.baseSQLite.getConnect();
	}

	// connect() may open a new SQLiteDatabase (after disconnect()): always use the current one
	private void connect() {
		this.baseSQLite.connect();
		this.dataBaseNative = this.baseSQLite.getConnect();
	}

	/**
	 * Returns the new row id narrowed to int; a constraint failure raises SQLException instead of
	 * the -1 that plain insert returns.
	 */
	public int insertOrThrow(T record) {
		this.connect();

		ContentValues valores = getContentValues(record);
		return (int) this.dataBaseNative.insertOrThrow(getTableFromPersistentObject(record).getTableName(), "", valores);

	}

	/**
	 * conflictAlgorithm takes one of SQLiteDatabase's CONFLICT_* constants, which decides what
	 * happens when the row clashes with an existing one.
	 */
	public int insertWithOnConflict(T record, int conflictAlgorithm) {
		this.connect();

		ContentValues valores = getContentValues(record);
		return (int) this.dataBaseNative.insertWithOnConflict(getTableFromPersistentObject(record).getTableName(), "", valores,
				conflictAlgorithm);

	}

	public int insert(T record) {
		this.connect();

		ContentValues valores = getContentValues(record);
		return (int) this.dataBaseNative.insert(getTableFromPersistentObject(record).getTableName(), "", valores);

	}

	/**
	 * Every element is written to the table of the first element, inside one transaction. If any
	 * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch
	 * back, returning -1; otherwise the list size is returned, e.g. 3 for three records.
	 */
	public <E extends T> int insert(final List<E> list, final SQLiteTransactionListener transactionListener) throws Exception {
		if (list == null || list.size() == 0) {
			throw new Exception("The list can´t be the null and must contain any record");
		}
		int contResult = 0;
		this.connect();

		Table table = getTableFromPersistentObject(list.get(0));
		ContentValues valores = null;
		this.dataBaseNative.beginTransactionWithListener(transactionListener);
		try {

			for (T t : list) {
				valores = getContentValues(t);
				this.dataBaseNative.insertOrThrow(table.getTableName(), "", valores);
			}

			this.dataBaseNative.setTransactionSuccessful();
			contResult = list.size();

		} catch (Exception e) {
			e.printStackTrace();
			contResult = -1;
		} finally {
			this.dataBaseNative.endTransaction();
		}
		return contResult;
	}

	public int update(T record) {
		Table table = getTableFromPersistentObject(record);
		this.connect();

		final StringBuilder where = new StringBuilder();
		// Key columns are joined in Table order, e.g. keys id and seq give "id = ? and seq = ?".
		for (final String chave : table.getPrimaryKeyColumnsNames()) {
			if (where.length() > 0) {
				where.append(" and ");
			}
			where.append(chave).append(" = ?");
		}

		// Values must come in the same order as the key column names; each is bound with
		// toString(), so a null key value throws NullPointerException, e.g. {5, 2} binds {"5",
		// "2"}.
		final Object[] parametros = getPrimaryKeyValues(record);
		final String[] condicao = new String[parametros.length];
		for (int i = 0; i < parametros.length; i++) {
			condicao[i] = parametros[i].toString();
		}

		// Returns the number of rows changed; every mapped column is written, except an empty
		// single-column id, which getContentValues leaves out.
		return this.dataBaseNative.update(table.getTableName(), getContentValues(record), where.toString(), condicao);
	}

	public int delete(T record) {
		Table table = getTableFromPersistentObject(record);
		this.connect();

		final StringBuilder where = new StringBuilder();
		for (final String chave : table.getPrimaryKeyColumnsNames()) {
			if (where.length() > 0) {
				where.append(" and ");
			}
			where.append(chave).append(" = ?");
		}

		final Object[] parametros = getPrimaryKeyValues(record);
		final String[] condicao = new String[parametros.length];
		for (int i = 0; i < parametros.length; i++) {
			condicao[i] = parametros[i].toString();
		}

		// Returns the number of rows removed, using the same key-based where clause as update.
		return this.dataBaseNative.delete(table.getTableName(), where.toString(), condicao);
	}

	public <E extends T> List<E> list(Class<E> classe, String from, String where, String[] parameter, String orderBy, String groupBy) {
		// A null column list makes the overload below select every mapped column.
		return list(classe, null, from, where, parameter, orderBy, groupBy);
	}

	public <E extends T> List<E> list(Class<E> classe, String colunasSelect, String from, String where, String[] parameter, String orderBy, String groupBy) {
		this.connect();

		E eNovo = null;
		List<E> listaRegistros = new ArrayList<E>();
		Cursor cursor = null;
		try {
			// The first instance is made before the query only to read its Table, and it is reused
			// for the first row.
			eNovo = classe.newInstance();
			Table tabelaBD = getTableFromPersistentObject(eNovo);

			// With no from clause, the mapped table name is queried.
			if (from == null || from.length() == 0) {
				from = tabelaBD.getTableName();
			}

			final StringBuilder colunas = new StringBuilder();
			// A column list that StringUtil.isValida rejects is replaced by the comma-joined
			// mapped column names.
			if (!StringUtil.isValida(colunasSelect)) {
				for (final String coluna : tabelaBD.getColumnsNames()) {
					if (colunas.length() > 0) {
						colunas.append(",");
					}
					colunas.append(coluna);
				}
			} else {
				colunas.append(colunasSelect);
			}
			final StringBuilder sql = new StringBuilder();
			// Clauses are appended as raw text in the order where, group by, order by; only the
			// parameter values are bound as arguments, e.g. "select id,name from person where age
			// > ? order by name".
			sql.append("select ").append(colunas).append(" from ").append(from);
			if (where != null && where.length() > 0) {
				sql.append(" where ").append(where);
			}

			if (groupBy != null && groupBy.length() > 0) {
				sql.append(" group by ").append(groupBy);
			}

			if (orderBy != null && orderBy.length() > 0) {
				sql.append(" order by ").append(orderBy);
			}

			cursor = this.dataBaseNative.rawQuery(sql.toString(), parameter);
			if (cursor.moveToFirst()) {
				do {
					if (eNovo == null) {
						eNovo = classe.newInstance();
					}
					copyCursorData(eNovo, cursor, tabelaBD);
					listaRegistros.add(eNovo);
					// Clearing the reference forces a new instance for the next row, so rows never
					// share an object.
					eNovo = null;
				} while (cursor.moveToNext());
			}

		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return listaRegistros;
	}

	public <E extends T> List<E> list(Class<E> classe, String select, String[] parameters) {

		E eNovo = null;
		List<E> listaRegistros = new ArrayList<E>();
		Cursor cursor = null;
		try {

			// Result columns are matched to fields by name in copyCursorData, so the caller's SQL
			// must use the mapped column names; fields with no matching column keep their
			// constructor values.
			cursor = list(select, parameters);
			if (cursor.moveToFirst()) {
				eNovo = classe.newInstance();
				// The Table is only looked up when at least one row came back.
				Table tabelaBD = getTableFromPersistentObject(eNovo);
				do {
					if (eNovo == null) {
						eNovo = classe.newInstance();
					}
					copyCursorData(eNovo, cursor, tabelaBD);
					listaRegistros.add(eNovo);
					eNovo = null;
				} while (cursor.moveToNext());
			}

		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return listaRegistros;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor list(String sql, String[] parameters) {
		this.connect();

		return this.dataBaseNative.rawQuery(sql, parameters);
	}

	public void executeSql(String sql) {
		this.connect();

		this.dataBaseNative.execSQL(sql);
	}

	public int execSql(String sql) {
		this.executeSql(sql);
		// Always returns 0, not a count of affected rows.
		return 0;
	}

	public <E extends T> int count(Class<E> classe) {
		return count(classe, null);
	}

	public <E extends T> int count(Class<E> classe, String where) {
		int contResult = 0;
		T persistent = null;
		Table table = null;
		try {
			persistent = classe.newInstance();
			table = getTableFromPersistentObject(persistent);

			final StringBuilder sql = new StringBuilder();
			sql.append("select count(*) from ").append(table.getTableName());
			// Only null omits the clause; the text is appended raw with no bound arguments.
			if (where != null) {
				sql.append(" where ").append(where);
			}

			contResult = count(sql.toString(), null);

		} catch (Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		}

		return contResult;
	}

	public <E extends T> int count(String sql, String aliasCount) {
		int contResult = 0;
		Cursor cursor = null;
		// A blank alias falls back to count(*), the label of an unaliased count expression.
		if (aliasCount == null || aliasCount.trim().length() == 0) {
			aliasCount = ALIAS_COUNT;
		}
		try {
			cursor = list(sql, null);
			cursor.moveToFirst();
			// getColumnIndex gives -1 when the alias is not in the result, e.g. "select count(*)
			// as n from t" needs alias "n"; getInt then throws and the error is wrapped in
			// GenericoDAOException.
			contResult = cursor.getInt(cursor.getColumnIndex(aliasCount));
		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contResult;
	}

	public <E extends T> E uniqueResult(Class<E> classe, String where, String[] args) {
		this.connect();

		E eNovo = null;
		Cursor c = null;
		try {
			eNovo = classe.newInstance();
			Table tabelaBD = getTableFromPersistentObject(eNovo);

			// Selects every mapped column; only the first matching row is copied and null is
			// returned when nothing matches.
			c = this.dataBaseNative.query(tabelaBD.getTableName(), tabelaBD.getColumnsNames(), where, args, null, null, null);

			if (c.moveToFirst()) {
				copyCursorData(eNovo, c, tabelaBD);
			} else {
				eNovo = null;
			}

		} catch (Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return eNovo;
	}

	public ContentValues getContentValues(T t) {
		ContentValues contentValues = new ContentValues();
		Object valor = null;
		Object[] argsGet = new Object[] {};
		Class<?> tipoField = null;

		Table table = getTableFromPersistentObject(t);
		for (Column column : table.getColumns()) {
			try {
				// Columns without a getter are not written at all.
				if (column.methodGet == null) {// Tratar methodset
												// posteriormente
					continue;
				}

				// Primitive fields arrive boxed from invoke, which is why the casts below use
				// wrapper types.
				valor = column.methodGet.invoke(t, argsGet);
				tipoField = column.classFieldType;
				if (tipoField == Long.class || tipoField == long.class) {
					Long valorLong = (Long) valor;
					// an empty single-column id is left out so the database generates it
					if (column.isIdHierarchy() && (valorLong == null || valorLong == 0) && (table.getPrimaryKeyColumnsNames().length == 1)) {
						continue;
					}
					contentValues.put(column.name, valorLong);
				} else if (tipoField == String.class) {
					contentValues.put(column.name, (String) valor);
				} else if (tipoField == Integer.class || tipoField == int.class) {
					Integer valorInteger = (Integer) valor;
					// A zero or null int id is left out on the same terms as the Long branch
					// above.
					if (column.isIdHierarchy() && (valorInteger == null || valorInteger == 0) && (table.getPrimaryKeyColumnsNames().length == 1)) {
						continue;
					}
					contentValues.put(column.name, valorInteger);
				} else if (tipoField == Double.class || tipoField == double.class) {
					contentValues.put(column.name, (Double) valor);
				} else if (tipoField == Float.class || tipoField == float.class) {
					contentValues.put(column.name, (Float) valor);
				} else if (tipoField == Byte.class || tipoField == byte.class) {
					contentValues.put(column.name, (Byte) valor);
				} else if (tipoField == Boolean.class || tipoField == boolean.class) {
					contentValues.put(column.name, (Boolean) valor);
				} else if (tipoField == Short.class || tipoField == short.class) {
					contentValues.put(column.name, (Short) valor);
				} else if (tipoField == byte[].class) {
					contentValues.put(column.name, (byte[]) valor);
				} else if (tipoField == boolean.class || tipoField == Boolean.class) {
					contentValues.put(column.name, (Boolean) valor);
				} else {
					// Unsupported field types are only logged, so the column is absent from the
					// values and never written.
					Log.e("GENERIC DAO", column.classField + " Tipo não encontrado " + tipoField.toString());
				}

			} catch (Exception ex) {
				throw new GenericoDAOException(ex.getMessage(), ex);
			}
		}
		return contentValues;
	}

	/**
	 * Columns without a setter or missing from the cursor are skipped. An error on one column is
	 * printed and the loop moves on, so the other fields are still filled.
	 */
	private void copyCursorData(T t, Cursor c, Table tabelaBD) {
		try {
			Object conteudo = null;
			for (Column campoBD : tabelaBD.getColumns()) {
				try {
					if (campoBD.methodSet == null) {
						continue;
					}

					Class<?> tipoField = campoBD.classFieldType;

					int idxColuna = c.getColumnIndex(campoBD.name);
					if (idxColuna > -1) {
						conteudo = null;

						// SQL NULL becomes null only for wrapper types; primitive fields fall
						// through to the typed getter, since null cannot be passed to a primitive
						// setter.
						if (c.isNull(idxColuna) && !tipoField.isPrimitive()) {
							conteudo = null;
						} else if (tipoField == Double.class || tipoField == double.class) {
							conteudo = c.getDouble(idxColuna);
						} else if (tipoField == Float.class || tipoField == float.class) {
							conteudo = c.getFloat(idxColuna);
						} else if (tipoField == Integer.class || tipoField == int.class) {
							conteudo = c.getInt(idxColuna);
						} else if (tipoField == Long.class || tipoField == long.class) {
							conteudo = c.getLong(idxColuna);
						} else if (tipoField == Short.class || tipoField == short.class) {
							conteudo = c.getShort(idxColuna);
						} else if (tipoField == String.class) {
							conteudo = c.getString(idxColuna);
						} else if (tipoField == Boolean.class || tipoField == boolean.class) {
							// Booleans are read from integer storage, and any nonzero value counts
							// as true, e.g. 2 gives true.
							conteudo = c.getInt(idxColuna) != 0;
						} else if (tipoField == Byte.class || tipoField == byte.class) {
							// The value is read as short and narrowed, e.g. a stored 300 becomes
							// 44.
							conteudo = (byte) c.getShort(idxColuna);
						} else if (tipoField == byte[].class) {
							conteudo = c.getBlob(idxColuna);
						}
						// A type that matched no branch leaves conteudo null, so the setter
						// receives null.
						campoBD.methodSet.invoke(t, conteudo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Serializable insertObject(T record) {
		// Returns the row id from insert, boxed as Integer.
		return insert(record);
	}

	public long count(String sql) {
		return count(sql, ALIAS_COUNT);
	}

	/**
	 * Returns null rather than an empty list when the query yields no rows; otherwise each row's
	 * named column is read as an int.
	 */
	public List<Integer> listUniqueField(String select, String nameUniqueField) {
		this.connect();
		Cursor cursor = null;
		List<Integer> uniqueValue = null;
		try {
			cursor = this.dataBaseNative.rawQuery(select, null);
			if (cursor.moveToFirst()) {
				uniqueValue = new ArrayList<Integer>();
				do {
					uniqueValue.add(cursor.getInt(cursor.getColumnIndex(nameUniqueField)));

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return uniqueValue;
	}
}
