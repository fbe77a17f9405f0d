/*
 * Defines the SQLite schema for hoof trim lesions, each a child of one limb row, and the create
 * and drop-and-create steps that build the table with an index on ServerId.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class TableHelperHoofTrimLesion {
	/**
	 * Hoof trim lesion table
	 */
	public static final String TABLE_HOOF_TRIM_LESION = "HoofTrimLesion";
	// hoof trim lesion table columns
	public static final String COL_ID = BaseColumns._ID,
			COL_SERVER_ID = "ServerId",
			COL_LIMB_ID = "LimbId",
			COL_LESION_TYPE = "LesionType",
			COL_SEVERITY = "Severity",
			COL_DELETED = "Deleted",
			COL_DIRTY = "Dirty",
			COL_MODIFIED = "Modified";

	/**
	 * HoofTrimLesion table constants
	 */
	public static final String[] AVAILABLE_COLUMNS = new String[]{ BaseColumns._ID, COL_SERVER_ID, COL_LIMB_ID, COL_LESION_TYPE,
																   COL_SEVERITY, COL_DELETED, COL_MODIFIED, COL_DIRTY};
	/**
	 * LimbId, LesionType and Severity are NOT NULL without defaults, so inserts must supply them.
	 * A repeated ServerId replaces the existing row, and deleting or renumbering the parent limb
	 * cascades to its lesions when foreign keys are enforced. Here ServerId is INTEGER, while the
	 * limb and cow tables declare it REAL. AVAILABLE_COLUMNS orders Deleted, Modified and Dirty
	 * differently from this statement, so cursor positions follow the projection rather than the
	 * table.
	 */
	private static final String TABLE_CREATE = String.format(
					"CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT," +	// TableName, _id
					"%s INTEGER UNIQUE ON CONFLICT REPLACE," +					// ServerId
					"%s INTEGER NOT NULL REFERENCES %s (%s) ON DELETE CASCADE ON UPDATE CASCADE," +		// Limb Id
					"%s INTEGER NOT NULL," +									// Lesion Type;
					"%s INTEGER NOT NULL," +									// Severity ,
					"%s INTEGER NOT NULL DEFAULT (0)," +						// Dirty
					"%s INTEGER NOT NULL DEFAULT(0), " +						// Deleted
					"%s REAL)",													// modified
					TABLE_HOOF_TRIM_LESION, BaseColumns._ID, COL_SERVER_ID, COL_LIMB_ID, TableHelperHoofTrimLimb.TABLE_HOOF_TRIM_LIMB, BaseColumns._ID, COL_LESION_TYPE, COL_SEVERITY, COL_DIRTY, COL_DELETED, COL_MODIFIED);

	private static final String IDX_LESION_SERVER_ID = "IdxLesionServerId";

	private static final String IDX_CREATE_1 = String.format(
		"CREATE INDEX %s ON %s (%s);",
		IDX_LESION_SERVER_ID, TABLE_HOOF_TRIM_LESION, COL_SERVER_ID);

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
	 *
	 * @param db
	 */
	public static void reCreate(SQLiteDatabase db) {
		// IF EXISTS lets reCreate run whether or not the table exists, and dropping the table also
		// drops its index, so create can rebuild both.
		db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_HOOF_TRIM_LESION));
		create(db);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
