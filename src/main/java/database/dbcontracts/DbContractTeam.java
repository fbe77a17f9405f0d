/*
 * Declares the Teams table, holding a team's name, phone, email, mobile number, address parts,
 * country code and coordinates, plus a ModifiedId INTEGER column that has no constant. create
 * builds it from the constants, and reCreate drops and rebuilds it, discarding every row. upgrade
 * calls reCreate for any database older than version 15 and leaves newer ones untouched.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

public class DbContractTeam extends DbContract
{
    // name and types
    public static final String TABLE_NAME = "Teams";

    // column headers
    public static final String COLUMN_NAME_ID = "Id";
    public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY";

    public static final String COLUMN_NAME_NAME = "Name";
    public static final String COLUMN_TYPE_NAME = "TEXT";

    public static final String COLUMN_NAME_PHONENUMBER = "PhoneNumber";
    /**
     * Phone numbers are TEXT, so leading zeros and a plus sign are kept.
     */
    public static final String COLUMN_TYPE_PHONENUMBER = "TEXT";

    public static final String COLUMN_NAME_EMAIL = "Email";
    public static final String COLUMN_TYPE_EMAIL = "TEXT";

    public static final String COLUMN_NAME_MOBILENUMBER = "MobileNumber";
    public static final String COLUMN_TYPE_MOBILENUMBER = "TEXT";

    public static final String COLUMN_NAME_STREET = "Street";
    public static final String COLUMN_TYPE_STREET = "TEXT";

    public static final String COLUMN_NAME_NUMBER = "Number";
    public static final String COLUMN_TYPE_NUMBER = "TEXT";

    public static final String COLUMN_NAME_ZIP = "Zip";
    /**
     * Zip is TEXT, so a code such as '01234' keeps its leading zero.
     */
    public static final String COLUMN_TYPE_ZIP = "TEXT";

    public static final String COLUMN_NAME_CITY = "City";
    public static final String COLUMN_TYPE_CITY = "TEXT";

    public static final String COLUMN_NAME_STATE = "State";
    public static final String COLUMN_TYPE_STATE = "TEXT";

    public static final String COLUMN_NAME_COUNTRYCODE = "CountryCode";
    /**
     * With INTEGER affinity SQLite turns a well-formed numeric string into a number on insert, so
     * '0049' is stored as 49.
     */
    public static final String COLUMN_TYPE_COUNTRYCODE = "INTEGER";

    public static final String COLUMN_NAME_LATITUDE = "Latitude";
    /**
     * INTEGER affinity still keeps a value with a fraction as REAL, so a latitude such as 52.37 is
     * stored unrounded; the same holds for longitude.
     */
    public static final String COLUMN_TYPE_LATITUDE = "INTEGER";

    public static final String COLUMN_NAME_LONGITUDE = "Longitude";
    public static final String COLUMN_TYPE_LONGITUDE = "INTEGER";

    // Create table

    private static final String CREATE_SQL =
                    "CREATE TABLE " + TABLE_NAME               + "( "
                    + COLUMN_NAME_ID + " "             + COLUMN_TYPE_ID            + ""
                    + " ," + COLUMN_NAME_NAME + " "    + COLUMN_TYPE_NAME
                    + " ,"  +  COLUMN_NAME_PHONENUMBER + " "      + COLUMN_TYPE_PHONENUMBER        + ""
                    + " ," + COLUMN_NAME_EMAIL + " "  + COLUMN_TYPE_EMAIL             + ""
                    + " ," + COLUMN_NAME_MOBILENUMBER + " "   + COLUMN_TYPE_MOBILENUMBER + ""
                    + " ," + COLUMN_NAME_STREET + " "  + COLUMN_TYPE_STREET            + ""
                    + " ," + COLUMN_NAME_NUMBER + " "  + COLUMN_TYPE_NUMBER            + ""
                    + " ," + COLUMN_NAME_ZIP + " "  + COLUMN_TYPE_ZIP            + ""
                    + " ," + COLUMN_NAME_CITY + " "  + COLUMN_TYPE_CITY  + ""
                    + " ," + COLUMN_NAME_STATE + " "    + COLUMN_TYPE_STATE
                    + " ," + COLUMN_NAME_COUNTRYCODE + " "    + COLUMN_TYPE_COUNTRYCODE
                    + " ," + COLUMN_NAME_LATITUDE + " "    + COLUMN_TYPE_LATITUDE
                    + " ," + COLUMN_NAME_LONGITUDE + " "    + COLUMN_TYPE_LONGITUDE
                    + " ," + "ModifiedId"  + " "
                            + "INTEGER"
                    + ");";

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(CREATE_SQL);
    }

    /**
     * Because create has no IF NOT EXISTS, dropping first is what lets this run on a database that
     * already has Teams.
     */
    public static void reCreate(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME + "'");
        create(db);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The thresholds overlap: a database at version 3 passes all three checks and is rebuilt
        // three times, ending as one empty table, while at version 14 only the last check applies.
        if (oldVersion < 5)
            reCreate(db);

        if (oldVersion < 14)
            reCreate(db);

        if (oldVersion < 15) {
            reCreate(db);
        }
    }
}
