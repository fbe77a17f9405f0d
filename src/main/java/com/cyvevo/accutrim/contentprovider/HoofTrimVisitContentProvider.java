/*
 * Exposes the app's SQLite tables and two views to other components through content URIs under one
 * authority. A static UriMatcher turns each URI into an integer code, and query, insert, update
 * and delete switch on that code to pick the table and, for URIs ending in "/#", the key column
 * that the trailing number is matched against. Writes notify observers of the URI they were given,
 * and query registers its cursor on its own URI so that readers are told of those changes.
 * applyBatch runs a list of operations through these same methods inside one database transaction,
 * all sharing the DatabaseHelper created in onCreate.
 */
package com.cyvevo.accutrim.contentprovider;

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
import android.provider.BaseColumns;

import com.cyvevo.accutrim.storage.DatabaseHelper;
import com.cyvevo.accutrim.storage.TableHelperAuthentication;
import com.cyvevo.accutrim.storage.TableHelperDownloadDetails;
import com.cyvevo.accutrim.storage.TableHelperGroup;
import com.cyvevo.accutrim.storage.TableHelperHerd;
import com.cyvevo.accutrim.storage.TableHelperHoofTrimCow;
import com.cyvevo.accutrim.storage.TableHelperHoofTrimLesion;
import com.cyvevo.accutrim.storage.TableHelperHoofTrimLimb;
import com.cyvevo.accutrim.storage.TableHelperResyncCows;
import com.cyvevo.accutrim.storage.ViewHelperHoofTrimCow;
import com.cyvevo.accutrim.storage.ViewHelperHoofTrimVisit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Support differs by code: the two view URIs are only queryable, visit schedules can be queried
 * and updated but not inserted or deleted, and authentication has no per-row URI, so any
 * unsupported combination reaches a default branch that throws IllegalArgumentException.
 */
public class HoofTrimVisitContentProvider extends ContentProvider {
	
	// Database
	private DatabaseHelper database;

	// Used for the UriMatcher
	private static final int GROUPS = 1;
	private static final int GROUP_ID = 2;
	private static final int HERDS = 3;
	private static final int HERD_ID = 4;
	private static final int AUTHENTICATION = 5;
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
	private static final int VIEW_HOOF_TRIM_VISIT = 20;
	private static final int VIEW_HOOF_TRIM_COW = 21;
	private static final int HOOF_TRIM_RESYNC_COWS = 22;

	/**
	 * The matcher below only recognises URIs with this authority, and every public content URI is
	 * built from it, so changing it changes every URI that callers hold.
	 */
	public static final String AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

	/**
	 * Each path begins with the same "hooftrimvisit/" prefix, and the per-row form of a path is
	 * the path plus "/" and a number.
	 */
	private static final String GROUPS_PATH = "hooftrimvisit/groups";
	private static final String HERDS_PATH = "hooftrimvisit/herds";
	private static final String AUTHENTICATION_PATH = "hooftrimvisit/authentication";

	private static final String DOWNLOAD_DETAILS_PATH = "hooftrimvisit/downloaddetails";

	private static final String HOOF_TRIM_COWS_S_PATH = "hooftrimvisit/hooftrimcows";
	private static final String HOOF_TRIM_LIMBS_S_PATH = "hooftrimvisit/hooftrimlimbs";
	private static final String HOOF_TRIM_LESIONS_S_PATH = "hooftrimvisit/hooftrimlesions";
	private static final String HOOF_TRIM_VISITS_S_PATH = "hooftrimvisit/hooftrimvisits";

	private static final String VISIT_SCHEDULE_PATH = "hooftrimvisit/visitschedules";

    private static final String VIEW_HOOF_TRIM_VISIT_PATH = "hooftrimvisit/viewhooftrimvisits";
    
    private static final String VIEW_HOOF_TRIM_COW_PATH = "hooftrimvisit/viewhooftrimcows";
    
    private static final String HOOF_TRIM_RESYNC_COWS_PATH = "hooftrimvisit/resynccows";

	/**
	 * The public URIs are the collection forms; callers address a single row by appending its
	 * numeric key to one of these, for example CONTENT_URI_HERDS plus "/42".
	 */
	public static final Uri CONTENT_URI_GROUPS = Uri.parse("content://" + AUTHORITY + "/" + GROUPS_PATH);
	public static final Uri CONTENT_URI_HERDS = Uri.parse("content://" + AUTHORITY + "/" + HERDS_PATH);
	public static final Uri CONTENT_URI_AUTHENTICATION = Uri.parse("content://" + AUTHORITY + "/" + AUTHENTICATION_PATH);

