/*
 * Describes the Animal table as column name and type constants, assembles its CREATE TABLE
 * statement once in a static initializer, and provides create and upgrade for the database helper.
 * The table also carries the ModifiedId and Deleted columns inherited from the base class.
 * Depending on how old the stored schema is, an upgrade either rebuilds the table from scratch or
 * adds one column.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

import model.SyncType;

public class DbContractAnimal extends DbContract {

	public static final String TABLE_NAME = "Animal";

	/**
	 * INTEGER PRIMARY KEY makes LocalId an alias of SQLite's rowid, so an insert without a value
	 * gets the next id automatically.
	 */
	public static final String COLUMN_TYPE_LOCAL_ID = INTEGER+" PRIMARY KEY";
	public static final String COLUMN_NAME_LOCAL_ID = "LocalId";

	public static final String COLUMN_TYPE_SERVER_ID = INTEGER;
	public static final String COLUMN_NAME_SERVER_ID = "ServerId";

	public static final String COLUMN_TYPE_HERDID = INTEGER;
	public static final String COLUMN_NAME_HERDID = "HerdId";

	public static final String COLUMN_TYPE_NAME = TEXT;
	public static final String COLUMN_NAME_NAME = "Name";

	public static final String COLUMN_TYPE_EARTAG = TEXT;
	public static final String COLUMN_NAME_EARTAG = "Eartag";

	public static final String COLUMN_TYPE_NUMBER = INTEGER;
	public static final String COLUMN_NAME_NUMBER = "Number";

	public static final String COLUMN_TYPE_NUMBERSTRING = TEXT;
	public static final String COLUMN_NAME_NUMBERSTRING = "NumberString";

	public static final String COLUMN_TYPE_MODIFIED = TEXT;
	public static final String COLUMN_NAME_MODIFIED = "Modified";

	public static final String COLUMN_TYPE_PARITY = INTEGER;
	public static final String COLUMN_NAME_PARITY = "Parity";

	public static final String COLUMN_TYPE_LAST_CALVING_DATE = TEXT;
	public static final String COLUMN_NAME_LAST_CALVING_DATE = "LastCalvingDate";

	public static final String COLUMN_TYPE_GENDER = INTEGER;
	public static final String COLUMN_NAME_GENDER = "Gender";

	/**
	 * Same name and type as the base class's Dirty column; this declaration hides that one with
	 * identical values.
	 */
	public static final String COLUMN_TYPE_DIRTY = INTEGER;
	public static final String COLUMN_NAME_DIRTY = "Dirty";

	private static final String CREATE_SQL;
	static {
		// Columns are listed in the order SQLite will store them, and the last one has no comma
		// before the closing parenthesis.
		CREATE_SQL = new StringBuilder()
				.append("CREATE TABLE ").append(TABLE_NAME).append("( ")
				.append(COLUMN_NAME_LOCAL_ID).append(" ")
					.append(COLUMN_TYPE_LOCAL_ID).append(",")
				.append(COLUMN_NAME_SERVER_ID).append(" ")
					.append(COLUMN_TYPE_SERVER_ID).append(",")
				.append(COLUMN_NAME_HERDID).append(" ")
					.append(COLUMN_TYPE_HERDID).append(",")
				.append(COLUMN_NAME_NAME).append(" ")
					.append(COLUMN_TYPE_NAME).append(",")
				.append(COLUMN_NAME_EARTAG).append(" ")
					.append(COLUMN_TYPE_EARTAG).append(",")
				.append(COLUMN_NAME_NUMBER).append(" ")
					.append(COLUMN_TYPE_NUMBER).append(",")
				.append(COLUMN_NAME_NUMBERSTRING).append(" ")
				.append(COLUMN_TYPE_NUMBERSTRING).append(",")
				.append(COLUMN_NAME_MODIFIED).append(" ")
					.append(COLUMN_TYPE_MODIFIED).append(",")
				.append(COLUMN_NAME_PARITY).append(" ")
					.append(COLUMN_TYPE_PARITY).append(",")
				.append(COLUMN_NAME_LAST_CALVING_DATE).append(" ")
					.append(COLUMN_TYPE_LAST_CALVING_DATE).append(",")
				.append(COLUMN_NAME_GENDER).append(" ")
					.append(COLUMN_TYPE_GENDER).append(",")
				.append(COLUMN_NAME_DIRTY).append(" ")
					.append(COLUMN_TYPE_DIRTY).append(",")
				.append(COLUMN_NAME_MODIFIEDID).append(" ")
					.append(COLUMN_TYPE_MODIFIEDID).append(",")
				.append(COLUMN_NAME_DELETED).append(" ")
				.append(COLUMN_TYPE_DELETED)
				.append(");")
				.toString();
	}

	/**
	 * Throws if the table already exists, since the statement has no IF NOT EXISTS; upgrade
	 * therefore drops the table before calling this.
	 */
	public static void create(SQLiteDatabase db){
		db.execSQL(CREATE_SQL);
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: from version 35 the table is dropped, ANIMAL entries are removed from SyncLog
		// and an empty table is recreated, so every local animal row is lost. From 36 through 42
		// only the Deleted column is added, with existing rows set to 0. From 43 or later nothing
		// runs.
		if(oldVersion < 36) {
			db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME + "'");

			deleteFromSyncLog(db, SyncType.ANIMAL);
			create(db);
		} else if(oldVersion < 43) {
			// The recreated table above already has the Deleted column
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_NAME_DELETED +" "+INTEGER + " DEFAULT 0");
		}
	}
}
