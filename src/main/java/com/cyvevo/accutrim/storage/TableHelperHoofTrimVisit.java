/*
 * Defines the SQLite schema for hoof trim visits, the parent rows that cow rows reference through
 * LocalId, and rebuilds the table on upgrades from older schema versions. It extends DbContract
 * and uses the inherited getCreateIndexScript and deleteFromSyncLog helpers.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

import database.dbcontracts.DbContract;

import model.SyncType;

public class TableHelperHoofTrimVisit extends DbContract {
	/** Visit table */
	public static final String TABLE_NAME 		= "HoofTrimVisit",
			COL_ID 				= "LocalId",
			COL_SERVER_ID 		= "ServerId",
			COL_HERD_ID			= "HerdId",
			COL__VISIT_DATE    	= "VisitDate",
			COL_MODIFIED   		= "Modified",
			COL_DIRTY			= "Dirty";

	/**
	 * These type strings are paired with the column names above when CREATE_SQL is concatenated.
	 * LocalId as INTEGER PRIMARY KEY is SQLite's rowid alias, so it is assigned automatically on
	 * insert.
	 */
	public static final String COLUMN_TYPE_ID = "INTEGER PRIMARY KEY",
			COLUMN_TYPE_SERVER_ID 	= "INTEGER",
			COLUMN_TYPE_VISIT_DATE  = "TEXT",
			COLUMN_TYPE_MODIFIED    = "TEXT",
			COLUMN_TYPE_DIRTY		= "INTEGER",
			COLUMN_TYPE_HERD	 = "INTEGER";
	/**
	 * Visit table create statement
	 */

	private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "( " +
			COL_ID + " "+ COLUMN_TYPE_ID + " ," +
			COL_SERVER_ID + " " + COLUMN_TYPE_SERVER_ID + " ," +
			COL_HERD_ID + " " + COLUMN_TYPE_HERD + "," +
			COL__VISIT_DATE + " " + COLUMN_TYPE_VISIT_DATE + "," +
			COL_MODIFIED + " " + COLUMN_TYPE_MODIFIED + "," +
			"ModifiedId" + " "+ "INTEGER" + "," +
			COL_DIRTY + " " + COLUMN_TYPE_DIRTY + ");";
	private static final String INDEX_1 = getCreateIndexScript(TABLE_NAME, new String[]{"ModifiedId"}, false);

	// creates the table
	public static void create(SQLiteDatabase db){
		db.execSQL(CREATE_SQL);
		db.execSQL(INDEX_1);
	}

	public static void reCreate(SQLiteDatabase database) {
		database.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_NAME));
		create(database);
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion,
							   int newVersion) {
		// The checks are independent, not else-if. From version 29 all three blocks drop and
		// rebuild the table, from 35 only the last one runs, and from 40 onward nothing changes.
		// Each rebuild discards the stored visits and calls deleteFromSyncLog with SyncType.VISIT
		// before create.
		if (oldVersion < 30){
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_NAME));
			deleteFromSyncLog(db, SyncType.VISIT);
			create(db);
		}

		if (oldVersion < 31){
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_NAME));
			deleteFromSyncLog(db, SyncType.VISIT);
			create(db);
		}

		if (oldVersion < 40){
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_NAME));
			deleteFromSyncLog(db, SyncType.VISIT);
			create(db);
		}
	}
}
