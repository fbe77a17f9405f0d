/*
 * Publishes the content URIs of one authority and matches them to integer codes, but serves no
 * rows. query, insert and update each match the URI and then throw IllegalArgumentException
 * whatever the code; delete reports zero rows and getType returns null. applyBatch opens one
 * transaction on the helper's writable database, applies the operations in list order through this
 * provider and commits only when all of them return, so a batch holding an insert, update or query
 * operation throws and is rolled back.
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
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import database.dbHelper.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * AccutrimContentProvider
 *
 * Extension of ContentProvider that serves as an intermediate layer
 * between data storage and models interacting with it
 *
 * Contains URIs for all models
 *
 * Query, insert and update reject every URI; batch operations are applied
 * in a single database transaction.
 */
public class AccutrimContentProvider extends ContentProvider {
    // database
    private DatabaseHelper database;

    // used for the UriMatcher
    private static final int GROUPS = 1;
    /**
     * Most tables get two codes: one for the bare collection path and the next number for the same
     * path followed by a numeric id segment.
     */
    private static final int GROUP_ID = 2;
    private static final int HERDS = 3;
    private static final int HERD_ID = 4;

    /**
     * Authentication has a single code because only its bare path is registered, with no id form.
     */
    private static final int AUTHENTICATION = 5;

    private static final int ANIMALS = 6;
    private static final int ANIMAL_ID = 7;

    private static final int HOOF_TRIM_VISITS = 8;
    private static final int HOOF_TRIM_VISIT_ID = 9;

    private static final int HOOF_TRIM_COWS = 10;
    private static final int HOOF_TRIM_COW_ID = 11;

    private static final int HOOF_TRIM_LIMBS = 12;
    private static final int HOOF_TRIM_LIMB_ID = 13;

    private static final int HOOF_TRIM_LESIONS = 14;
    private static final int HOOF_TRIM_LESION_ID = 15;

    private static final int VISIT_SCHEDULES = 16;
    private static final int VISIT_SCHEDULE_ID = 17;

    private static final int DOWNLOAD_DETAILS = 18;
    private static final int DOWNLOAD_DETAIL_ID = 19;

    /**
     * The two view paths and the resync path below likewise have single codes with no id forms.
     */
    private static final int VIEW_HOOF_TRIM_VISIT = 20;
    private static final int VIEW_HOOF_TRIM_COW = 21;

    private static final int HOOF_TRIM_RESYNC_COWS = 22;

    /**
     * The content resolver routes a URI here only when this authority equals the one the provider
     * is registered under.
     */
    public static final String AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

    private static final String GROUPS_PATH = "hooftrimvisit/groups";
    public static final Uri CONTENT_URI_GROUPS = Uri.parse("content://" + AUTHORITY + "/" + GROUPS_PATH);

    private static final String HERDS_PATH = "hooftrimvisit/herds";
    public static final Uri CONTENT_URI_HERDS = Uri.parse("content://" + AUTHORITY + "/" + HERDS_PATH);

    private static final String AUTHENTICATION_PATH = "hooftrimvisit/authentication";
    public static final Uri CONTENT_URI_AUTHENTICATION = Uri.parse("content://" + AUTHORITY + "/" + AUTHENTICATION_PATH);

    private static final String ANIMALS_PATH = "hooftrimvisit/cows";
    public static final Uri CONTENT_URI_ANIMALS = Uri.parse("content://" + AUTHORITY + "/" + ANIMALS_PATH);

