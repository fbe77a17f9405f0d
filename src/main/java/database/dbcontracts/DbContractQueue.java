/*
 * Declares the Queue table, whose rows carry a sync type, trigger time, priority, status, herd id
 * and ModifiedId, and builds it on a fresh database through create or, through upgrade, on any
 * database older than version 47.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractQueue extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "Queue";

    // column headers
    public static final String COLUMN_NAME_ID = "Id";
    public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY ";

    public static final String COLUMN_NAME_TYPE = "SyncType";
    public static final String COLUMN_TYPE_TYPE = "TEXT";

    public static final String COLUMN_NAME_TRIGGER_TIME = "SyncTriggerTime";
    public static final String COLUMN_TYPE_TRIGGER_TIME = "TEXT";

    public static final String COLUMN_NAME_PRIORITY = "Priority";
    /**
     * Priority, like the trigger time and status, is stored as TEXT, so ORDER BY compares
     * characters: '10' sorts before '9'.
     */
    public static final String COLUMN_TYPE_PRIORITY = "TEXT";

    public static final String COLUMN_NAME_STATUS = "Status";
    public static final String COLUMN_TYPE_STATUS = "TEXT";

    public static final String COLUMN_NAME_HERDID = "HerdId";
    public static final String COLUMN_TYPE_HERDID = "INTEGER";

    public static final String COLUMN_NAME_MODIFIEDID = "ModifiedId";
    public static final String COLUMN_TYPE_MODIFIEDID = "INTEGER";

    /**
     * Columns appear in the order declared above, and Id as INTEGER PRIMARY KEY takes the rowid
     * when an insert leaves it out.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME               + "( "
            + COLUMN_NAME_ID + " "             + COLUMN_TYPE_ID            + ","
            + COLUMN_NAME_TYPE + " "    + COLUMN_TYPE_TYPE
            + "," + COLUMN_NAME_TRIGGER_TIME + " " + COLUMN_TYPE_TRIGGER_TIME
            + "," + COLUMN_NAME_PRIORITY + " " + COLUMN_TYPE_PRIORITY
            + "," + COLUMN_NAME_STATUS + " "   + COLUMN_TYPE_STATUS
            + "," + COLUMN_NAME_HERDID + " "   + COLUMN_TYPE_HERDID
            + "," + COLUMN_NAME_MODIFIEDID  + " "
            + COLUMN_TYPE_MODIFIEDID

            + ");";

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // CREATE TABLE without IF NOT EXISTS fails if Queue already exists, so this branch assumes
        // databases before version 47 never had it.
        if (oldVersion < 47)
            create(db);
    }
}
