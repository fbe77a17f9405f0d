/*
 * Builds a SQLite view that starts from each hoof trim visit and flattens it with its cows, their
 * limbs and their lesions. Each source column gets a prefixed alias, such as VisitDirty or
 * LimbServerId, so the same-named _id, ServerId, Modified and Dirty columns of the four tables
 * stay apart. AVAILABLE_COLUMNS lists the aliases in the same order as the SELECT, so it can serve
 * as a projection over the view. create assumes the view is absent, while upgrade and reCreate
 * drop it first.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class ViewHelperHoofTrimVisit {
    /**
     * These are the view's output alias names. Columns that exist in only one table, such as
     * AnimalId or Severity, keep their name, while the shared ones get a table prefix.
     */
    public static final String VIEW_HOOFTRIM = "HoofTrimView",
        // Visit table columns
        COL_VISIT_ID = "VisitId", COL_HERD_ID = "HerdId", COL_VISIT_SERVER_ID = "VisitServerId",
        COL_VISIT_DIRTY = "VisitDirty", COL_VISIT_MODIFIED = "VisitModified",

        COL_VISIT_DATE = "VisitDate",

        // HoofTrim cow table columns
        COL_COW_ID = "CowId", COL_COW_SERVER_ID = "CowServerId", COL_COW_MODIFIED = "CowModified",
        COL_COW_DIRTY = "CowDirty",

        COL_ANIMAL_ID = "AnimalId", COL_EVENT_TYPE = "EventType", COL_TRIMMER = "Trimmer",

        // HoofTrim limb table columns
        COL_LIMB_ID = "LimbId", COL_LIMB_SERVER_ID = "LimbServerId", COL_LIMB_MODIFIED = "LimbModified",
        COL_LIMB_DIRTY = "LimbDirty", COL_ACTION_TYPE = "ActionType", COL_LIMB_TYPE = "LimbType", COL_RECHECK = "ReCheck",
        COL_TREATMENT_TYPE = "TreatmentType",

        // HoofTrim lesion table columns
        COL_LESION_ID = "LesionId", COL_LESION_SERVER_ID = "LesionServerId",
        COL_LESION_MODIFIED = "LesionModified", COL_LESION_TYPE = "LesionType",
        COL_SEVERITY = "Severity";

    /**
     * View table constants
     */
    public static String[] AVAILABLE_COLUMNS = new String[] {
            // Visit columns
            COL_VISIT_ID, COL_HERD_ID, COL_VISIT_SERVER_ID, COL_VISIT_DIRTY, COL_VISIT_MODIFIED,
            COL_VISIT_DATE,
            // cow columns
            COL_COW_ID, COL_COW_SERVER_ID, COL_COW_MODIFIED, COL_COW_DIRTY, COL_ANIMAL_ID, COL_EVENT_TYPE,
            COL_TRIMMER,
            // limb columns
            COL_LIMB_ID, COL_LIMB_SERVER_ID, COL_LIMB_MODIFIED, COL_LIMB_DIRTY, COL_ACTION_TYPE,
            COL_LIMB_TYPE, COL_RECHECK, COL_TREATMENT_TYPE,
            // lesion columns
            COL_LESION_ID, COL_LESION_SERVER_ID, COL_LESION_MODIFIED, COL_LESION_TYPE, COL_SEVERITY };

    /**
     * The format arguments come in four groups of source column and alias, followed by the join
     * tables and keys. Traced through, they give v.LocalId AS VisitId, c._id AS CowId, l._id AS
     * LimbId and le._id AS LesionId, FROM HoofTrimVisit v LEFT OUTER JOIN HoofTrimCowL c ON
     * v.LocalId = c.HoofTrimVisitId, then limbs on c._id = l.CowId and lesions on l._id =
     * le.LimbId. A column pair added on only one side misaligns every later value or makes
     * String.format throw MissingFormatArgumentException.
     */
    private static String VIEW_CREATE = String
            .format("CREATE VIEW %s AS "
                    +
                    // Visit Info
                    "SELECT v.%s AS %s," + "v.%s AS %s," + "v.%s AS %s," + "v.%s AS %s,"
                    + "v.%s AS %s," + "v.%s AS %s,"
                    +
                    // Cow Info
                    "c.%s AS %s," + "c.%s AS %s," + "c.%s AS %s," + "c.%s AS %s," + "c.%s AS %s,"
                    + "c.%s AS %s," + "c.%s AS %s,"
                    +
                    // Limb Info
                    "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s,"
                    + "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s,"
                    +
                    // leasion info
                    "le.%s AS %s," + "le.%s AS %s," + "le.%s AS %s," + "le.%s AS %s,"
                    + "le.%s AS %s" +

                    " FROM %s v " + "LEFT OUTER JOIN %s c ON v.%s = c.%s "
                    + "LEFT OUTER JOIN %s l ON c.%s = l.%s "
                    + "LEFT OUTER JOIN %s le ON l.%s = le.%s", VIEW_HOOFTRIM,
                    // Visit columns
                    TableHelperHoofTrimVisit.COL_ID, COL_VISIT_ID, TableHelperHoofTrimVisit.COL_HERD_ID,
                    COL_HERD_ID, TableHelperHoofTrimVisit.COL_SERVER_ID, COL_VISIT_SERVER_ID,
                    TableHelperHoofTrimVisit.COL_DIRTY, COL_VISIT_DIRTY,
                    TableHelperHoofTrimVisit.COL_MODIFIED, COL_VISIT_MODIFIED,
                    TableHelperHoofTrimVisit.COL__VISIT_DATE, COL_VISIT_DATE,
                    // cow columns
                    TableHelperHoofTrimCow.COL_ID, COL_COW_ID, TableHelperHoofTrimCow.COL_SERVER_ID,
                    COL_COW_SERVER_ID, TableHelperHoofTrimCow.COL_MODIFIED, COL_COW_MODIFIED,
                    TableHelperHoofTrimCow.COL_DIRTY, COL_COW_DIRTY,
                    TableHelperHoofTrimCow.COL_ANIMAL_ID, COL_ANIMAL_ID,
                    TableHelperHoofTrimCow.COL_EVENT_TYPE, COL_EVENT_TYPE,
                    TableHelperHoofTrimCow.COL_TRIMMER, COL_TRIMMER,
                    // limb columns
                    TableHelperHoofTrimLimb.COL_ID, COL_LIMB_ID, TableHelperHoofTrimLimb.COL_SERVER_ID,
                    COL_LIMB_SERVER_ID, TableHelperHoofTrimLimb.COL_MODIFIED, COL_LIMB_MODIFIED,
                    TableHelperHoofTrimLimb.COL_DIRTY, COL_LIMB_DIRTY,
                    TableHelperHoofTrimLimb.COL_ACTION_TYPE, COL_ACTION_TYPE,
                    TableHelperHoofTrimLimb.COL_LIMB_TYPE, COL_LIMB_TYPE,
                    TableHelperHoofTrimLimb.COL_RE_CHECK, COL_RECHECK,
                    TableHelperHoofTrimLimb.COL_TREATMENT_TYPE, COL_TREATMENT_TYPE,
                    // lesion columns
                    TableHelperHoofTrimLesion.COL_ID, COL_LESION_ID,
                    TableHelperHoofTrimLesion.COL_SERVER_ID, COL_LESION_SERVER_ID,
                    TableHelperHoofTrimLesion.COL_MODIFIED, COL_LESION_MODIFIED,
                    TableHelperHoofTrimLesion.COL_LESION_TYPE, COL_LESION_TYPE,
                    TableHelperHoofTrimLesion.COL_SEVERITY, COL_SEVERITY,

                    // table names and mapping
                    TableHelperHoofTrimVisit.TABLE_NAME, TableHelperHoofTrimCow.TABLE_HOOF_TRIM_COW,
                    TableHelperHoofTrimVisit.COL_ID, TableHelperHoofTrimCow.COL_HOOF_TRIM_VISIT_ID,
                    TableHelperHoofTrimLimb.TABLE_HOOF_TRIM_LIMB, TableHelperHoofTrimCow.COL_ID,
                    TableHelperHoofTrimLimb.COL_COW_ID, TableHelperHoofTrimLesion.TABLE_HOOF_TRIM_LESION,
                    TableHelperHoofTrimLimb.COL_ID, TableHelperHoofTrimLesion.COL_LIMB_ID);

    // creates the view
    public static void create(SQLiteDatabase db) {
        // Because every join is outer, a visit with no cows still yields one row whose cow, limb
        // and lesion columns are null. A visit with two cows that have one limb each and no
        // lesions yields two rows.
        db.execSQL(VIEW_CREATE);
    }

    // Called when the database is upgraded
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent: an upgrade from version 4 drops and rebuilds the view twice,
        // from 5 to 14 once, and from 15 on not at all. Dropping first is required because CREATE
        // VIEW fails when the name already exists.
        if (oldVersion < 5) {
            // remove old view
            db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM));
            create(db);
        }

        if (oldVersion < 15) {
            // remove old view
            db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM));
            create(db);
        }

    }

    /**
     * reCreate works whether or not the view exists, because of IF EXISTS, and it rebuilds only
     * the view, not the tables it reads.
     */
    public static void reCreate(SQLiteDatabase db) {
        db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM));
        create(db);
    }
}
