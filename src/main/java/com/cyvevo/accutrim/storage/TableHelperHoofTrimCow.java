/*
 * Defines the SQLite schema for the per-cow hoof trim table and the statements that build it with
 * two indexes. Each cow row points to one visit row through HoofTrimVisitId, and limb rows point
 * back to it. The column names are public so the view helpers can reuse them. create must run on a
 * database without the table, because neither statement uses IF NOT EXISTS; reCreate drops the
 * table first, so it can run at any time.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class TableHelperHoofTrimCow {
	/**
	 * Hoof trim cow table
	 */
	public static final String TABLE_HOOF_TRIM_COW = "HoofTrimCowL",
	// hoof trim cow table columns
	COL_ID = BaseColumns._ID,
			COL_SERVER_ID = "ServerId",
			COL_ANIMAL_ID = "AnimalId",
			COL_HERD_ID = "HerdId",
			COL_HOOF_TRIM_VISIT_ID = "HoofTrimVisitId",
			COL_EVENT_TYPE = "EventType",
			COL_TRIMMER = "Trimmer",
			COL_MODIFIED = "Modified",
			COL_DIRTY = "Dirty",
			COL_DELETED = "Deleted",
			COL_MODFIIED_ID = "ModifiedId";
	/** Index names */
	private static final String IDX_COW_VISIT = "IdxHoofTrimCowVisitId";
	private static final String IDX_COW_SERVER_ID = "IdxHoofTrimCowServerId";

	/**
	 * HoofTrimCow table constants
	 */
	public static final String[] AVAILABLE_COLUMNS = new String[] { "_id", "ServerId", "AnimalId", "HoofTrimVisitId", "EventType", "Trimmer", "Modified",
																	"Dirty", "Deleted"};
	/**
	 * ServerId is UNIQUE ON CONFLICT REPLACE, so inserting a row whose ServerId already exists
	 * deletes the old row and stores the new one, while NULL ServerIds never collide. AnimalId and
	 * HoofTrimVisitId are NOT NULL with no default, so an insert without them fails; Deleted and
	 * Dirty default to 0. The visit reference cascades deletes and key updates only while
	 * foreign-key enforcement is on for the connection.
	 */
	private static final String TABLE_CREATE = String.format(
		"CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT," +			// TableName, _id
														"%s REAL UNIQUE ON CONFLICT REPLACE," + 			// ServerId = hoofTrimCowId
														"%s REAL NOT NULL," +								// AnimalId;
														"%s INTEGER," + 									// HerdId ,
														"%s INTEGER REFERENCES %s (%s) ON DELETE CASCADE ON UPDATE CASCADE NOT NULL," +	// HoofTrimVisitId
														"%s INTEGER," +										// Event Type
														"%s TEXT," +										// Trimmer
														"%s REAL," +										// Modified
														"%s Integer NOT NULL DEFAULT(0), " +// Deleted
														"%s INTEGER NOT NULL DEFAULT (0)," +				// Dirty
														"%s INTEGER)",						// modified id
		TABLE_HOOF_TRIM_COW, COL_ID, COL_SERVER_ID, COL_ANIMAL_ID, COL_HERD_ID, COL_HOOF_TRIM_VISIT_ID, TableHelperHoofTrimVisit.TABLE_NAME, TableHelperHoofTrimVisit.COL_ID, COL_EVENT_TYPE, COL_TRIMMER, COL_MODIFIED, COL_DELETED, COL_DIRTY, COL_MODFIIED_ID);

	private static final String IDX_CREATE_1 = String.format(
		"CREATE INDEX %s ON %s (%s)",
		IDX_COW_VISIT, TABLE_HOOF_TRIM_COW, COL_HOOF_TRIM_VISIT_ID);
	private static final String IDX_CREATE_2 = String.format(
			"CREATE INDEX %s ON %s (%s);",
			IDX_COW_SERVER_ID, TABLE_HOOF_TRIM_COW, COL_SERVER_ID);

	/*****************************************************************************/
	/**
	 * Update methods
	 */
	// creates the table
	public static void create(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		// The indexes are built after the table they name; running them first would fail because
		// the table would not exist yet.
		db.execSQL(IDX_CREATE_1);
		db.execSQL(IDX_CREATE_2);
	}
	/**
	 * Drop table
	 * @param db
	 */
	public static void reCreate(SQLiteDatabase db) {
		db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_HOOF_TRIM_COW));
		create(db);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
