/*
 * Owns the BovicomGroup table of id and name pairs; create builds it, and upgrade and reCreate
 * drop and rebuild it, losing its rows.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperGroup {
    public static final String TABLE_GROUP = "BovicomGroup";
    public final static String COL_ID = "_id";
    public final static String COL_NAME = "Name";
    public static final String[] AVAILABLE_COLUMNS = {COL_ID, COL_NAME};
    private static final String TABLE_CREATE = "create table " + TABLE_GROUP + "(" + COL_ID + " integer primary key, " + COL_NAME + " text);";

    public static void create(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }
    /**
     * Only oldVersion matters: any database below 15 ends with a new, empty table, whichever of
     * the three blocks ran.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_GROUP + "'");
            create(db);
        }
        if (oldVersion < 14) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_GROUP + "'");
            create(db);
        }
        if (oldVersion < 15) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_GROUP + "'");
            create(db);
        }
    }

    /**
     * Runs whatever the version, so calling it clears every group.
     */
    public static void reCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_GROUP + "'");
        create(db);
    }
}
