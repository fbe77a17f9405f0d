/*
 * Defines the Herd table of id, name, ModifiedId and Dirty, plus a non-unique index named
 * Herd_ModifiedId on ModifiedId. create must run the table statement before the index, and upgrade
 * makes no changes.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractHerd extends DbContract {
    public static final String TABLE_NAME = "Herd";

    public static final String COLUMN_TYPE_ID = INTEGER+" PRIMARY KEY";
    public static final String COLUMN_NAME_ID = "Id";

    public static final String COLUMN_TYPE_NAME = TEXT;
    public static final String COLUMN_NAME_NAME = "Name";

    private static final String CREATE_SQL = "CREATE TABLE "+ TABLE_NAME + "( "
            +COLUMN_NAME_ID+" "+COLUMN_TYPE_ID
            +" ,"+COLUMN_NAME_NAME+" "+COLUMN_TYPE_NAME
            +" ,"+COLUMN_NAME_MODIFIEDID+" "+COLUMN_TYPE_MODIFIEDID
            +","+COLUMN_NAME_DIRTY+" "+COLUMN_TYPE_DIRTY
            +");";

    /**
     * Non-unique, so several herds may share the same ModifiedId.
     */
    private static final String INDEX_1 = getCreateIndexScript(TABLE_NAME, new String[] {COLUMN_NAME_MODIFIEDID}, false);

    public static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
        db.execSQL(INDEX_1);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
