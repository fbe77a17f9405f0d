/*
 * Declares the SyncLog table, where each row records a herd id, a sync date, a numeric sync type
 * and result, and exception text. upgrade drops and rebuilds the table for databases older than
 * version 15, losing their rows, and adds the result and exception columns in place for versions
 * 15 to 47. generateDeleteSyncLogByTypeQuery only builds SQL for the caller to run.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractSyncLog extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "SyncLog";

    // column headers
    public static final String COLUMN_NAME_ID = "Id";
    public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY";

    public static final String COLUMN_NAME_HERDID = "HerdId";
    public static final String COLUMN_TYPE_HERDID = "INTEGER";

    public static final String COLUMN_NAME_SYNCDATE = "SyncDate";
    public static final String COLUMN_TYPE_SYNCDATE = "TEXT";

    public static final String COLUMN_NAME_SYNCTYPE = "SyncType";
    public static final String COLUMN_TYPE_SYNCTYPE = "INTEGER";

    public static final String COLUMN_NAME_SYNC_RESULT = "SyncResult";
    public static final String COLUMN_TYPE_SYNC_RESULT = "INTEGER";

    public static final String COLUMN_NAME_EXCEPTION_DETAILS = "ExceptionDetails";
    public static final String COLUMN_TYPE_EXCEPTION_DETAILS = "TEXT";


    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME               + "( "
            + COLUMN_NAME_ID + " "         + COLUMN_TYPE_ID      + ""
            + " ," + COLUMN_NAME_HERDID + " "      + COLUMN_TYPE_HERDID  + ""
            + " ," + COLUMN_NAME_SYNCDATE + " "  + COLUMN_TYPE_SYNCDATE  + ""
            + " ," + COLUMN_NAME_SYNCTYPE + " "  + COLUMN_TYPE_SYNCTYPE
            + "," + COLUMN_NAME_SYNC_RESULT + " "  + COLUMN_TYPE_SYNC_RESULT
            + "," + COLUMN_NAME_EXCEPTION_DETAILS + " "  + COLUMN_TYPE_EXCEPTION_DETAILS
            + ");";


    /**
     * Concatenates the value straight into the statement: 3 gives DELETE FROM SyncLog WHERE
     * SyncType = 3; while null gives SyncType = null, which matches no row.
     */
    public static String generateDeleteSyncLogByTypeQuery(Integer syncType) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_SYNCTYPE + " = " + syncType + ";";
    }

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
    }

    /**
     * Dropping before creating is what lets create's plain CREATE TABLE succeed on a database that
     * already has the table; all existing rows are lost.
     */
    public static void reCreate(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME + "'");
        create(db);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The three checks overlap, so a database below version 5 is rebuilt three times with the
        // same result as once; from version 15 on none of them runs.
        if (oldVersion < 5)
            reCreate(db);

        if (oldVersion < 14)
            reCreate(db);

        if (oldVersion < 15) {
            reCreate(db);
        }

        // ADD COLUMN leaves existing rows with NULL in both new columns. A table rebuilt above
        // already has them.
        if (oldVersion >= 15 && oldVersion < 48) {
            String SQL_QUERY = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_NAME_SYNC_RESULT + " " + COLUMN_TYPE_SYNC_RESULT;
            db.execSQL(SQL_QUERY);

            SQL_QUERY = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_NAME_EXCEPTION_DETAILS + " " + COLUMN_TYPE_EXCEPTION_DETAILS;
            db.execSQL(SQL_QUERY);
        }
    }
}
