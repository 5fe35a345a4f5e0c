/*
 * Contract for one table's persistence: schema creation and upgrade hooks plus fetch, insert,
 * update and delete of one DTO type, each given the SQLiteDatabase to work on rather than holding
 * one.
 */
package com.lanlador.framework.doas;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface DAO<DTO> {

	public void onCreate(SQLiteDatabase db);

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public DTO onFetchById(SQLiteDatabase database, int id);

	public List<DTO> onFetch(SQLiteDatabase database, DTO object);

	public void onUpdate(SQLiteDatabase database, DTO object);

	public void onInsert(SQLiteDatabase database, DTO object);

	public void onDelete(SQLiteDatabase database, DTO object);

	public void onDeleteById(SQLiteDatabase database, int id);
}
