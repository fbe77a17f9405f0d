/*
 * Owns the DownloadDetails table, which holds at most one row per herd through the UNIQUE
 * constraint on HerdId, plus an index on that column. create builds both; upgrade and reCreate
 * drop and rebuild them, discarding the rows.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperDownloadDetails {
    public static final String TABLE_DOWNLOAD_DETAILS = "DownloadDetails";
    public final static String COL_ID = "_id";
    public final static String COL_HERD_ID = "HerdId";
    public final static String COL_ANIMALS = "Animals";
    public final static String COL_REPORTS = "Reports";
    public static final String[] AVAILABLE_COLUMNS = {COL_ID, COL_HERD_ID, COL_ANIMALS, COL_REPORTS};
    /**
     * Animals and Reports are declared real; inserting a HerdId that is already present violates
     * the UNIQUE constraint.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_DOWNLOAD_DETAILS + "(" + COL_ID + " integer primary key, " + COL_HERD_ID + " integer, " + COL_ANIMALS + " real, " + COL_REPORTS + " real, " + " UNIQUE (" + COL_HERD_ID + "))";
    private static final String IDX_D_D_HERD_ID = "idxDownloadDetailsHerdId";
    private static final String IDX_CREATE = "create index " + IDX_D_D_HERD_ID + " on " + TABLE_DOWNLOAD_DETAILS + " (" + COL_HERD_ID + ")";

    public static void create(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
        db.execSQL(IDX_CREATE);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            // SQLite's DROP TABLE also removes the table's indexes, so create can run its CREATE
            // INDEX again without a name clash.
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_DOWNLOAD_DETAILS + "'");
            create(db);
        }
        // Each check stands alone: a database older than version 5 is rebuilt three times, one at
        // 10 twice, one at 14 once, and one at 15 or later not at all.
        if (oldVersion < 14) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_DOWNLOAD_DETAILS + "'");
            create(db);
        }
        if (oldVersion < 15) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_DOWNLOAD_DETAILS + "'");
            create(db);
        }
    }

    public static void reCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_DOWNLOAD_DETAILS + "'");
        create(db);
    }
}
