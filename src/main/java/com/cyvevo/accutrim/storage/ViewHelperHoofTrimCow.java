/*
 * Builds a SQLite view that starts from each hoof trim cow row and flattens it with its visit, the
 * visit's herd name, its limbs and their lesions, giving one row per cow, limb and lesion
 * combination. The view reads columns named by the cow, visit, limb and lesion table helpers.
 * create assumes no view of that name exists; upgrade and reCreate drop it first.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * View to display all the cows in this set or appending to visits
 */
public class ViewHelperHoofTrimCow {

	public static final String VIEW_HOOFTRIM_COW = "HoofTrimCowView",

	/**
	 * HoofTrimCow view columns
	 */
	COL_ID = "_id", COL_VISIT_ID = "VisitId", COL_VISIT_DATE = "VisitDate", COL_EVENT_TYPE = "EventType",
			COL_HERD_ID = "HerdId", COL_HERD_NAME = "HerdName", COL_ANIMAL_ID = "AnimalId", COL_TRIMMER = "Trimmer",
			COL_LIMB_ID = "LimbId", COL_RECHECK = "ReCheck", COL_TREATMENT_TYPE = "TreatmentType",
			COL_ACTION_TYPE = "ActionType", COL_LESION_ID = "LesionId", COL_SEVERITY = "Severity",
			COL_COW_DIRTY = "CowDirty", COL_LIMB_DIRTY = "LimbDirty", COL_LESION_DIRTY = "LesionDirty";

	/**
	 * HoofTrimCow view constants
	 */
	public static final String[] AVAILABLE_COLUMNS = new String[] {COL_ID, COL_VISIT_ID, COL_HERD_ID, COL_HERD_NAME,
																   COL_VISIT_DATE, COL_EVENT_TYPE, COL_ANIMAL_ID,
																   COL_TRIMMER, COL_LIMB_ID, COL_RECHECK,
																   COL_TREATMENT_TYPE, COL_ACTION_TYPE, COL_LESION_ID,
																   COL_SEVERITY, COL_COW_DIRTY, COL_LIMB_DIRTY,
																   COL_LESION_DIRTY};

	/**
	 * The placeholders are filled in pairs of source column and output alias, for example c._id AS
	 * _id, h.Name AS HerdName, v.LocalId AS VisitId and l.Dirty AS LimbDirty. The herd comes from
	 * a table named Herd joined on v.HerdId = h.Id. Every join is outer, so a cow with no limbs
	 * still gives one row with null limb and lesion fields. A cow with two limbs, one holding
	 * three lesions and one holding none, gives four rows.
	 */
	private static String VIEW_CREATE = String.format("CREATE VIEW %s AS "
					// Cow Info
					+ "SELECT c.%s AS %s," + "v.%s AS %s," + "h.%s AS %s," + "v.%s AS %s," + "v.%s AS %s,"
					+ "c.%s AS %s," + "c.%s AS %s," + "c.%s AS %s," + "c.%s As %s,"
					// Limb Info
					+ "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s," + "l.%s AS %s,"
					// leasion info
					+ "l.%s As %s," + "le.%s AS %s," + "le.%s AS %s," + "le.%s As %s " + "FROM %s c "
					+ "LEFT JOIN %s v ON c.%s = v.%s " + "LEFT JOIN %s h ON v.%s = h.%s "
					+ "LEFT OUTER JOIN %s l ON c.%s = l.%s "
					+ "LEFT OUTER JOIN %s le ON l.%s = le.%s;", VIEW_HOOFTRIM_COW, TableHelperHoofTrimCow.COL_ID,
			COL_ID, TableHelperHoofTrimVisit.COL_HERD_ID, COL_HERD_ID, "Name", COL_HERD_NAME,
			TableHelperHoofTrimVisit.COL__VISIT_DATE, COL_VISIT_DATE, TableHelperHoofTrimVisit.COL_ID, COL_VISIT_ID,
			TableHelperHoofTrimCow.COL_EVENT_TYPE, COL_EVENT_TYPE, TableHelperHoofTrimCow.COL_ANIMAL_ID, COL_ANIMAL_ID,
			TableHelperHoofTrimCow.COL_TRIMMER, COL_TRIMMER, TableHelperHoofTrimCow.COL_DIRTY, COL_COW_DIRTY,
			TableHelperHoofTrimLimb.COL_ID, COL_LIMB_ID, TableHelperHoofTrimLimb.COL_RE_CHECK, COL_RECHECK,
			TableHelperHoofTrimLimb.COL_TREATMENT_TYPE, COL_TREATMENT_TYPE, TableHelperHoofTrimLimb.COL_ACTION_TYPE,
			COL_ACTION_TYPE, TableHelperHoofTrimLimb.COL_DIRTY, COL_LIMB_DIRTY, TableHelperHoofTrimLesion.COL_ID,
			COL_LESION_ID, TableHelperHoofTrimLesion.COL_SEVERITY, COL_SEVERITY, TableHelperHoofTrimLesion.COL_DIRTY,
			COL_LESION_DIRTY, TableHelperHoofTrimCow.TABLE_HOOF_TRIM_COW, TableHelperHoofTrimVisit.TABLE_NAME,
			TableHelperHoofTrimCow.COL_HOOF_TRIM_VISIT_ID, TableHelperHoofTrimVisit.COL_ID,
			"Herd", TableHelperHoofTrimVisit.COL_HERD_ID, "Id",
			TableHelperHoofTrimLimb.TABLE_HOOF_TRIM_LIMB, TableHelperHoofTrimCow.COL_ID,
			TableHelperHoofTrimLimb.COL_COW_ID, TableHelperHoofTrimLesion.TABLE_HOOF_TRIM_LESION,
			TableHelperHoofTrimLimb.COL_ID, TableHelperHoofTrimLesion.COL_LIMB_ID);

	// creates the view
	public static void create(SQLiteDatabase db) {
		db.execSQL(VIEW_CREATE);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// From version 4 both blocks run, dropping and recreating the view twice; from 5 to 14
		// only the second block runs; from 15 on the view is left as is.
		if (oldVersion < 5) {
			// remove old view
			db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM_COW));
			create(db);
		}

		if (oldVersion < 15) {
			// remove old view
			db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM_COW));
			create(db);
		}

	}

	public static void reCreate(SQLiteDatabase db) {
		db.execSQL(String.format("DROP VIEW IF EXISTS '%s'", VIEW_HOOFTRIM_COW));
		create(db);
	}
}
