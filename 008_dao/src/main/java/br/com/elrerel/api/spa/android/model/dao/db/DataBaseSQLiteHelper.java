/*
 * Lets Android's SQLiteOpenHelper manage creation and upgrades for a DataBaseSQLite, built from
 * that object's context, name and version.
 */
package br.com.elrerel.api.spa.android.model.dao.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseSQLiteHelper extends SQLiteOpenHelper {
	DataBaseSQLite dataBaseSQLite;
	public DataBaseSQLiteHelper(DataBaseSQLite dataBase) {
		super(dataBase.getContext(), dataBase.getDatabaseName(), null, dataBase.getVersion());
		this.dataBaseSQLite = dataBase;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			// The db is handed over first because createDatabase runs through conexao, which is
			// not yet assigned while getWritableDatabase is still running. Any failure is rethrown
			// as SQLException.
			this.dataBaseSQLite.setConnect(db);
			this.dataBaseSQLite.createDatabase();
		} catch(Exception ex) {
			throw new SQLException(ex.getMessage(), ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			// oldVersion and newVersion are not passed on, so updateDatabase gets no version
			// range.
			this.dataBaseSQLite.setConnect(db);
			this.dataBaseSQLite.updateDatabase();
		} catch(Exception ex) {
			throw new SQLException(ex.getMessage(), ex);
		}
	}

 }
