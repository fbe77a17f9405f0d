package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

import model.SyncType;

public class DbContractHoofCow extends DbContract{
    /**
     * Trim table columns; a trim row references its animal and its visit by both local and server
     * id.
     */
    public static final String TABLE_HOOF_TRIM_COW = "HoofTrimCowL";
    public static final String COL_LOCAL_ID = "LocalId";
    public static final String COL_SERVER_ID = "ServerId";
    public static final String COL_ANIMAL_LOCAL_ID ="AnimalLocalId" ;
    public static final String COL_ANIMAL_SERVER_ID = "AnimalServerId";
    public static final String COL_HERD_ID = "HerdId";
    public static final String COLUMN_VISIT_LOCAL_ID = "VisitLocalId";
    public static final String COL_HOOF_TRIM_VISIT_ID ="VisitServerId" ;
    public static final String COL_EVENT_TYPE ="EventType" ;
    public static final String COL_TRIMMER = "Trimmer";
    public static final String COL_MODIFIED = "Modified";
    public static final String COL_HOOF_TRIM_VISIT_DATE = "VisitDate";

    public static final String TABLE_HOOF_TRIM_LIMB = "HoofTrimLimb";
    /**
     * Limb table columns. Several constants in this group and the next share a string value such
     * as LocalId, Modified, Dirty or Deleted because they name the same column in different
     * tables.
     */
    public static final String COL_LIMB_LOCAL_ID = "LocalId";
    public static final String COL_SERVER_LIMB_ID = "ServerId";
    public static final String COL_TRIM_LOCAL_ID = "TrimLocalId";
    public static final String COL_TRIM_SERVER_ID = "TrimServerId";
    public static final String COL_LIMB_TYPE = "LimbType";
    public static final String COL_RE_CHECK = "ReCheck";
    public static final String COL_TREATMENT_TYPE = "TreatmentType";
    public static final String COL_ACTION_TYPE = "ActionType";

    /**
     * Lesion table columns.
     */
    public static final String TABLE_HOOF_TRIM_LESION = "HoofTrimLesion";
    public static final String COL_LESION_LOCAL_ID = "LocalId";
    public static final String COL_SERVER_LESION_ID = "ServerId";
    public static final String COL_LESION_TYPE ="LesionType" ;
    public static final String COL_SEVERITY ="Severity" ;
    public static final String COL_LESION_LIMB_LOCAL_ID = "LimbLocalId";
    public static final String COL_LESION_LIMB_SERVER_ID = "LimbServerId";
    public static final String COL_LESION_MODIFIED = "Modified";
    public static final String COL_LIMB_MODIFIED = "Modified";
    public static final String COL_LESION_DIRTY = "Dirty";
    public static final String COL_LIMB_DIRTY = "Dirty";
    public static final String COL_LESION_DELETED = "Deleted";
    public static final String COL_LIMB_DELETED = "Deleted";
    /**
     * SQL types for the columns above. The three LocalId types include PRIMARY KEY, making each
     * table's LocalId a rowid alias.
     */
    public static final String COLUMN_TYPE_LOCAL_ID = INTEGER+" PRIMARY KEY";
    public static final String COLUMN_TYPE_SERVER_ID = INTEGER;
    public static final String COLUMN_TYPE_ANIMAL_LOCAL_ID = INTEGER;
    public static final String COLUMN_TYPE_ANIMAL_SERVER_ID = INTEGER;
    public static final String COLUMN_TYPE_LIMB_LOCAL_ID = INTEGER+" PRIMARY KEY ";
    public static final String COLUMN_TYPE_LIMB_SERVER_ID = INTEGER ;
    public static final String COLUMN_TYPE_EVENT_TYPE = INTEGER;
    public static final String COLUMN_TYPE_TRIMMER = TEXT;
    public static final String COLUMN_TYPE_TRIM_LOCAL_ID = INTEGER ;
    public static final String COLUMN_TYPE_TRIM_SERVER_ID = INTEGER ;
    public static final String COLUMN_TYPE_LIMB_TYPE = INTEGER ;
    public static final String COLUMN_TYPE_HOOF_TRIM_VISIT_ID = INTEGER;
    public static final String COLUMN_TYPE_RECHECK = INTEGER ;
    public static final String COLUMN_TYPE_TREATMENT_TYPE = INTEGER;
    public static final String COLUMN_TYPE_ACTION_TYPE = INTEGER;
    public static final String COLUMN_TYPE_LESION_LIMB_LOCAL_ID = INTEGER ;
    public static final String COLUMN_TYPE_LESION_LIMB_SERVER_ID = INTEGER ;
    public static final String COLUMN_TYPE_LESION_TYPE = INTEGER;
    public static final String COLUMN_TYPE_SEVERITY = INTEGER ;
    public static final String COLUMN_TYPE_MODIFIED = TEXT ;
    public static final String COLUMN_TYPE_HERD_ID = INTEGER;
    public static final String COLUMN_TYPE_VISIT_LOCAL_ID = INTEGER;
    public static final String COLUMN_TYPE_LESION_LOCAL_ID = INTEGER+" PRIMARY KEY ";
    public static final String COLUMN_TYPE_LESION_SERVER_ID = INTEGER;
    public static final String COLUMN_TYPE_HOOF_TRIM_VISIT_DATE = TEXT;
    /**
     * This is the type of the Modified column in both the limb and lesion tables, so those columns
     * are INTEGER while the trim table's Modified is TEXT.
     */
    public static final String COLUMN_LESION_TYPE_MODIFIED = INTEGER;

