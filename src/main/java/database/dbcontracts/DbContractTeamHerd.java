/*
 * Declares teamHerds, a link table pairing a team id with a herd id, each row also carrying Dirty
 * and Deleted INTEGER flags that have no constants. A database older than version 15 gets the
 * table dropped and rebuilt empty.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractTeamHerd extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "teamHerds";

    // column headers
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY";

    public static final String COLUMN_NAME_TEAM_ID = "teamId";
    public static final String COLUMN_TYPE_TEAM_ID = "INTEGER";

    public static final String COLUMN_NAME_HERD_ID = "herdId";
    /**
     * The table's UNIQUE(teamId, herdId) ON CONFLICT REPLACE means inserting a pair already
     * present deletes the old row and inserts the new one, so its Dirty and Deleted values and,
     * unless supplied, its id are replaced.
     */
    public static final String COLUMN_TYPE_HERD_ID = "INTEGER";

    // Create table

    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME               + "( "
                    + COLUMN_NAME_ID + " "         + COLUMN_TYPE_ID      + ""
                    + " ," + COLUMN_NAME_TEAM_ID + " "     + COLUMN_TYPE_TEAM_ID + ""
                    + " ," + COLUMN_NAME_HERD_ID + " "     + COLUMN_TYPE_HERD_ID + ""
                    + " ," + "Dirty"  + " "
                            + "INTEGER"
                    + " ," + "Deleted" + " "
                            + "INTEGER"
                    + " ," + "UNIQUE(" + COLUMN_NAME_TEAM_ID + "," + COLUMN_NAME_HERD_ID
                                + ") ON CONFLICT REPLACE"
                    + ");";

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
    }

    public static void reCreate(SQLiteDatabase db)
    {
        // Dropping first lets create's plain CREATE TABLE run again on an existing database.
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME + "'");
        create(db);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 5)
            reCreate(db);
        if (oldVersion < 14)
            reCreate(db);
        if (oldVersion < 15) {
            reCreate(db);
        }
    }
}
