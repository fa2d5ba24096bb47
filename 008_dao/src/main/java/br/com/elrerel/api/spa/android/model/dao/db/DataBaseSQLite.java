/*
 * Opens and uses an Android SQLite database for the DataBase base class. The constructor stores
 * its settings and then connects, either through DataBaseSQLiteHelper (managed) or by opening the
 * file directly. On the direct path it runs updateDatabase when the stored schema version differs.
 * Queries, transactions and column introspection then all run on the single conexao field, which
 * the helper callbacks also set.
 */
package br.com.elrerel.api.spa.android.model.dao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.elrerel.api.spa.model.dao.db.Column;
import br.com.elrerel.api.spa.model.dao.db.DataBase;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBaseSQLite extends DataBase<IPersistent>{

	/**
	 * Null unless the constructor was asked for a managed database; whether it is set selects the
	 * path connect takes.
	 */
	private DataBaseSQLiteHelper sqLiteHelper = null;
	private int versao = 0;
	
    public DataBaseSQLite(Context context, String nome, int versao, boolean eGerenciado) {
		super(nome);
		this.versao = versao;
		// The context must be stored before the helper is built, because the helper's constructor
		// reads getContext().
		this.context = context;
		if(eGerenciado) {
			this.sqLiteHelper = new DataBaseSQLiteHelper(this);
		}
		
		this.connect();
	}

	public int getVersion() {
		return versao;
	}

	public String getServerVersion() {
		// Stays empty if the query fails, so callers get "" rather than an exception.
		String versaoDB = "";
		Cursor cursor = null;
		try {
			cursor = this.conexao.rawQuery("select sqlite_version() as versaodb", null);
			cursor.moveToFirst();
			versaoDB = cursor.getString(cursor.getColumnIndex("versaodb"));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return versaoDB;
	}

	private SQLiteDatabase conexao = null;
	
	public SQLiteDatabase getConnect() {
		return conexao;
	}
	
	public void setConnect(SQLiteDatabase conexao) {
		this.conexao = conexao;
	}

	private Context context = null;
	
	public Context getContext() {
		return context;
	}

	public void connect() {
		// Managed path: getWritableDatabase opens the file and may call back onCreate or
		// onUpgrade, which assign conexao themselves.
		if(sqLiteHelper != null) {
			this.conexao = sqLiteHelper.getWritableDatabase();
		} else {
			if(this.conexao == null || !this.conexao.isOpen()) {
				this.conexao = SQLiteDatabase.openDatabase(this.getDatabaseName(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			}
			// Unmanaged path: compares the file's stored user version with versao. A new file
			// reads 0, so with versao 3 updateDatabase runs and the version becomes 3;
			// createDatabase is never called here.
			int versaoBanco = this.conexao.getVersion();
			if(versaoBanco != this.versao) {
				try{
					this.updateDatabase();
					// The version is written only after updateDatabase succeeds, so a failed
					// update runs again on the next connect.
					this.conexao.setVersion(this.versao);
				} catch(Exception ex) {
					throw new SQLException(ex.getMessage(), ex);
				}
			}
		}
	}

	@Override
	public void disconnect() {
		if(this.conexao.isOpen()) {
			this.conexao.close();
		}
	}

	@Override
	public void executeSQL(String SQL) {
		this.conexao.execSQL(SQL);
	}

	@Override
	protected List<Column> getPhysicalTableColumns(String tableName)  {
		Cursor cursor = this.conexao.rawQuery(new StringBuilder("pragma table_info (")
				.append(tableName)
				.append(")")
				.toString(), null);

		List<Column> campoBDs = new ArrayList<>();
		if(cursor.moveToFirst()) {
			do{
				String tipo = cursor.getString(cursor.getColumnIndex("type"));
				int tamanho = 0;
				try{
					// separa o tamanho de tipos como "varchar(20)" ou "numeric(10,2)" (a precisão)
					int idx1 = tipo.indexOf("(");
					int idx2 = tipo.indexOf(")");

					// Example: "numeric(10,2)" gives tipo "numeric" and tamanho 10; a type without
					// parentheses keeps tamanho 0.
					if (idx1 > -1 && idx2 > -1) {
						tamanho = Integer.parseInt(tipo.substring(idx1 + 1, idx2).split(",")[0].trim());
						tipo = tipo.substring(0, idx1);
					}
				} catch(Exception ex) {
					// A size that is not an integer leaves this column out of the list; the loop
					// still moves to the next row.
					continue;
				}
				// pk from table_info is 0 for non-key columns, otherwise the column's position in
				// the primary key.
				campoBDs.add(new Column(
						cursor.getString(cursor.getColumnIndex("name")),
						tipo, tamanho,
						cursor.getInt(cursor.getColumnIndex("pk")), ""));
			} while(cursor.moveToNext());
		}

		cursor.close();

		return campoBDs;
	}
	
	public void beginTransaction() {
		this.conexao.beginTransaction();
	}
	
	public void endTransaction() {
		// Marking success first is what makes endTransaction commit.
		this.conexao.setTransactionSuccessful();
		this.conexao.endTransaction();
	}
	
	public void rollBackTransaction() {
		// Ends without marking success, so SQLite rolls the transaction back.
		this.conexao.endTransaction();
	}

}
