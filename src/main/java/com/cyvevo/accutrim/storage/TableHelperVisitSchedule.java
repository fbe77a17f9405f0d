/*
 * Keeps only the name of the DownloadSchedule table so that upgrade and reCreate can drop it;
 * create builds nothing.
 */
package com.cyvevo.accutrim.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableHelperVisitSchedule {
	/**
	 * Visit Schedule table
	 */
	public static final String TABLE_DOWNLOAD_SCHEDULE = "DownloadSchedule";

	// the table is no longer created
	public static void create(SQLiteDatabase db) {
	}

	// Called when the database is upgraded
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade from below version 15 drops the table. The three checks overlap, and IF
		// EXISTS keeps the repeated drops harmless.
		if (oldVersion < 5) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_DOWNLOAD_SCHEDULE));
		}

		if (oldVersion < 14) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_DOWNLOAD_SCHEDULE));
		}

		if (oldVersion < 15) {
			db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_DOWNLOAD_SCHEDULE));
		}

	}

	public static void reCreate(SQLiteDatabase db) {
		db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", TABLE_DOWNLOAD_SCHEDULE));
	}
}
