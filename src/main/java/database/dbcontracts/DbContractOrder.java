/*
 * Defines the TeamOrder table's name, column names and SQL types, and builds it either on a fresh
 * database through create or, through upgrade, on a database older than version 28. The generated
 * statement also adds a ModifiedId INTEGER column that has no constant here, so code that reads
 * that column must use the literal name.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractOrder extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "TeamOrder";

    // column headers
    public static final String COLUMN_LOCAL_ID = "LocalId";

    /**
     * INTEGER PRIMARY KEY makes LocalId the SQLite rowid alias, so inserting a row without it
     * assigns the next id.
     */
    public static final String COLUMN_TYPE_LOCAL_ID = "INTEGER PRIMARY KEY";
    public static final String COLUMN_NAME_SERVER_ID = "ServerId";

    public static final String COLUMN_TYPE_SERVER_ID = "INTEGER";
    public static final String COLUMN_NAME_TEAM_ID = "TeamId";

    public static final String COLUMN_TYPE_TEAM_ID = "INTEGER";
    public static final String COLUMN__NAME_PRODUCT_ID = "ProductId";

    public static final String COLUMN_TYPE_PRODUCT_ID = "INTEGER";
    public static final String COLUMN_NAME_ACTIVE = "Active";

    public static final String COLUMN_TYPE_ACTIVE = "INTEGER";
    public static final String COLUMN_NAME_END_DATE = "EndDate";

    /**
     * EndDate is held as TEXT, so comparing or sorting end dates in SQL works on their characters.
     */
    public static final String COLUMN_TYPE_END_DATE = "TEXT";

    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME               + "( "
            + COLUMN_LOCAL_ID + " "         + COLUMN_TYPE_LOCAL_ID    + " ,"
            + COLUMN_NAME_SERVER_ID + " "   + COLUMN_TYPE_SERVER_ID  + " ,"
            + COLUMN_NAME_TEAM_ID + " "     + COLUMN_TYPE_TEAM_ID     + " ,"
            + COLUMN__NAME_PRODUCT_ID + " " + COLUMN_TYPE_PRODUCT_ID  + ","
            + COLUMN_NAME_ACTIVE + " "      + COLUMN_TYPE_ACTIVE      + ","
            + COLUMN_NAME_END_DATE + " "    + COLUMN_TYPE_END_DATE    + ","
            + "ModifiedId"  + " "
                                            + "INTEGER"
            + ");";

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The statement has no IF NOT EXISTS, so it relies on the table being absent below version
        // 28; a database at 28 or later is left unchanged.
        if (oldVersion < 28)
        {
            db.execSQL(CREATE_SQL);
        }
    }
}
