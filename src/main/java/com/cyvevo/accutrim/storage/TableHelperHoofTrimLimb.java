/*
 * Defines the SQLite schema for hoof trim limbs, which sit between cow rows and lesion rows: each
 * limb row points to one cow through CowId, and lesion rows point back to it. create builds the
 * table and a ServerId index; reCreate drops both and rebuilds them.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class TableHelperHoofTrimLimb {
	/**
	 * Hoof trim limb table
	 */
	public static final String TABLE_HOOF_TRIM_LIMB = "HoofTrimLimb";
	// hoof trim limb table columns
	public static final String COL_ID = "_id",
								COL_SERVER_ID = "ServerId",
								COL_COW_ID = "CowId",
								COL_LIMB_TYPE = "LimbType",
								COL_RE_CHECK = "ReCheck",
								COL_TREATMENT_TYPE = "TreatmentType",
								COL_ACTION_TYPE = "ActionType",
								COL_MODIFIED = "Modified",
								COL_DIRTY = "Dirty",
								COL_DELETED = "Deleted";
	/**
	 * HoofTrimLimb table constants
	 */
	public static final String[] AVAILABLE_COLUMNS = new String[] {COL_ID,
																	COL_SERVER_ID,
																	COL_COW_ID,
																	COL_LIMB_TYPE,
																	COL_RE_CHECK,
																	COL_TREATMENT_TYPE,
																	COL_ACTION_TYPE,
																	COL_MODIFIED,
																	COL_DIRTY,
																	COL_DELETED};
	/**
	 * CowId references the cow table's _id and cascades on delete and update when foreign keys are
	 * enforced. LimbType, ReCheck, TreatmentType and ActionType are NOT NULL without defaults, so
	 * an insert must supply all four. The last two placeholders receive COL_DELETED and then
	 * COL_DIRTY, so Deleted is the commented column and Dirty is the unlabelled final one; both
	 * default to 0.
	 */
	private static final String TABLE_CREATE = String.format(
		"CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT," +
														"%s REAL UNIQUE ON CONFLICT REPLACE," + 			// ServerId
														"%s INTEGER REFERENCES %s (%s) ON DELETE CASCADE ON UPDATE CASCADE NOT NULL," +
														"%s INTEGER NOT NULL," + 							// Limb Type
														"%s INTEGER NOT NULL," +							// ReCheck
														"%s INTEGER NOT NULL," +							// Treatment Type
														"%s INTEGER NOT NULL," +							// ActionType
														"%s REAL," +										// Modified
														"%s INTEGER NOT NULL DEFAULT(0), " +				// Deleted
														"%s INTEGER NOT NULL DEFAULT (0))",
		TABLE_HOOF_TRIM_LIMB, BaseColumns._ID,
		COL_SERVER_ID, COL_COW_ID, TableHelperHoofTrimCow.TABLE_HOOF_TRIM_COW, BaseColumns._ID, COL_LIMB_TYPE, COL_RE_CHECK, COL_TREATMENT_TYPE, COL_ACTION_TYPE, COL_MODIFIED, COL_DELETED, COL_DIRTY);

	private static final String IDX_LIMB_SERVER_ID = "IdxLimbServerId";
	private static final String IDX_CREATE_1 = String.format(
		"CREATE INDEX %s ON %s (%s);",
		IDX_LIMB_SERVER_ID, TABLE_HOOF_TRIM_LIMB, COL_SERVER_ID);

	/**
	 * Update methods
	 */
	// creates the table
	public static void create(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		db.execSQL(IDX_CREATE_1);
	}
	/**
	 * Drop table
	 * @param db
	 */
	public static void reCreate(SQLiteDatabase db) {
		// reCreate rebuilds only this table and its index, leaving the cow and lesion tables in
		// place.
		db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_HOOF_TRIM_LIMB));
		create(db);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
