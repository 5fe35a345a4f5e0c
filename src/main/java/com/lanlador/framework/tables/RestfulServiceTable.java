/*
 * Defines the schema of a SQLite table and its create and upgrade steps as static hooks that take
 * an open SQLiteDatabase. The public column constants let other code build queries without
 * repeating the strings.
 */
package com.lanlador.framework.tables;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class RestfulServiceTable {
	   
    // Database table
    public static final String TABLE_NAME = "restservice_tab";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER = "username";
    public static final String COLUMN_TXN_STATUS = "txt_status";
    public static final String COLUMN_TXN_TYPE = "txt_type";
    public static final String COLUMN_RESULT = "txt_result";
    public static final String COLUMN_MSG_ID  = "message_id";

	private static final String TAG = "MIX_RESTFUL_SERVICE_TAB";
    
    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
        + TABLE_NAME + "(" 
        		+ COLUMN_ID + " integer primary key autoincrement, " 
        		+ COLUMN_USER + " text not null, " 
        		+ COLUMN_MSG_ID  + " integer not null, " 
        		+ COLUMN_TXN_STATUS + " text not null, " 
        		+ COLUMN_TXN_TYPE + " text not null, " 
        		+ COLUMN_RESULT + " text null"         		
        		+ ");";

    /**
     * The statement has no IF NOT EXISTS, so execSQL throws if the table is already present.
     */
    public static void onCreate(SQLiteDatabase database) {
    	Log.d(TAG, "Creating table");
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Upgrading discards every row whatever the old and new versions are. The table is dropped and
     * then recreated with the current schema.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
        int newVersion) {
      Log.w(TAG, "Upgrading DB from " + oldVersion + " to "
          + newVersion + " all data will be removed!");
      
      database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
      // The drop must come first, or the create would fail on the existing table.
      onCreate(database);
    }
}
