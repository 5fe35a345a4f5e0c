/*
 * Gives every table DAO a shared create and upgrade path. onCreate runs the subclass's create
 * script, and onUpgrade drops the table named by getTableName and then calls onCreate, so any
 * version change rebuilds the table and all its rows are lost. Subclasses supply the script, the
 * name and every fetch, insert, update and delete.
 */
package com.lanlador.framework.doas;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public abstract class BaseDao<DTO> implements DAO<DTO> {

	protected String TAG = getClass().getName();

	public abstract String getCreateScript();

	public abstract String getTableName();

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "Creating table " + getTableName());
		db.execSQL(getCreateScript());
	}

	@Override
	public abstract DTO onFetchById(SQLiteDatabase database, int id);

	@Override
	public abstract List<DTO> onFetch(SQLiteDatabase database, DTO object);

	@Override
	public abstract void onUpdate(SQLiteDatabase database, DTO object);

	@Override
	public abstract void onInsert(SQLiteDatabase database, DTO object);

	@Override
	public abstract void onDelete(SQLiteDatabase database, DTO object);

	@Override
	public abstract void onDeleteById(SQLiteDatabase database, int id);

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG,
				"Upgrading " + getTableName() + " from " + oldVersion + " to "
						+ newVersion + " all data will be removed!");
		// IF EXISTS lets this run even when the table was never created; onCreate must follow or
		// the table stays gone.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
}
