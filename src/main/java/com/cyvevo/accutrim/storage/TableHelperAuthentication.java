/*
 * Owns the Authentication table's schema: its column names, its CREATE statement, and the
 * drop-and-recreate routines used on upgrade or on demand. Dropping the table discards any stored
 * session rather than migrating it.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperAuthentication {
    public static final String TABLE_AUTHENTICATION = "Authentication";
    public final static String COL_ID = "_id";
    public final static String COL_SESSION_ID = "SessionId";
    public final static String COL_SESSION_KEY = "SessionKey";
    public final static String COL_RESPONSECODE = "ResponseCode";
    public final static String COL_USERNAME = "UserName";
    public final static String COL_ERRORMESSAGE = "ErrorMessage";
    public static String[] AVAILABLE_COLUMNS = { COL_ID, COL_SESSION_ID, COL_SESSION_KEY, COL_RESPONSECODE, COL_ERRORMESSAGE, COL_USERNAME };
    private static final String TABLE_CREATE = "create table " + TABLE_AUTHENTICATION + "("
            + COL_ID + " integer primary key, " + COL_SESSION_ID + " text, " + COL_USERNAME + " text, "
            + COL_SESSION_KEY + " text, " + COL_RESPONSECODE + " integer, " + COL_ERRORMESSAGE + " text);";

    public static void create(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent, so a database older than version 30 passes all three and the
        // table is dropped and rebuilt three times; from version 33 only the last two run, and
        // from 42 on none do.
        if (oldVersion < 30) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_AUTHENTICATION + "'");
            create(db);
        }
        if (oldVersion < 34) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_AUTHENTICATION + "'");
            create(db);
        }
        if (oldVersion < 42) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_AUTHENTICATION + "'");
            create(db);
        }
    }

    /**
     * Unlike upgrade, this runs whatever the version and always leaves an empty table.
     */
    public static void reCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_AUTHENTICATION + "'");
        create(db);
    }

}
