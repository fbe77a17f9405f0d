/*
 * Generic data access that reads and writes model objects of type T through the Android content
 * resolver at one base URI. Subclasses supply the two mappings: getContentValues turns an entity
 * into column values for inserts and updates, and getFromCursor builds an entity from the current
 * cursor row, reading columns in projection order. Most lookups build a FilterBuilder and go
 * through get, which runs the query and returns a typed array; the single-item getters return its
 * first element or null. When isView is set, insert, the update methods, delete and
 * insertAndReturnNewLocalId leave data untouched, while insertBatch, deleteQueue and the direct
 * table inserts ignore the flag.
 */
package database.controllers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;

import database.dbHelper.DatabaseHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;

import model.BaseModel;
import model.DateTimeHelper;

import org.joda.time.DateTime;

import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

public abstract class BaseDbController<T extends BaseModel>
{
    private Context context;
    private Uri baseUri;
    /**
     * Column list passed to every query in get; subclasses read cursor columns by index, so the
     * order here must match their getFromCursor.
     */
    private String[] projection;
    /**
     * When true, the guarded write methods return null, 0 or nothing without calling the content
     * resolver.
     */
    private boolean isView;
    private String tableName;
    private String idColumnName;
    /**
     * Element class needed by Array.newInstance in get, because a generic T[] cannot be created
     * directly.
     */
    private Class<T> classT;

    /**
     * Formats a DateTime as an ISO string through DateTimeHelper, for storing date columns.
     */
    protected static String getDateString(DateTime d)
    {
        return DateTimeHelper.getDateISO(d);
    }

    /**
     * Parses a stored date string back into a DateTime through DateTimeHelper; the inverse of
     * getDateString.
     */
    protected static DateTime getDateTime(String d)
    {
        return DateTimeHelper.getDateTime(d);
    }


    public BaseDbController(Context context, Class<T> classT, Uri baseUri, String[] projection, String tableName, String idColumnName, boolean isView)
    {
        this.context = context;
        this.classT = classT;
        this.baseUri = baseUri;
        this.projection = projection;
        this.isView = isView;
        this.tableName = tableName;
        this.idColumnName = idColumnName;
    }

    public abstract ContentValues getContentValues(T mainClass);

    protected abstract T getFromCursor(Cursor cursor);

