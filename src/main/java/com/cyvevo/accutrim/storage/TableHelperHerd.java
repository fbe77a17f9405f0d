/*
 * Owns the Herd table of herds with their name, modification id and dirty flag; create builds it,
 * and upgrade and reCreate drop and rebuild it, discarding its rows.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperHerd {
    public static final String TABLE_HERD = "Herd";
    /**
     * The key column is named Id here, not _id as in the group and authentication tables.
     */
    public final static String COL_ID = "Id";
    public final static String COL_NAME = "Name";
    public final static String COL_MODIFIEDID = "ModifiedId";
    public final static String COL_DIRTY = "Dirty";
    public static final String[] AVAILABLE_COLUMNS = {COL_ID, COL_NAME, COL_MODIFIEDID, COL_DIRTY};
    /**
     * SQLite has no BOOL type; this declared name gives the column numeric affinity, so booleans
     * are kept as integers.
     */
    private static final String TABLE_CREATE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY,%s TEXT,%s INTEGER,%s BOOL);", TABLE_HERD, COL_ID, COL_NAME, COL_MODIFIEDID, COL_DIRTY);
    private static final String IDX_HERD_GROUP_ID = "idxHerdGroupId";

    public static void create(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 15 ends with an empty Herd table; from version 15 on,
        // the table and its rows are kept.
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HERD + "'");
            create(db);
        }
        if (oldVersion < 14) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HERD + "'");
            create(db);
        }
        if (oldVersion < 15) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HERD + "'");
            create(db);
        }
    }

    public static void reCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HERD + "'");
        create(db);
    }
}
