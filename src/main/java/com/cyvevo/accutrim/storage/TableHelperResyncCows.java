/*
 * Defines the SQLite schema for the ResyncCows table, which pairs a server cow id with a visit id
 * and has an index on VisitId. It supports creation, drop-and-rebuild, and version-based rebuilds
 * on upgrade.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperResyncCows {

	public static final String TABLE_RESYNC_COWS = "ResyncCows",
	// Resync Cows table columns
	COL_SERVER_ID = "ServerCowId",
	COL_VISIT_ID = "VisitId";
	/**
	 * ResyncCows table constants
	 */
	public static final String[] AVAILABLE_COLUMNS = new String[]{COL_SERVER_ID, COL_VISIT_ID};
	/**
	 * ServerCowId is the REAL primary key, so each server cow id can appear only once, and a
	 * second insert with the same id violates the key.
	 */
	private static final String TABLE_CREATE = String.format("CREATE TABLE %s (%s REAL PRIMARY KEY," // TableName, ServerCowId
			+ "%s INT)", // VisitId
	TABLE_RESYNC_COWS, COL_SERVER_ID, COL_VISIT_ID);

	private static final String IDX_RESYNC_COWS_VISIT_ID = "IdxResyncCows_VisitId";
	private static final String IDX_CREATE_1 = String
			.format("CREATE INDEX %s ON %s (%s ASC)", IDX_RESYNC_COWS_VISIT_ID, TABLE_RESYNC_COWS, COL_VISIT_ID);

	/**
	 * Update methods
	 */

	// creates the table
	public static void create(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		db.execSQL(IDX_CREATE_1);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The conditions are independent: an upgrade from version 4 rebuilds the table three
		// times, from 14 once, and from 15 onward not at all. Each rebuild empties the table.
		if (oldVersion < 5) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_RESYNC_COWS));
			create(db);
		}

		if (oldVersion < 14) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_RESYNC_COWS));
			create(db);
		}

		if (oldVersion < 15) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_RESYNC_COWS));
			create(db);
		}
	}

	public static void reCreate(SQLiteDatabase db) {
		db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_RESYNC_COWS));
		create(db);
	}
}