    /**
     * Returns the row whose configured id column equals id, or null when none matches or no id
     * column was given to the constructor.
     */
    public T getById(Object id)
    {
        if (idColumnName == null)
            return null;
        FilterBuilder filter = new FilterBuilder().and(idColumnName, Filter.Operation.EQUALS, id, false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    public T getByServerId(Object id)
    {
        FilterBuilder filter = new FilterBuilder().and("ServerId", Filter.Operation.EQUALS, id, false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    public T getByLocalId(Object id)
    {
        FilterBuilder filter = new FilterBuilder().and("LocalId", Filter.Operation.EQUALS, id, false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    /**
     * Both conditions are ANDed, so the row must match the trim and the limb type; the first match
     * or null is returned.
     */
    public T getLimbByTrimId(Object trimLocalId, int type)
            {

        FilterBuilder filter = new FilterBuilder().and("TrimLocalId", Filter.Operation.EQUALS, trimLocalId, false)
                .and("LimbType",  Filter.Operation.EQUALS,type,false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    public T getByEartag(Object herdId, Object eartag)
    {
        FilterBuilder filter = new FilterBuilder().and("HerdId", Filter.Operation.EQUALS, herdId, false)
                .and("Eartag", Filter.Operation.EQUALS, eartag, false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    /**
     * Searches the same herd, excluding the row with localId itself, using the CONTAINS operation
     * on Eartag, and returns the first hit or null.
     */
    public T getSimilarAnimalByEartag(Object localId, Object herdId, Object eartag)
    {
        FilterBuilder filter = new FilterBuilder().and("HerdId", Filter.Operation.EQUALS, herdId, false)
                .and("LocalId", Filter.Operation.NOT_EQUALS, localId, false)
                .and("Eartag", Filter.Operation.CONTAINS, eartag, false);
        T[] arr = get(filter);
        if (arr.length > 0) {
            return arr[0];
        } else {
            return null;
        }
    }

    public T getLesionByLimbId(Object limbLocalId)
    {

        FilterBuilder filter = new FilterBuilder().and("LimbLocalId", Filter.Operation.EQUALS, limbLocalId, false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    public T getLast(String column, FilterBuilder filter)
    {
        return getFirstOrLast(column, filter, true);
    }

    public T getFirst(String column, FilterBuilder filter)
    {
        return getFirstOrLast(column, filter, false);
    }

    /**
     * Sorts by column, descending when isLast and ascending otherwise, and limits to one row at
     * offset 0, so the single result is the extreme value. The caller's filter object is changed
     * in place and keeps this order and limit afterwards.
     */
    public T getFirstOrLast(String column, FilterBuilder filter, boolean isLast)
    {
        if (filter == null)
            filter = new FilterBuilder();
        if (isLast)
            filter.orderByDesc(column);
        else
            filter.orderBy(column);

        T[] arr = get(filter.limit(1).offset(0));
        if (arr.length > 0)
            return arr[0];
        return null;
    }

    public T[] get(FilterBuilder filter)
    {
        if (filter == null)
            filter = new FilterBuilder();
        // Limit and offset travel as URI query parameters named limit and offset, not in the
        // selection string.
        Uri uri = filter.addLimitAndOffsetUri(baseUri, "limit", "offset");

        Cursor cursor = context.getContentResolver().query(uri, projection, filter.getDbQueryString(), filter.getDbQueryParams(), filter.getDbSortString());

        // The array is sized from the cursor count and each row is stored at its cursor position,
        // so the result keeps the query's sort order.
        T[] arr = (T[]) Array.newInstance(classT, cursor.getCount());
        while (cursor.moveToNext())
        {
            arr[cursor.getPosition()] = getFromCursor(cursor);
        }
        cursor.close();
        return arr;
    }

    public int getCount(FilterBuilder filter)
    {
        if (filter == null)
            filter = new FilterBuilder();

        // Queries a single aggregate column aliased count with the filter's selection but no sort
        // or limit; the value is read as a string and parsed to int.
        Cursor cursor = context.getContentResolver().query(baseUri, new String[]{"count(*) AS count"}, filter.getDbQueryString(), filter.getDbQueryParams(), null);
        cursor.moveToFirst();
        int count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
        cursor.close();
        return count;
    }

    /**
     * Builds one insert operation per element and submits them together in one applyBatch call
     * under the sync provider's authority, rather than one insert call each.
     */
    public void insertBatch(T[] arr) throws RemoteException, OperationApplicationException
    {
        ArrayList<ContentProviderOperation> builders = new ArrayList<>();
        for (T e : arr)
        {
            ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(baseUri).withValues(getContentValues(e));
            builders.add(b.build());
        }
        context.getContentResolver().applyBatch("com.cyvevo.sync.contentprovider", builders);
    }

    /**
     * Returns the URI the provider gives for the new row, or null for views.
     */
    public Uri insert(T entity)
    {
        if (isView)
            return null;
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().insert(baseUri, values);
    }

    /**
     * Writes straight to the HoofTrimCowL table through a new DatabaseHelper instead of the
     * content resolver, ignores isView, and returns the row id from SQLiteDatabase.insert, which
     * is -1 on failure. The helper is closed after each call.
     */
    public long insertTrim(T entity)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = getContentValues(entity);
        long id = db.insert("HoofTrimCowL", "", values);
        databaseHelper.close();
        return id;
    }

    /**
     * Same direct write path as insertTrim, into the HoofTrimLimb table.
     */
    public long insertLimb(T entity)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = getContentValues(entity);
        long id = db.insert("HoofTrimLimb", "", values);
        databaseHelper.close();
        return id;
    }

    /**
     * Same direct write path as insertTrim, into the HoofTrimLesion table.
     */
    public long insertLesion(T entity)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = getContentValues(entity);
        long id = db.insert("HoofTrimLesion", "", values);
        databaseHelper.close();
        return id;
    }

    /**
     * Same direct write path as insertTrim, into the HoofTrimVisit table.
     */
    public long insertVisit(T entity)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = getContentValues(entity);
        long id = db.insert("HoofTrimVisit", "", values);
        databaseHelper.close();
        return id;
    }

    /**
     * Updates rows whose _id equals id, bound as a string argument; returns the number of rows
     * changed, or 0 for views.
     */
    public int updateById(T entity, long id)
    {
        if (isView)
            return 0;
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().update(baseUri, values, " _id = ?", new String[]{id + ""});
    }

    /**
     * Same as updateById but matches on ServerId.
     */
    public int updateHoofTrimById(T entity, long id)
    {
        Timber.i("updateHoofTrimById triggered");
        if (isView)
            return 0;
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().update(baseUri, values, " ServerId = ?", new String[]{id + ""});
    }

    /**
     * Same as updateById but matches on LocalId.
     */
    public int updateByLocalId(T entity, long id)
    {
        Timber.i("updateHoofTrimById triggered");
        if (isView)
            return 0;
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().update(baseUri, values, " LocalId = ?", new String[]{id + ""});
    }

    /**
     * Same as updateById but matches on CowId.
     */
    public int updateLimByCowId(T entity, long id)
    {
        if (isView)
            return 0;
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().update(baseUri, values, " CowId = ?", new String[]{id + ""});
    }

    /**
     * Deletes rows matching the filter's selection and arguments; a null filter is replaced by an
     * empty builder before its selection is read.
     */
    public void delete(FilterBuilder filter)
    {
        if (isView)
            return;
        if (filter == null)
            filter = new FilterBuilder();
        context.getContentResolver().delete(baseUri, filter.getDbQueryString(), filter.getDbQueryParams());
    }

    /**
     * Takes the last path segment of the returned URI as the new id, so a URI ending in /17 sets
     * the entity's id to 17. Returns that same entity typed as Object, or null for views.
     */
    public Object insertAndReturnNewLocalId(T entity)
    {
        if (isView)
            return null;
        ContentValues values = getContentValues(entity);
        Uri uri = context.getContentResolver().insert(baseUri, values);
        long newId = Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size() - 1));
        entity.setId(newId);
        return entity;
    }

    /**
     * Deletes the row whose Id column equals id; unlike delete, it runs even when isView is set.
     */
    public void deleteQueue(long id){
        context.getContentResolver().delete(baseUri, " Id = ?", new String[]{id+""});
    }

    /**
     * Returns the first row whose SyncType equals syncType and whose Status is the literal TO DO,
     * or null.
     */
    public T getQueueBySyncType(Object syncType){

        FilterBuilder filter = new FilterBuilder().and("SyncType", Filter.Operation.EQUALS, syncType, false).and("Status", Filter.Operation.EQUALS, "TO DO", false);
        T[] arr = get(filter);
        if (arr.length > 0)
            return arr[0];
        return null;
    }


}
