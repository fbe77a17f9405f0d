/*
 * Defines the DataAccess table, whose rows pair an email with a team, a role, a herd and an
 * external id, and builds a unique index over email, team and herd.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractDataAccess extends DbContract {
    public static final String TABLE_NAME = "DataAccess";

    public static final String COLUMN_TYPE_ID = INTEGER+" PRIMARY KEY";
    public static final String COLUMN_NAME_ID = "Id";

    public static final String COLUMN_TYPE_EMAIL = TEXT;
    public static final String COLUMN_NAME_EMAIL = "Email";

    public static final String COLUMN_TYPE_TEAM_ID = INTEGER;
    public static final String COLUMN_NAME_TEAM_ID = "TeamId";

    public static final String COLUMN_TYPE_ROLE = INTEGER;
    public static final String COLUMN_NAME_ROLE = "Role";

    /**
     * HerdId is TEXT here, while the Animal, DuplicatedAnimal and HoofTrimCowL tables declare
     * HerdId as INTEGER or LONG.
     */
    public static final String COLUMN_TYPE_HERD_ID = TEXT;
    public static final String COLUMN_NAME_HERD_ID = "HerdId";

    public static final String COLUMN_TYPE_EXTERNAL_ID = TEXT;
    public static final String COLUMN_NAME_EXTERNAL_ID = "ExternalId";

    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "( "
            +COLUMN_NAME_ID + " "+COLUMN_TYPE_ID
            +" ,"+COLUMN_NAME_EMAIL+" "+COLUMN_TYPE_EMAIL
            +" ,"+COLUMN_NAME_TEAM_ID+" "+COLUMN_TYPE_TEAM_ID
            +" ,"+COLUMN_NAME_ROLE+" "+COLUMN_TYPE_ROLE
            +" ,"+COLUMN_NAME_HERD_ID+" "+COLUMN_TYPE_HERD_ID
            +" ,"+COLUMN_NAME_EXTERNAL_ID+" "+COLUMN_TYPE_EXTERNAL_ID
            +");";

    /**
     * Yields CREATE UNIQUE INDEX DataAccess_Email_TeamId_HerdId on (Email,TeamId,HerdId). SQLite
     * treats nulls as distinct, so rows with a null in any of these columns never conflict.
     */
    private static final String INDEX_1 =  getCreateIndexScript(TABLE_NAME, new String[] {COLUMN_NAME_EMAIL, COLUMN_NAME_TEAM_ID, COLUMN_NAME_HERD_ID }, true);


    /**
     * The table must exist before its index can be built, hence this order.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
        db.execSQL(INDEX_1);
    }

    /**
     * Empty, so a version change makes no change to this table.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

}