    /**
     * The trim table statement also includes the Dirty, ModifiedId and Deleted column definitions
     * inherited from the base class.
     */
    private static String CREATE_SQL = "CREATE TABLE " + TABLE_HOOF_TRIM_COW + "( "
            +COL_LOCAL_ID+" "+COLUMN_TYPE_LOCAL_ID
            +" ,"+COL_SERVER_ID+" "+COLUMN_TYPE_SERVER_ID
            +" ,"+COL_ANIMAL_LOCAL_ID+" "+COLUMN_TYPE_ANIMAL_LOCAL_ID
            +" ,"+COL_ANIMAL_SERVER_ID+" "+COLUMN_TYPE_ANIMAL_SERVER_ID
            +" ,"+COL_HERD_ID+" "+COLUMN_TYPE_HERD_ID
            +" ,"+COLUMN_VISIT_LOCAL_ID+" "+COLUMN_TYPE_VISIT_LOCAL_ID
            +" ,"+COL_HOOF_TRIM_VISIT_ID+" "+COLUMN_TYPE_HOOF_TRIM_VISIT_ID
            +" ,"+COL_EVENT_TYPE+" "+COLUMN_TYPE_EVENT_TYPE
            +" ,"+COL_TRIMMER+" "+COLUMN_TYPE_TRIMMER
            +" ,"+COL_MODIFIED+" "+COLUMN_TYPE_MODIFIED
            +","+COLUMN_NAME_DIRTY+" "+COLUMN_TYPE_DIRTY
            +","+COLUMN_NAME_MODIFIEDID+" "+COLUMN_TYPE_MODIFIEDID
            + ","+COL_HOOF_TRIM_VISIT_DATE+" "+COLUMN_TYPE_HOOF_TRIM_VISIT_DATE
            + ","+COLUMN_NAME_DELETED+" "+COLUMN_TYPE_DELETED
            +");";

    /**
     * Unlike the trim table, the limb table has Dirty and Deleted but no ModifiedId column.
     */
    private static String CREATE_LIMB_SQL = "CREATE TABLE " + TABLE_HOOF_TRIM_LIMB + "( "
            +COL_LIMB_LOCAL_ID+" "+COLUMN_TYPE_LIMB_LOCAL_ID
            +" ,"+COL_SERVER_LIMB_ID+" "+COLUMN_TYPE_LIMB_SERVER_ID
            +" ,"+COL_TRIM_LOCAL_ID+" "+COLUMN_TYPE_TRIM_LOCAL_ID
            +" ,"+COL_TRIM_SERVER_ID+" "+COLUMN_TYPE_TRIM_SERVER_ID
            +" ,"+COL_LIMB_TYPE+" "+COLUMN_TYPE_LIMB_TYPE
            +" ,"+COL_RE_CHECK+" "+COLUMN_TYPE_RECHECK
            +" ,"+COL_TREATMENT_TYPE+" "+COLUMN_TYPE_TREATMENT_TYPE
            +" ,"+COL_ACTION_TYPE+" "+COLUMN_TYPE_ACTION_TYPE
            +" ,"+COL_LIMB_MODIFIED+" "+COLUMN_LESION_TYPE_MODIFIED
            +","+COL_LIMB_DIRTY+" "+COLUMN_TYPE_DIRTY
            +","+COL_LIMB_DELETED+" "+COLUMN_TYPE_DELETED
            +");";

    /**
     * Like the limb table, the lesion table carries Dirty and Deleted but no ModifiedId.
     */
    private static String CREATE_LESION_SQL = "CREATE TABLE " + TABLE_HOOF_TRIM_LESION + "( "
            +COL_LESION_LOCAL_ID+" "+COLUMN_TYPE_LESION_LOCAL_ID
            +" ,"+COL_SERVER_LESION_ID+" "+COLUMN_TYPE_LESION_SERVER_ID
            +" ,"+COL_LESION_LIMB_LOCAL_ID+" "+COLUMN_TYPE_LESION_LIMB_LOCAL_ID
            +" ,"+COL_LESION_LIMB_SERVER_ID+" "+COLUMN_TYPE_LESION_LIMB_SERVER_ID
            +" ,"+COL_LESION_TYPE+" "+COLUMN_TYPE_LESION_TYPE
            +" ,"+COL_SEVERITY+" "+COLUMN_TYPE_SEVERITY
            +" ,"+COL_LESION_MODIFIED+" "+COLUMN_LESION_TYPE_MODIFIED
            +" ,"+COL_LESION_DIRTY+" "+COLUMN_TYPE_DIRTY
            + ","+COL_LESION_DELETED+" "+COLUMN_TYPE_DELETED
            +");";


    /**
     * None of the statements uses IF NOT EXISTS, so this throws against a database that already
     * has any of the three tables; upgrade drops them first.
     */
    public static void create(SQLiteDatabase db){
        db.execSQL(CREATE_SQL);
        db.execSQL(CREATE_LIMB_SQL);
        db.execSQL(CREATE_LESION_SQL);
    }

    /**
     * The two checks are independent, not else-if. From version 33 both blocks run, so the tables
     * are dropped and recreated twice and end up empty. From 34 through 39 only the second block
     * runs, and from 40 on nothing changes.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 34) {
            // IF EXISTS keeps the drop from throwing when a table was never created. Dropping
            // discards every trim, limb and lesion row, and the matching SyncLog rows are cleared
            // right after.
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_COW + "'");
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_LIMB + "'");
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_LESION + "'");

            deleteFromSyncLog(db, SyncType.HOOF_TRIM);

            create(db);

        }
        if(oldVersion < 40) {
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_COW + "'");
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_LIMB + "'");
            db.execSQL("DROP TABLE IF EXISTS '" + TABLE_HOOF_TRIM_LESION + "'");

            deleteFromSyncLog(db, SyncType.HOOF_TRIM);

            create(db);

        }

    }
}
