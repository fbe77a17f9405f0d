/*
 * Opens the app's SQLite database and builds or migrates its schema by delegating to one helper
 * per table or view. On a new install onCreate calls each helper's create in a fixed order. On an
 * older install onUpgrade passes both versions to each helper's upgrade, which checks oldVersion
 * itself and decides what to drop and rebuild. onOpen turns on foreign key enforcement for every
 * connection.
 */
package com.cyvevo.accutrim.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import database.dbcontracts.DbContractAnimal;
import database.dbcontracts.DbContractDuplicatedAnimal;
import database.dbcontracts.DbContractHoofCow;
import database.dbcontracts.DbContractOrder;
import database.dbcontracts.DbContractQueue;
import database.dbcontracts.DbContractSyncLog;
import database.dbcontracts.DbContractTeam;
import database.dbcontracts.DbContractTeamHerd;
import database.dbcontracts.DbContractTeamHerdView;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "accutrim.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, with their
     * stored version as oldVersion; a helper changes its table only if its upgrade has a check
     * covering that version.
     */
    private static final int DATABASE_VERSION = 48;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet; existing installs go through
        // onUpgrade instead.
        CreateAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("DatabaseHelper onUpgrade triggered");

        // DbContractDuplicatedAnimal is upgraded first here, though it is created near the end in
        // CreateAllTables; apart from it, the calls follow the same order as creation.
        DbContractDuplicatedAnimal.upgrade(db, oldVersion, newVersion);

        TableHelperGroup.upgrade(db, oldVersion, newVersion);
        TableHelperHerd.upgrade(db, oldVersion, newVersion);
        TableHelperHoofTrimVisit.upgrade(db, oldVersion, newVersion);
        DbContractHoofCow.upgrade(db, oldVersion, newVersion);
        TableHelperAuthentication.upgrade(db, oldVersion, newVersion);
        DbContractAnimal.upgrade(db, oldVersion, newVersion);
        TableHelperVisitSchedule.upgrade(db, oldVersion, newVersion);
        TableHelperDownloadDetails.upgrade(db, oldVersion, newVersion);
        TableHelperResyncCows.upgrade(db, oldVersion, newVersion);
        ViewHelperHoofTrimVisit.upgrade(db, oldVersion, newVersion);
        ViewHelperHoofTrimCow.upgrade(db, oldVersion, newVersion);
        DbContractTeam.upgrade(db, oldVersion, newVersion);
        DbContractTeamHerd.upgrade(db, oldVersion, newVersion);
        DbContractTeamHerdView.upgrade(db, oldVersion, newVersion);
        DbContractSyncLog.upgrade(db, oldVersion, newVersion);
        DbContractOrder.upgrade(db, oldVersion, newVersion);
        DbContractQueue.upgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // SQLite keeps the foreign_keys setting per connection and it starts off, so it is set on
        // every open rather than once when the schema is built.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    private void CreateAllTables(SQLiteDatabase db) {
        Timber.i("DatabaseHelper createAllTables triggered");
        db.execSQL("PRAGMA foreign_keys=ON;");

        TableHelperGroup.create(db);
        TableHelperHerd.create(db);
        TableHelperHoofTrimVisit.create(db);
        DbContractHoofCow.create(db);
        TableHelperAuthentication.create(db);
        DbContractAnimal.create(db);
        TableHelperVisitSchedule.create(db);
        TableHelperDownloadDetails.create(db);
        TableHelperResyncCows.create(db);
        ViewHelperHoofTrimVisit.create(db);
        ViewHelperHoofTrimCow.create(db);
        DbContractTeam.create(db);
        DbContractTeamHerd.create(db);
        DbContractTeamHerdView.create(db);
        DbContractSyncLog.create(db);
        DbContractOrder.create(db);
        DbContractDuplicatedAnimal.create(db);
        DbContractQueue.create(db);
    }
}