	public static final Uri CONTENT_URI_HOOF_TRIM_VISITS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_VISITS_S_PATH);
	public static final Uri CONTENT_URI_HOOF_TRIM_COWS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_COWS_S_PATH);
	public static final Uri CONTENT_URI_HOOF_TRIM_LIMBS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LIMBS_S_PATH);
	public static final Uri CONTENT_URI_HOOF_TRIM_LESIONS_S = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_LESIONS_S_PATH);
	
	public static final Uri CONTENT_URI_VISIT_SCHEDULE = Uri.parse("content://" + AUTHORITY + "/" + VISIT_SCHEDULE_PATH);
	public static final Uri CONTENT_URI_DOWNLOAD_DETAILS = Uri.parse("content://" + AUTHORITY + "/" + DOWNLOAD_DETAILS_PATH);

	public static final Uri CONTENT_URI_VIEW_HOOF_TRIM_VISITS = Uri.parse("content://" + AUTHORITY + "/" + VIEW_HOOF_TRIM_VISIT_PATH);
	public static final Uri CONTENT_URI_VIEW_HOOF_TRIM_COWS = Uri.parse("content://" + AUTHORITY + "/" + VIEW_HOOF_TRIM_COW_PATH);
	public static final Uri CONTENT_URI_RESYNC_COWS = Uri.parse("content://" + AUTHORITY + "/" + HOOF_TRIM_RESYNC_COWS_PATH);

	/**
	 * URIs that match no registered pattern return NO_MATCH (-1), which no case handles, so every
	 * CRUD method throws for them.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, GROUPS_PATH, GROUPS);
		// The "#" wildcard matches only a numeric segment, so "groups/7" yields GROUP_ID while
		// "groups/abc" matches nothing and is rejected.
		uriMatcher.addURI(AUTHORITY, GROUPS_PATH + "/#", GROUP_ID);

		uriMatcher.addURI(AUTHORITY, HERDS_PATH, HERDS);
		uriMatcher.addURI(AUTHORITY, HERDS_PATH + "/#", HERD_ID);

		uriMatcher.addURI(AUTHORITY, AUTHENTICATION_PATH, AUTHENTICATION);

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

	/**
	 * Deletes rows and returns how many went; collection URIs pass the caller's selection through,
	 * while per-row URIs ignore it and delete by the key taken from the last path segment.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsDeleted = 0;
		switch (uriType) {
		case GROUPS:
			// SQLiteDatabase.delete with a null selection removes every row in the table and
			// returns that count.
			rowsDeleted = sqlDB.delete("BovicomGroup", selection, selectionArgs);
			break;
		case GROUP_ID:
			// The number after the path is passed as a bound argument, so "groups/7" deletes where
			// _id = '7'.
			rowsDeleted = sqlDB.delete("BovicomGroup",
					"_id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case HERDS:
			rowsDeleted = sqlDB.delete("Herd", selection, selectionArgs);
			break;
		case HERD_ID:
			// Herd rows are keyed by the Id column rather than _id, and query and update use the
			// same column for HERD_ID.
			rowsDeleted = sqlDB.delete("Herd",
					"Id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case AUTHENTICATION:
			rowsDeleted = sqlDB.delete("Authentication", selection, selectionArgs);
			break;
		case HOOF_TRIM_VISITS:
			rowsDeleted = sqlDB.delete("HoofTrimVisit", selection, selectionArgs);
			break;
		case HOOF_TRIM_VISIT_ID:
			// Visits are keyed by LocalId, matching the column used by query and update for a
			// single visit.
			rowsDeleted = sqlDB.delete("HoofTrimVisit",
					"LocalId" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_COWS:
			rowsDeleted = sqlDB.delete("HoofTrimCowL", selection, selectionArgs);
			break;
		case HOOF_TRIM_COW_ID:
			rowsDeleted = sqlDB.delete("HoofTrimCowL",
					"_id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_LIMBS:
			rowsDeleted = sqlDB.delete("HoofTrimLimb", selection, selectionArgs);
			break;
		case HOOF_TRIM_LIMB_ID:
			rowsDeleted = sqlDB.delete("HoofTrimLimb",
					"_id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_LESIONS:
			rowsDeleted = sqlDB.delete("HoofTrimLesion", selection, selectionArgs);
			break;
		case HOOF_TRIM_LESION_ID:
			rowsDeleted = sqlDB.delete("HoofTrimLesion",
					"_id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case DOWNLOAD_DETAILS:
			rowsDeleted = sqlDB.delete("DownloadDetails", selection, selectionArgs);
			break;
		case DOWNLOAD_DETAIL_ID:
			rowsDeleted = sqlDB.delete("DownloadDetails",
					"_id" + " = ?", new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_RESYNC_COWS:
			rowsDeleted = sqlDB.delete("ResyncCows", selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI = " + uri);
		}
		// Observers of the URI are notified after any matched delete, even when no row was
		// removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Inserts one row and returns a URI ending in a number: the new row id for most tables, 0 for
	 * herds and groups, and 1 for authentication; the per-row URI forms insert exactly as the
	 * collection forms do, and any number in the URI is ignored.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		long id = 0;
		switch (uriType) {
		case HERDS:
		case HERD_ID:
			// With CONFLICT_REPLACE, a row whose primary or unique key is already present replaces
			// the stored row instead of failing, so inserting is also how existing herds are
			// refreshed.
			sqlDB.insertWithOnConflict("Herd", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			// The id returned by insertWithOnConflict is discarded here, so the caller gets a URI
			// ending in 0 whatever row was written.
			id = 0;
			break;
		case GROUPS:
		case GROUP_ID:
			sqlDB.insertWithOnConflict("BovicomGroup", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			id = 0;
			break;
		case AUTHENTICATION:
			// Only a single authentication row is kept, always with _id 1
			sqlDB.delete("Authentication", null, null);
			// Any caller-supplied _id is dropped and replaced, so the stored row's _id is 1
			// regardless of the values passed.
			if (values.containsKey(BaseColumns._ID)) {
				values.remove(BaseColumns._ID);
			}
			values.put(BaseColumns._ID, 1);
			sqlDB.insert("Authentication", null, values);
			id = 1;
			break;
		case HOOF_TRIM_VISITS:
		case HOOF_TRIM_VISIT_ID:
			// insertWithOnConflict returns -1 on failure, and that value then ends up in the
			// returned URI.
			id = sqlDB.insertWithOnConflict("HoofTrimVisit", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case HOOF_TRIM_COWS:
		case HOOF_TRIM_COW_ID:
			id = sqlDB.insertWithOnConflict("HoofTrimCowL", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case HOOF_TRIM_LIMBS:
		case HOOF_TRIM_LIMB_ID:
			id = sqlDB.insertWithOnConflict("HoofTrimLimb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case HOOF_TRIM_LESIONS:
		case HOOF_TRIM_LESION_ID:
			id = sqlDB.insertWithOnConflict("HoofTrimLesion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case DOWNLOAD_DETAILS:
		case DOWNLOAD_DETAIL_ID:
			id = sqlDB.insertWithOnConflict("DownloadDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case HOOF_TRIM_RESYNC_COWS:
			id = sqlDB.insertWithOnConflict("ResyncCows", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI = " + uri);
		}
		// The notification goes to the URI passed in, not to the returned URI.
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.parse("null/" + id);
	}

	@Override
	public boolean onCreate() {
		// Every other method reaches the database through this helper, so it must exist before any
		// call, which the framework ensures by calling onCreate first.
		database = new DatabaseHelper(getContext());
		return false;
	}

	/**
	 * Runs the operations in order inside one transaction; because each operation calls back into
	 * this provider's insert, update or delete, which use the same writable database from the
	 * helper, all of their writes join that transaction.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				// Passing the array of results so far lets an operation use back-references to the
				// ids or counts produced by earlier operations in the same batch.
				results[i] = operations.get(i).apply(this, results, i);
			}
			// This is reached only if every operation succeeded; if one throws, endTransaction in
			// the finally block runs without this mark and all earlier writes in the batch are
			// rolled back.
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Builds a query on the table or view chosen by the URI code, after checkColumns has rejected
	 * projections naming columns unknown for that code; a null projection skips the check and
	 * returns all columns.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int uriType = uriMatcher.match(uri);
		checkColumns(projection, uriType);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		switch (uriType) {
		case HERDS:
			queryBuilder.setTables("Herd");
			break;
		case HERD_ID:
			queryBuilder.setTables("Herd");
			// The key is written straight into the WHERE text; the "#" pattern has already limited
			// the segment to digits, and this condition is ANDed with any selection the caller
			// passes.
			queryBuilder.appendWhere("Id" + " = " + uri.getLastPathSegment());
			break;
		case GROUPS:
			queryBuilder.setTables("BovicomGroup");
			break;
		case GROUP_ID:
			queryBuilder.setTables("BovicomGroup");
			queryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
			break;
		case AUTHENTICATION:
			queryBuilder.setTables("Authentication");
			break;
		case HOOF_TRIM_VISITS:
			queryBuilder.setTables("HoofTrimVisit");
			break;
		case HOOF_TRIM_VISIT_ID:
			queryBuilder.setTables("HoofTrimVisit");
			queryBuilder.appendWhere("LocalId" + " = " + uri.getLastPathSegment());
			break;
		case HOOF_TRIM_COWS:
			queryBuilder.setTables("HoofTrimCowL");
			break;
		case HOOF_TRIM_COW_ID:
			queryBuilder.setTables("HoofTrimCowL");
			queryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
			break;
		case HOOF_TRIM_LIMBS:
			queryBuilder.setTables("HoofTrimLimb");
			break;
		case HOOF_TRIM_LIMB_ID:
			queryBuilder.setTables("HoofTrimLimb");
			queryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
			break;
		case HOOF_TRIM_LESIONS:
			queryBuilder.setTables("HoofTrimLesion");
			break;
		case HOOF_TRIM_LESION_ID:
			queryBuilder.setTables("HoofTrimLesion");
			queryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
			break;
		case VISIT_SCHEDULES:
			// The visit schedule URI reads the DownloadSchedule table, and VISIT_SCHEDULE_ID has
			// no case here, so a per-row schedule URI throws.
			queryBuilder.setTables("DownloadSchedule");
			break;
		case DOWNLOAD_DETAILS:
			queryBuilder.setTables("DownloadDetails");
			break;
		case DOWNLOAD_DETAIL_ID:
			queryBuilder.setTables("DownloadDetails");
			queryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
			break;
		case VIEW_HOOF_TRIM_VISIT:
			queryBuilder.setTables("HoofTrimView");
			break;
		case VIEW_HOOF_TRIM_COW:
			queryBuilder.setTables("HoofTrimCowView");
			break;
		case HOOF_TRIM_RESYNC_COWS:
			queryBuilder.setTables("ResyncCows");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI = " + uri);
		}
		SQLiteDatabase db = database.getWritableDatabase();
		// No GROUP BY or HAVING is applied; the caller's selection, arguments and sort order pass
		// through unchanged.
		Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the cursor on the request URI means it is told of changes when insert,
		// update or delete calls notifyChange with that URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Updates matching rows and returns how many changed; collection URIs use the caller's
	 * selection, per-row URIs ignore it and bind the numeric key, mirroring delete.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsUpdated = 0;
		switch (uriMatcher.match(uri)) {
		case GROUPS:
			rowsUpdated = sqlDB.update("BovicomGroup", values, selection, selectionArgs);
			break;
		case GROUP_ID:
			rowsUpdated = sqlDB.update("BovicomGroup", values, "_id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case HERDS:
			rowsUpdated = sqlDB.update("Herd", values, selection, selectionArgs);
			break;
		case HERD_ID:
			rowsUpdated = sqlDB.update("Herd", values, "Id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case AUTHENTICATION:
			// The authentication table has no per-row URI, so updates go through the caller's
			// selection; a null selection updates every row.
			rowsUpdated = sqlDB.update("Authentication", values, selection, selectionArgs);
			break;
		case HOOF_TRIM_VISITS:
			rowsUpdated = sqlDB.update("HoofTrimVisit", values, selection, selectionArgs);
			break;
		case HOOF_TRIM_VISIT_ID:
			rowsUpdated = sqlDB.update("HoofTrimVisit", values, "LocalId" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_COWS:
			rowsUpdated = sqlDB.update("HoofTrimCowL", values, selection, selectionArgs);
			break;
		case HOOF_TRIM_COW_ID:
			rowsUpdated = sqlDB.update("HoofTrimCowL", values, "_id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_LIMBS:
			rowsUpdated = sqlDB.update("HoofTrimLimb", values, selection, selectionArgs);
			break;
		case HOOF_TRIM_LIMB_ID:
			rowsUpdated = sqlDB.update("HoofTrimLimb", values, "_id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_LESIONS:
			rowsUpdated = sqlDB.update("HoofTrimLesion", values, selection, selectionArgs);
			break;
		case HOOF_TRIM_LESION_ID:
			rowsUpdated = sqlDB.update("HoofTrimLesion", values, "_id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case VISIT_SCHEDULES:
			// Schedules can be updated only through the collection URI with a selection, since
			// VISIT_SCHEDULE_ID falls to the default branch.
			rowsUpdated = sqlDB.update("DownloadSchedule", values, selection, selectionArgs);
			break;
		case DOWNLOAD_DETAILS:
			rowsUpdated = sqlDB.update("DownloadDetails", values, selection, selectionArgs);
			break;
		case DOWNLOAD_DETAIL_ID:
			rowsUpdated = sqlDB.update("DownloadDetails", values, "_id" + " = ?",
					new String[] { uri.getLastPathSegment() });
			break;
		case HOOF_TRIM_RESYNC_COWS:
			rowsUpdated = sqlDB.update("ResyncCows", values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI = " + uri);
		}
		// As in delete, observers are notified for any matched URI whether or not rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * Checks a projection against the column list of the table or view selected by the URI code
	 * and throws IllegalArgumentException if any requested column is not in that list.
	 */
	private void checkColumns(String[] projection, int uriType) {
		if (projection != null && projection.length > 0) {
			// Building a set drops duplicate column names, so a name repeated in the projection is
			// checked once.
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = null;
			// The loop walks a copy because it adds and removes entries in requestedColumns, which
			// would break iteration over the set itself.
			for (String column : new HashSet<String>(requestedColumns)) {
				String updatedColumn = null;
				if (column.startsWith("DISTINCT ")) {
					// Only the prefixes "DISTINCT " (9 characters) and "COUNT " (6 characters) are
					// stripped, so "DISTINCT HerdId" is checked as "HerdId"; any other expression
					// is compared as written.
					updatedColumn = column.substring(9);
				} else if (column.startsWith("COUNT ")) {
					updatedColumn = column.substring(6);
				}
				if (updatedColumn != null) {
					requestedColumns.remove(column);
					requestedColumns.add(updatedColumn);
				} else if ("*".equals(column)) {
					// A bare "*" is removed and not checked, so a projection of only "*" passes
					// for every code.
					requestedColumns.remove(column);
				}
			}
			// Each per-row code shares the column list of its collection code, because both
			// address the same table.
			switch (uriType) {
			case GROUPS:
			case GROUP_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperGroup.AVAILABLE_COLUMNS));
				break;
			case HERDS:
			case HERD_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperHerd.AVAILABLE_COLUMNS));
				break;
			case AUTHENTICATION:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperAuthentication.AVAILABLE_COLUMNS));
				break;
			case HOOF_TRIM_COWS:
			case HOOF_TRIM_COW_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperHoofTrimCow.AVAILABLE_COLUMNS));
				break;
			case HOOF_TRIM_LIMBS:
			case HOOF_TRIM_LIMB_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperHoofTrimLimb.AVAILABLE_COLUMNS));
				break;
			case HOOF_TRIM_LESIONS:
			case HOOF_TRIM_LESION_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperHoofTrimLesion.AVAILABLE_COLUMNS));
				break;
			case DOWNLOAD_DETAILS:
			case DOWNLOAD_DETAIL_ID:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperDownloadDetails.AVAILABLE_COLUMNS));
				break;
			case VIEW_HOOF_TRIM_VISIT:
				availableColumns = new HashSet<String>(Arrays.asList(ViewHelperHoofTrimVisit.AVAILABLE_COLUMNS));
				break;
			case VIEW_HOOF_TRIM_COW:
				availableColumns = new HashSet<String>(Arrays.asList(ViewHelperHoofTrimCow.AVAILABLE_COLUMNS));
				break;
			case HOOF_TRIM_RESYNC_COWS:
				availableColumns = new HashSet<String>(Arrays.asList(TableHelperResyncCows.AVAILABLE_COLUMNS));
			}
			// URI types without a known column list are not checked
			if (availableColumns != null && !availableColumns.containsAll(requestedColumns)) {
				// The exception is thrown before the query is built, so nothing is read when a
				// projection fails the check.
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

}
