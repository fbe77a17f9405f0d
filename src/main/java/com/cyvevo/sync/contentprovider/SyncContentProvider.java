/*
 * Maps fourteen fixed paths under its authority to SQLite tables and one view, and runs query,
 * insert, update and delete on them through the writable database of a DatabaseHelper created in
 * onCreate. Every method resolves its URI through getTableName, and a URI matching no path throws
 * IllegalArgumentException. Writes aimed at the team-herds view are stopped by isView before any
 * SQL runs, each method with its own return value. query honours optional limit and offset URI
 * parameters and registers its cursor for change notices, which only delete sends; applyBatch runs
 * a list of operations as one transaction.
 */
package com.cyvevo.sync.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import database.dbHelper.DatabaseHelper;
import database.dbcontracts.DbContractTeamHerdView;

import java.util.ArrayList;

/**
 * SyncContentProvider
 *
 * Extension of ContentProvider that serves as an intermediate layer
 * between data storage and models interacting with it
 *
 * Contains URIs for all models
 *
 * All methods for creation, deletion, update and query of database records are defined within.
 * This class provides means to serialize operations from several places that work with the data
 * in a transactional mode.
 */
public class SyncContentProvider extends ContentProvider {
    // Constants to identify URIs/tables
    private static final int TEAMS = 1;
    /**
     * Each code matches one exact path; no "/#" id forms are registered, so a URI with an id
     * appended matches nothing.
     */
    private static final int HERD = 2;
    private static final int TEAM_HERDS = 3;
    private static final int TEAM_HERDS_VIEW = 4;
    private static final int ANIMALS = 5;
    private static final int VISIT = 6;
    private static final int SYNC_LOGS = 7;
    private static final int HOOF_TRIM = 8;
    private static final int HOOF_TRIM_LIMB = 9;
    private static final int DATA_ACCESS = 10;
    private static final int HOOF_TRIM_LESION = 11;
    private static final int ORDER = 12;
    private static final int DUPLICATED_ANIMAL = 13;
    private static final int QUEUE = 14;

    //Constants identifying URIs - for sync database
    private static final String TEAMS_PATH = "data/teams";
    private static final String HERDS_PATH = "data/herd";
    private static final String TEAM_HERDS_PATH = "data/teamherds";
    private static final String TEAM_HERDS_VIEW_PATH = "data/teamherdsview";
    private static final String ANIMALS_PATH = "data/animal";
    private static final String VISIT_PATH = "data/hooftrimvisit";
    private static final String SYNC_LOGS_PATH = "data/synclogs";
    /**
     * The path text "hooftrimcowl" belongs to the HOOF_TRIM code, which getTableName turns into
     * table HoofTrimCowL.
     */
    private static final String HOOF_TRIM_COWS_PATH = "data/hooftrimcowl";
    private static final String HOOF_TRIM_LIMB_PATH = "data/hooftrimlimb";
    private static final String DATA_ACCESS_PATH = "data/dataaccess";
    private static final String HOOF_TRIM_LESION_PATH = "data/hooftrimlesion";
    private static final String ORDER_PATH = "data/order";
    private static final String DUPLICATED_ANIMAL_PATH = "data/duplicatedanimalpath";
    private static final String QUEUE_PATH = "data/queue";