    private static final String HOOF_TRIM_VISITS_S_PATH = "hooftrimvisit/hooftrimvisits";
    public static final Uri CONTENT_URI_HOOF_TRIM_VISITS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_VISITS_S_PATH);

    private static final String HOOF_TRIM_COWS_S_PATH = "hooftrimvisit/hooftrimcows";
    public static final Uri CONTENT_URI_HOOF_TRIM_COWS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_COWS_S_PATH);

    private static final String HOOF_TRIM_LIMBS_S_PATH = "hooftrimvisit/hooftrimlimbs";
    public static final Uri CONTENT_URI_HOOF_TRIM_LIMBS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LIMBS_S_PATH);

    private static final String HOOF_TRIM_LESIONS_S_PATH = "hooftrimvisit/hooftrimlesions";
    public static final Uri CONTENT_URI_HOOF_TRIM_LESIONS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LESIONS_S_PATH);

    private static final String VISIT_SCHEDULE_PATH = "hooftrimvisit/visitschedules";
    public static final Uri CONTENT_URI_VISIT_SCHEDULE = Uri.parse("content://" + AUTHORITY + "/" + VISIT_SCHEDULE_PATH);

    private static final String DOWNLOAD_DETAILS_PATH = "hooftrimvisit/downloaddetails";
    public static final Uri CONTENT_URI_DOWNLOAD_DETAILS = Uri.parse("content://" + AUTHORITY + "/" + DOWNLOAD_DETAILS_PATH);

    private static final String VIEW_HOOF_TRIM_VISIT_PATH = "hooftrimvisit/viewhooftrimvisits";
    public static final Uri CONTENT_URI_VIEW_HOOF_TRIM_VISITS = Uri.parse("content://" + AUTHORITY + "/" + VIEW_HOOF_TRIM_VISIT_PATH);

    private static final String VIEW_HOOF_TRIM_COW_PATH = "hooftrimvisit/viewhooftrimcows";
    public static final Uri CONTENT_URI_VIEW_HOOF_TRIM_COWS = Uri.parse("content://" + AUTHORITY + "/" + VIEW_HOOF_TRIM_COW_PATH);

    private static final String HOOF_TRIM_RESYNC_COWS_PATH = "hooftrimvisit/resynccows";
    public static final Uri CONTENT_URI_RESYNC_COWS = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_RESYNC_COWS_PATH);

    /**
     * Shared by every instance; a URI not registered in the static block makes match return
     * NO_MATCH, which is -1.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        /**
         * UriMatcher.match(Uri) returns an integer based on the path in
         * the input argument's URI.
         *
         * The uriMatcher.addURI(authority, path, code) method takes a Content Authority along with a
         * path and an arbitrary integer code value.
         *
         * The '#' character is a wildcard that matches a number, '*' is a wildcard for any text.
         */
        uriMatcher.addURI(AUTHORITY, GROUPS_PATH, GROUPS);
        // Worked example: .../hooftrimvisit/groups gives GROUPS (1), .../hooftrimvisit/groups/42
        // gives GROUP_ID (2), and .../hooftrimvisit/groups/abc gives -1 because # accepts digits
        // only.
        uriMatcher.addURI(AUTHORITY, GROUPS_PATH + "/#", GROUP_ID);

        uriMatcher.addURI(AUTHORITY, HERDS_PATH, HERDS);
        uriMatcher.addURI(AUTHORITY, HERDS_PATH + "/#", HERD_ID);

        uriMatcher.addURI(AUTHORITY, AUTHENTICATION_PATH, AUTHENTICATION);

        uriMatcher.addURI(AUTHORITY, ANIMALS_PATH, ANIMALS);
        uriMatcher.addURI(AUTHORITY, ANIMALS_PATH + "/#", ANIMAL_ID);

        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_VISITS_S_PATH, HOOF_TRIM_VISITS);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_VISITS_S_PATH + "/#", HOOF_TRIM_VISIT_ID);

        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_COWS_S_PATH, HOOF_TRIM_COWS);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_COWS_S_PATH + "/#", HOOF_TRIM_COW_ID);

        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LIMBS_S_PATH, HOOF_TRIM_LIMBS);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LIMBS_S_PATH + "/#", HOOF_TRIM_LIMB_ID);

        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LESIONS_S_PATH, HOOF_TRIM_LESIONS);
        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_LESIONS_S_PATH + "/#", HOOF_TRIM_LESION_ID);

        uriMatcher.addURI(AUTHORITY, VISIT_SCHEDULE_PATH, VISIT_SCHEDULES);
        uriMatcher.addURI(AUTHORITY, VISIT_SCHEDULE_PATH + "/#", VISIT_SCHEDULE_ID);

        uriMatcher.addURI(AUTHORITY, DOWNLOAD_DETAILS_PATH, DOWNLOAD_DETAILS);
        uriMatcher.addURI(AUTHORITY, DOWNLOAD_DETAILS_PATH + "/#", DOWNLOAD_DETAIL_ID);

        uriMatcher.addURI(AUTHORITY, VIEW_HOOF_TRIM_VISIT_PATH, VIEW_HOOF_TRIM_VISIT);
        uriMatcher.addURI(AUTHORITY, VIEW_HOOF_TRIM_COW_PATH, VIEW_HOOF_TRIM_COW);

        uriMatcher.addURI(AUTHORITY, HOOF_TRIM_RESYNC_COWS_PATH, HOOF_TRIM_RESYNC_COWS);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; each method asks it for the writable database at call
        // time.
        database = new DatabaseHelper(getContext());

        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        // The projection is checked against the match code before the URI is rejected.
        checkColumns(projection, uriMatcher.match(uri));

        // Reached for every URI, registered or not, so callers always get IllegalArgumentException
        // instead of a cursor.
        throw new IllegalArgumentException("Unknown URI = " + uri);
    }

    /**
     * System executes this function when data is added to the content provider.
     * No URI is handled here, so every call is rejected.
     *
     * @param uri - represents address of the table we intend to ADD TO
     * @param contentValues - {@link ContentValues} to ADD
     * @throws IllegalArgumentException always
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // The match code is computed but not kept; every URI goes on to the rejection below.
        uriMatcher.match(uri);

        // The writable database is still opened before the rejection, although nothing is written.
        SQLiteDatabase writeableDatabase = database.getWritableDatabase();

        throw new IllegalArgumentException("Unknown URI = " + uri);
    }

    /**
     * Override {@link ContentProvider} update method.
     * No URI is handled here, so every call is rejected.
     * @param uri - Uri identifying data
     * @param contentValues - Contains Information to be updated
     * @param selection - String containing SQL selection request
     * @param strings - selected arguments
     * @throws IllegalArgumentException always
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] strings) {
        // Same steps as insert with the first two swapped: the database is opened, the URI
        // matched, and the call rejected whatever the match.
        SQLiteDatabase writeableDatabase = database.getWritableDatabase();

        uriMatcher.match(uri);

        throw new IllegalArgumentException("Unknown URI = " + uri);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        // No row is removed for any URI; callers always see zero affected rows, so a delete
        // operation in a batch succeeds with no effect.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    /**
     * An exception from any operation leaves the loop before the success mark, so the whole batch
     * is rolled back together.
     */
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase writableDb = database.getWritableDatabase();
        ContentProviderResult[] results = null;

        writableDb.beginTransaction();
        try  {
            int operationsCount = operations.size();
            // Sized up front; an empty list yields an empty array and a transaction that commits
            // with no changes.
            results = new ContentProviderResult[operationsCount];

            for (int index = 0; index < operationsCount; ++index) {
                // apply gets the results filled so far plus the current index, which lets an
                // operation take values by back-reference from an earlier result; it calls back
                // into this provider's insert, update, delete or query.
                results[index] = operations.get(index).apply(this, results, index);
            }

            // Reached only after every operation has returned.
            writableDb.setTransactionSuccessful();
        }
        finally {
            // Runs on success and on exception; without the success mark, endTransaction rolls
            // back everything done since beginTransaction.
            writableDb.endTransaction();
        }
        return results;
    }

    /**
     * A null or empty projection is skipped; otherwise the names are gathered into a set in which
     * prefixed entries are reduced to bare column names.
     */
    private void checkColumns(String[] ourProjection, int caseCode) {
        if (ourProjection != null && ourProjection.length > 0) {
            // The HashSet collapses duplicates, so a projection of "a", "a" is scanned once.
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(ourProjection));
            for (String scannedColumn : requestedColumns) {
                String columnName;
                // "DISTINCT " is nine characters with its space, so "DISTINCT name" yields "name".
                if (scannedColumn.startsWith("DISTINCT ")) {
                    columnName = scannedColumn.substring(9);
                } else if (scannedColumn.startsWith("COUNT ")) {
                    // "COUNT " is six characters, so "COUNT id" yields "id"; a name with neither
                    // prefix leaves columnName null.
                    columnName = scannedColumn.substring(6);
                } else {
                    columnName = null;
                }
                if (columnName != null) {
                    requestedColumns.remove(scannedColumn);
                    requestedColumns.add(columnName);
                }
                else if (scannedColumn == "*") {
                    requestedColumns.remove(scannedColumn);
                }
            }
        }
    }
}
