/*
 * Checks the table lifecycle of the framework's DAO base class and of RestfulServiceTable under
 * Robolectric. Each test creates the table, inserts a row with insertOrThrow, then calls onUpgrade
 * and expects the table to exist again with no rows. The count helper, which both tests share,
 * reads a single count(*) value from whichever table it is given.
 */
package com.lanlador.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlador.framework.doas.BaseDao;
import com.lanlador.framework.tables.RestfulServiceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * create(null) opens an in-memory database with no cursor factory. JUnit builds a new instance
     * for each test method, so each test starts with an empty database.
     */
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    /** A table of notes, the smallest DAO a calling app would write. */
    static class NotesDao extends BaseDao<String> {
        /**
         * The test relies on onCreate producing this schema: the insert of a non-null text into
         * notes must succeed. The fetch and write hooks stay empty because the test writes through
         * the database directly.
         */
        @Override public String getCreateScript() { return "create table notes (_id integer primary key, text text not null)"; }
        @Override public String getTableName() { return "notes"; }
        @Override public String onFetchById(SQLiteDatabase database, int id) { return null; }
        @Override public List<String> onFetch(SQLiteDatabase database, String object) { return null; }
        @Override public void onUpdate(SQLiteDatabase database, String object) { }
        @Override public void onInsert(SQLiteDatabase database, String object) { }
        @Override public void onDelete(SQLiteDatabase database, String object) { }
        @Override public void onDeleteById(SQLiteDatabase database, int id) { }
    }

    /**
     * A fresh cursor sits before its first row, so moveToFirst must come before getLong. count(*)
     * always yields exactly one row, which gives 0 for an empty table. try-with-resources closes
     * the cursor.
     */
    private long count(String table) {
        try (Cursor rows = database.rawQuery("select count(*) from " + table, null)) {
            rows.moveToFirst();
            return rows.getLong(0);
        }
    }

    @Test
    public void aDaoCreatesItsTableAndAnUpgradeStartsItAnew() {
        NotesDao notes = new NotesDao();
        notes.onCreate(database);
        ContentValues note = new ContentValues();
        note.put("text", "grind finer");
        // insertOrThrow throws on failure instead of returning -1, so a missing table or a wrong
        // column fails the test at this line.
        database.insertOrThrow("notes", null, note);
        assertEquals(1, count("notes"));

        // Moving from version 1 to 2 must empty the table and leave it queryable. The count
        // dropping from 1 to 0 without an error shows both.
        notes.onUpgrade(database, 1, 2);
        assertEquals(0, count("notes"));
    }

    @Test
    public void theRestfulServiceTableHoldsEachColumnAndUpgradesAnew() {
        RestfulServiceTable.onCreate(database);
        ContentValues call = new ContentValues();
        call.put(RestfulServiceTable.COLUMN_USER, "ann");
        call.put(RestfulServiceTable.COLUMN_MSG_ID, 7);
        call.put(RestfulServiceTable.COLUMN_TXN_STATUS, "done");
        call.put(RestfulServiceTable.COLUMN_TXN_TYPE, "POST");
        call.put(RestfulServiceTable.COLUMN_RESULT, "{\"ok\":true}");
        database.insertOrThrow(RestfulServiceTable.TABLE_NAME, null, call);
        try (Cursor row = database.query(RestfulServiceTable.TABLE_NAME, null, null, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("POST", row.getString(row.getColumnIndexOrThrow(RestfulServiceTable.COLUMN_TXN_TYPE)));
            assertEquals("{\"ok\":true}", row.getString(row.getColumnIndexOrThrow(RestfulServiceTable.COLUMN_RESULT)));
        }

        // The same check as for the DAO: after the upgrade the table still answers count(*) and
        // holds no rows.
        RestfulServiceTable.onUpgrade(database, 1, 2);
        assertEquals(0, count(RestfulServiceTable.TABLE_NAME));
    }
}
