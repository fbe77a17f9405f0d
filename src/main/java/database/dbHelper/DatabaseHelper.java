/*
 * Opens the app's SQLite database and builds every table on first creation by calling each
 * contract class's create method. It turns on foreign key enforcement on every open. On a version
 * change it hands the old and new version numbers to the upgrade method of four contract classes.
 * It can also copy the raw database file to the app's external files directory under a
 * caller-supplied prefix. The context kept from the constructor is used both to locate the
 * database file and to show toasts.
 */
package database.dbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import database.dbcontracts.DbContractAnimal;
import database.dbcontracts.DbContractDuplicatedAnimal;
import database.dbcontracts.DbContractHerd;
import database.dbcontracts.DbContractHoofCow;
import database.dbcontracts.DbContractOrder;
import database.dbcontracts.DbContractQueue;
import database.dbcontracts.DbContractSyncLog;
import database.dbcontracts.DbContractTeam;
import database.dbcontracts.DbContractTeamHerd;
import database.dbcontracts.DbContractTeamHerdView;
import database.dbcontracts.DbContractVisit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "accutrim.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * file. A new step guarded by oldVersion < 49 therefore runs only once this value is at least
	 * 49.
	 */
	public static final int DATABASE_VERSION = 48;

	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateAllTables(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// SQLite leaves foreign key enforcement off for each new connection, so it is switched on
		// here every time the file is opened rather than once in onCreate.
		db.execSQL("PRAGMA foreign_keys=ON;");
	}

	/**
	 * THIS IS RUN EVERY TIME THE DATABASE VERSION CHANGES MAKE SURE TO HAVE
	 * ADDITIVE CODE
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Timber.i("sync DatabaseHelper onUpgrade triggered");
		// Each contract picks its steps from oldVersion alone; contracts not called here keep
		// their tables unchanged across a version change.
		DbContractAnimal.upgrade(db, oldVersion, newVersion);
		DbContractDuplicatedAnimal.upgrade(db,oldVersion,newVersion);
		DbContractQueue.upgrade(db, oldVersion, newVersion);
		DbContractSyncLog.upgrade(db, oldVersion, newVersion);

	}

	private void CreateAllTables(SQLiteDatabase db) {
		DbContractAnimal.create(db);
		DbContractHerd.create(db);
		DbContractDuplicatedAnimal.create(db);
		DbContractQueue.create(db);
		DbContractTeam.create(db);
		DbContractTeamHerd.create(db);
		DbContractTeamHerdView.create(db);
		DbContractSyncLog.create(db);
		DbContractOrder.create(db);
		// A second create for the same table runs without error only because that table's
		// statement uses CREATE TABLE if not exists; the other contracts' statements would throw
		// if repeated.
		DbContractDuplicatedAnimal.create(db);
		DbContractHoofCow.create(db);
		DbContractVisit.create(db);
		Timber.i( "DatabaseHelper createAllTables triggered");
	}

	// Copies the database file to the app's external files directory
	public boolean copyDatabase(String email) {
		boolean success = true;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			File file = context.getDatabasePath(DATABASE_NAME);
			inputStream = new FileInputStream(file);
			// With the prefix user, the copy lands at <external files dir>/user_accutrim.db, and
			// FileOutputStream overwrites any file already there.
			String outputFilePath = context.getExternalFilesDir("") + "/"
					+ email + "_" + DATABASE_NAME;
			outputStream = new FileOutputStream(outputFilePath);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			Toast.makeText(context, "Database copy is created",
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, "Error copying database",
					Toast.LENGTH_SHORT).show();
			success = false;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

}