    // The URI Scheme  describes the complete format of a URI identifying the data
    // uri for the provider
    public static final String AUTHORITY = "com.cyvevo.sync.contentprovider";
    public static final Uri CONTENT_URI_TEAMS = Uri.parse("content://" + AUTHORITY + "/" + TEAMS_PATH);
    public static final Uri CONTENT_URI_HERD = Uri.parse("content://" + AUTHORITY + "/" + HERDS_PATH);
    public static final Uri CONTENT_URI_TEAM_HERDS = Uri.parse("content://" + AUTHORITY + "/" + TEAM_HERDS_PATH);
    public static final Uri CONTENT_URI_TEAM_HERDS_VIEW = Uri.parse("content://" + AUTHORITY + "/" + TEAM_HERDS_VIEW_PATH);
    public static final Uri CONTENT_URI_ANIMALS = Uri.parse("content://" + AUTHORITY + "/" + ANIMALS_PATH);
    public static final Uri CONTENT_URI_VISIT = Uri.parse("content://" + AUTHORITY + "/" + VISIT_PATH);
    public static final Uri CONTENT_URI_SYNC_LOGS = Uri.parse("content://" + AUTHORITY + "/" + SYNC_LOGS_PATH);
    public static final Uri CONTENT_URI_HOOF_TRIM_COWS = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_COWS_PATH);
    public static final Uri CONTENT_URI_HOOF_TRIM_LIMB = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LIMB_PATH);
    public static final Uri CONTENT_URI_DATA_ACCESS = Uri.parse("content://" + AUTHORITY + "/" + DATA_ACCESS_PATH);
    public static final Uri CONTENT_URI_HOOF_TRIM_LESION = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LESION_PATH);
    public static final Uri CONTENT_URI_ORDER = Uri.parse("content://" + AUTHORITY + "/" + ORDER_PATH);
    public static final Uri CONTENT_URI_DUPLICATED_ANIMAL = Uri.parse("content://" + AUTHORITY + "/" + DUPLICATED_ANIMAL_PATH);
    public static final Uri CONTENT_QUEUE_URI = Uri.parse("content://" + AUTHORITY + "/" + QUEUE_PATH);

    // database
    private DatabaseHelper dbHelper;

    // This UriMatcher class will check these URIs to give an appropriate action
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // UriMatcher compares path segments only, so .../data/animal?limit=50 still matches
        // ANIMALS, while .../data/animal/5 gives -1.
        uriMatcher.addURI(AUTHORITY, TEAMS_PATH, TEAMS);
        uriMatcher.addURI(AUTHORITY, HERDS_PATH, HERD);
        uriMatcher.addURI(AUTHORITY, TEAM_HERDS_PATH, TEAM_HERDS);
        uriMatcher.addURI(AUTHORITY, TEAM_HERDS_VIEW_PATH, TEAM_HERDS_VIEW);
        uriMatcher.addURI(AUTHORITY, ANIMALS_PATH, ANIMALS);
        uriMatcher.addURI(AUTHORITY, VISIT_PATH, VISIT);
        uriMatcher.addURI(AUTHORITY, SYNC_LOGS_PATH, SYNC_LOGS);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_COWS_PATH, HOOF_TRIM);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LIMB_PATH, HOOF_TRIM_LIMB);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LESION_PATH, HOOF_TRIM_LESION);
        uriMatcher.addURI(AUTHORITY, DATA_ACCESS_PATH, DATA_ACCESS);
        uriMatcher.addURI(AUTHORITY, ORDER_PATH, ORDER);
        uriMatcher.addURI(AUTHORITY, DUPLICATED_ANIMAL_PATH, DUPLICATED_ANIMAL);
        uriMatcher.addURI(AUTHORITY, QUEUE_PATH, QUEUE);
    }

    /**
     * Checks if uriMatcher corresponds to database View. Needed to prevent processing
     * of modification operations (delete, update, insert) on views.
     *
     * @param uri - Uri given for processing by system
     * @return true if view is targeted by uri. false otherwise
     */
    private boolean isView(Uri uri) {
        // Only the team-herds view code counts; the other thirteen codes are treated as writable
        // tables.
        return uriMatcher.match(uri) == TEAM_HERDS_VIEW;
    }

    /**
     * Returns the name of the database table or view matching the given uri.
     *
     * @param query - Uri given for processing by system
     * @return table or view name, null if the uri is unknown
     */
    private String getTableName(Uri query) {
        // The view case takes its name from DbContractTeamHerdView; a null return is the signal
        // each caller turns into IllegalArgumentException.
        switch (uriMatcher.match(query)) {
            case TEAMS : return "Teams";
            case HERD: return "Herd";
            case TEAM_HERDS: return "teamHerds";
            case TEAM_HERDS_VIEW: return DbContractTeamHerdView.VIEW_NAME ;
            case ANIMALS : return "Animal";
            case VISIT: return "HoofTrimVisit";
            case SYNC_LOGS: return "SyncLog";
            case HOOF_TRIM: return "HoofTrimCowL";
            case HOOF_TRIM_LIMB: return "HoofTrimLimb";
            case HOOF_TRIM_LESION: return "HoofTrimLesion";
            case ORDER: return "TeamOrder";
            case DUPLICATED_ANIMAL: return "DuplicatedAnimal";
            case QUEUE: return "Queue";
            case DATA_ACCESS: return "DataAccess";
            default: return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; each method asks it for the writable database at call
        // time.
        dbHelper = new DatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
        String table_name = getTableName(uri);
        if (table_name != null) {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(table_name);
            // Strict mode makes the builder check the selection so it cannot reach outside the
            // generated WHERE clause.
            queryBuilder.setStrict(true);
            //Get query parameters
            String limit = uri.getQueryParameter(QUERY_PARAMETER_LIMIT);
            String offset = uri.getQueryParameter(QUERY_PARAMETER_OFFSET);
            //Execute the query
            Cursor cursor = null;
            // Both values must be present, and the literal text "null" counts as missing. With
            // limit=50 and offset=100 the limit clause is "100,50", which SQLite reads as skip 100
            // rows and return up to 50, rows 101 to 150. After trim, " 50 " parses, but text such
            // as "abc" throws NumberFormatException.
            if (limit != null && offset != null && !limit.equals("null") && !offset.equals("null")) {
                // The writable database also serves reads here.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sort,
                        Long.parseLong(offset.trim()) + "," + Long.parseLong(limit.trim()));
            }
            else {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Without both paging values every matching row is returned.
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sort);
            }
            // Ties the cursor to the request URI so it hears notifyChange calls for it; in this
            // provider only delete makes that call.
            cursor.setNotificationUri(getContext().getContentResolver(),uri);
            return cursor;
        } else {
            throw new IllegalArgumentException("Unknown URI = " + uri);
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // An insert aimed at the view writes nothing and returns the request URI as given, with no
        // id appended.
        if (isView(uri)) return uri;
        String table_name = getTableName(uri);
        if (table_name != null) {
            // CONFLICT_REPLACE removes any row that clashes on a unique or primary key before
            // inserting, so re-sending a record overwrites it. The row id is then appended: id 7
            // on the queue URI gives .../data/queue/7, and a failed insert returns -1, which is
            // appended the same way.
            long id = dbHelper.getWritableDatabase().insertWithOnConflict(
                    table_name, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            return Uri.parse(uri + "/" + id);
        } else {
            throw new IllegalArgumentException("Unknown URI = " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (isView(uri)) {
            // Deletes on the view report -1, unlike the 0 that update returns for the same case.
            return -1;
        }
        String table_name = getTableName(uri);
        if (table_name != null) {
            // Requests foreign-key enforcement, which SQLite leaves off by default, ahead of the
            // delete; the returned cursor carries nothing needed and is closed at once.
            dbHelper.getWritableDatabase().rawQuery("PRAGMA foreign_keys=ON", null).close();
            // A null selection deletes every row in the table; the number of deleted rows is
            // returned.
            int result =  dbHelper.getWritableDatabase().delete(table_name, selection, selectionArgs);
            // Sent after each table delete, even when no row was removed, and reaches cursors that
            // query registered for this URI.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        } else {
            throw new IllegalArgumentException("Unknown URI = " + uri);
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Updates on the view change nothing and report 0 rows.
        if (isView(uri)) return 0;
        String table_name = getTableName(uri);
        if (table_name != null) {
            // Returns the number of rows changed; no change notice is sent, so open cursors are
            // not told to refresh.
            return dbHelper.getWritableDatabase().update(
                    table_name, contentValues, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI = " + uri);
        }
    }

    /**
     * Applies all operations inside a single database transaction,
     * which is committed only if every operation succeeds.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            @NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Taken before the loop so the transaction brackets every operation.
        SQLiteDatabase writeableDb = dbHelper.getWritableDatabase();
        ContentProviderResult[] results = null;

        writeableDb.beginTransaction();
        try {
            int operationsCount = operations.size();
            results = new ContentProviderResult[operationsCount];
            // Each operation calls back into this provider's insert, update, delete or query, and
            // may read earlier results by back-reference, which is why the partly filled array and
            // the index are passed.
            for (int index = 0; index < operationsCount; ++index) {
                results[index] = operations.get(index).apply(this, results, index);
            }
            // Set only after all operations have returned; an exception skips it, and
            // endTransaction below then rolls everything back.
            writeableDb.setTransactionSuccessful();
        } finally {
            writeableDb.endTransaction();
        }
        return results;
    }

    /*
        Constants used to define Query parameters (LIMIT and OFFSET)
     */
    public static final String QUERY_PARAMETER_LIMIT = "limit";
    /**
     * Keys that query reads from the URI; a URI built with
     * appendQueryParameter(QUERY_PARAMETER_LIMIT, "50") is read back as limit 50.
     */
    public static final String QUERY_PARAMETER_OFFSET = "offset";
}
