/*
 * Declares the HoofTrimVisit table, each row keyed by a local id and holding a server id, herd id,
 * visit date, modification text, ModifiedId and a Dirty flag. create builds the table and then an
 * index on ModifiedId produced by the inherited getCreateIndexScript; upgrade changes nothing for
 * any version.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractVisit extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "HoofTrimVisit";

    // column headers
    public static final String COL_ID = "LocalId";
    /**
     * INTEGER PRIMARY KEY makes LocalId the rowid alias, so an insert without it gets a new id
     * assigned.
     */
    public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY";

    public static final String COL_SERVER_ID = "ServerId";
    public static final String COLUMN_TYPE_SERVER_ID = "INTEGER";

    public static final String COL_HERD_ID = "HerdId";
    public static final String COLUMN_TYPE_HERD = "INTEGER";

    public static final String COLUMN__VISIT_DATE = "VisitDate";
    /**
     * VisitDate and Modified are TEXT, so SQL compares and sorts them character by character.
     */
    public static final String COLUMN_TYPE_VISIT_DATE = "TEXT";

    public static final String COL_MODIFIED = "Modified";
    public static final String COLUMN_TYPE_MODIFIED = "TEXT";

    public static final String COL_DIRTY = "Dirty";
    public static final String COLUMN_TYPE_DIRTY = "INTEGER";

    // Create table

    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME               + "( "
                    + COL_ID + " "         + COLUMN_TYPE_ID      + " ,"
                    + COL_SERVER_ID + " "      + COLUMN_TYPE_SERVER_ID    + " ,"
                    + COL_HERD_ID + " "    + COLUMN_TYPE_HERD        + ","
                    + COLUMN__VISIT_DATE + " "    + COLUMN_TYPE_VISIT_DATE        + ","
                    + COL_MODIFIED + " "    + COLUMN_TYPE_MODIFIED        + ","
                    + "ModifiedId"  + " "
                    + "INTEGER"  + ","
                    + COL_DIRTY + " "           + COLUMN_TYPE_DIRTY
                    + ");";

    // DB Indexes
    private static final String INDEX_1 = getCreateIndexScript(TABLE_NAME, new String[]{"ModifiedId"}, false);

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
        // The index refers to the table, so it must run after the table exists; swapping the two
        // calls would fail.
        db.execSQL(INDEX_1);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
