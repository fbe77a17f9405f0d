/*
 * Defines View_TeamHerds, a join that lists each team-herd link not marked deleted together with
 * its herd's name and ModifiedId taken from the Herd table. Views hold no rows of their own, so
 * reCreate and upgrade rebuild it without losing data; upgrade does so for any database older than
 * version 15.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractTeamHerdView extends DbContract
{
    public static String VIEW_NAME = "View_TeamHerds";

    // Columns

    public static final String COLUMN_NAME_TEAMID = "TeamId";
    public static final String COLUMN_NAME_HERDID = "HerdId";
    /**
     * The view selects teamHerds.teamId, teamHerds.herdId, Herd.Name and Herd.ModifiedId under
     * these names; the left outer join keeps a link whose herdId matches no Herd.Id, with Name and
     * ModifiedId NULL. The filter Deleted = 0 drops rows whose Deleted is NULL as well as any
     * nonzero flag.
     */
    public static final String COLUMN_NAME_NAME = "Name";

    // Create view

    public static final String CREATE_SQL = "CREATE VIEW " + VIEW_NAME
                                + " AS SELECT "
                                           + DbContractTeamHerd.TABLE_NAME
                                                    + "." + DbContractTeamHerd.COLUMN_NAME_TEAM_ID
                                                    + " AS " + COLUMN_NAME_TEAMID
                                                                + ","
                                           + DbContractTeamHerd.TABLE_NAME
                                                    + "." + DbContractTeamHerd.COLUMN_NAME_HERD_ID
                                                    + " AS " + COLUMN_NAME_HERDID
                                                                + ","
                                           + "Herd"
                                                    + "." + "Name"
                                                    + " AS " + COLUMN_NAME_NAME
                                                                + ","
                                           + "Herd"
                                                    + "." + "ModifiedId"
                                                    + " AS " + "ModifiedId"
                                    + " FROM " + DbContractTeamHerd.TABLE_NAME

                                    + " LEFT OUTER JOIN " + "Herd"
                                    + " ON "
                                        + DbContractTeamHerd.TABLE_NAME + "." + DbContractTeamHerd.COLUMN_NAME_HERD_ID
                                    + " = "
                                        + "Herd" + "." + "Id"
                                    + " WHERE " + DbContractTeamHerd.TABLE_NAME + "." + "Deleted" + " = 0";


    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);

    }

    public static void reCreate(SQLiteDatabase db)
    {
        // CREATE VIEW has no IF NOT EXISTS, so the old view is dropped first.
        db.execSQL("DROP VIEW IF EXISTS '" + VIEW_NAME + "'");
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
