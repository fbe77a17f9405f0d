/*
 * Defines the DuplicatedAnimal table and creates it with CREATE TABLE if not exists. Because of
 * that clause, create and upgrade can run the same statement without error when the table is
 * already there. Upgrade only adds the table for databases older than version 45 and never touches
 * existing rows.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

public class DbContractDuplicatedAnimal extends DbContract {

	public static final String TABLE_NAME = "DuplicatedAnimal";

	public static final String COLUMN_TYPE_LOCAL_ID = INTEGER+" PRIMARY KEY";
	public static final String COLUMN_LOCAL_ID = "LocalId";

	public static final String COLUMN_TYPE_EARTAG = TEXT;
	public static final String COLUMN_NAME_EARTAG = "Eartag";

	/**
	 * Number is stored as TEXT here, while the Animal table stores it as INTEGER.
	 */
	public static final String COLUMN_TYPE_NUMBER = TEXT;
	public static final String COLUMN_NAME_NUMBER = "Number";

	/**
	 * LONG is not a SQLite storage class, so this column gets NUMERIC affinity.
	 */
	public static final String COLUMN_TYPE_HERD_ID = LONG;
	public static final String COLUMN_NAME_HERD_ID = "HerdId";

	public static final String COLUMN_TYPE_IS_MERGED = INTEGER;
	public static final String COLUMN_NAME_IS_MERGED = "IsMerged";

	private static final String CREATE_SQL;
	static {
		CREATE_SQL = new StringBuilder()
				.append("CREATE TABLE if not exists ").append(TABLE_NAME).append("( ")
				.append(COLUMN_LOCAL_ID).append(" ")
					.append(COLUMN_TYPE_LOCAL_ID).append(" ,")
				.append(COLUMN_NAME_EARTAG).append(" ")
					.append(COLUMN_TYPE_EARTAG).append(" ,")
				.append(COLUMN_NAME_NUMBER).append(" ")
					.append(COLUMN_TYPE_NUMBER).append(" ,")
				.append(COLUMN_NAME_HERD_ID).append(" ")
					.append(COLUMN_TYPE_HERD_ID).append(",")
				.append(COLUMN_NAME_IS_MERGED).append(" ")
					.append(COLUMN_TYPE_IS_MERGED).append(");")
				.toString();
	}

	public static void create(SQLiteDatabase db){
		db.execSQL(CREATE_SQL);
		Timber.i("DbContractDuplicatedAnimal create method triggered");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			Timber.i("DbContractDuplicatedAnimal upgrade method triggered");
			Timber.i("old db version is:" + oldVersion);
			Timber.i("new db version is:" + newVersion);
			// Example: upgrading from 44 runs the statement; from 45 or later it is skipped.
			if (oldVersion < 45) {
				db.execSQL(CREATE_SQL);
				Timber.i("db.execSQL(CREATE_SQL) called");
			}
		}catch (Exception e){
			e.printStackTrace();
			Timber.i("Exception:"+e.getMessage());
			throw e;
		}
	}
}
