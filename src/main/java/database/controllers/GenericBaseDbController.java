package database.controllers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.lang.reflect.Array;
import java.util.ArrayList;

import model.DateTimeHelper;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rest.Filter;
import rest.FilterBuilder;

/**
 * Generic Db Controller
 *
 * Supports get, insert, batch insert, delete
 *        getById, getFirst, getLast
 *
 * Column names for Sorting, Grouping and Filtering will need to match column names in the database,
 * regardless of the model implementation.
 */
public abstract class GenericBaseDbController<T> {

    /**
     * boolean that prevents deleting and inserting to a View.
     */
    private boolean isView;

    /**
     * Date format to be used in the api
     */
    private static final String dateTimeFormat = "YYYY-MM-dd HH:mm:ss";
    private static final DateTimeFormatter dtf = DateTimeFormat.forPattern(dateTimeFormat);

    /**
     * Class variables for the controller
     */
    private Context context;
    private Class<T> classT;
    private Uri baseUri;
    private String[] projection;
    private String tableName;
    private String idColumnName;

    /**
     * Delegates to DateTimeHelper so every subclass reads and writes dates in one shared format.
     */
    protected static String getDateString(DateTime date) {
        return DateTimeHelper.getDateString(date);
    }

    protected static DateTime getDateTime(String dateString) {
        return DateTimeHelper.getDateTime(dateString);
    }

    /**
     *
     * @param context
     * @param classType
     * @param baseUri
     * @param projection
     */
    public GenericBaseDbController(Context context,
                                   Class<T> classType,
                                   Uri baseUri,
                                   String[] projection,
                                   String tableName,
                                   String idCOlumnName,
                                   boolean isView) {
        this.context = context;
        this.classT = classType;
        this.baseUri = baseUri;
        this.projection = projection;
        this.isView = isView;
        this.tableName = tableName;
        this.idColumnName = idCOlumnName;
    }

    /**
     * Retrieve first or last model from the database with the provided date column name.
     * When no date column is provided, the order is determined by the database.
     *
     * @param orderByDateColumn                 is nullable and overrides database order.
     * @param optionalFilter_NullSafe
     * @param orderDecending
     * @return
     */
    public T getFirstOrLast(String orderByDateColumn, FilterBuilder optionalFilter_NullSafe, boolean orderDecending) {
        // A null filter is replaced by an empty builder, so callers may omit filtering. A builder
        // that is passed in is changed in place.
        if (optionalFilter_NullSafe == null)
            optionalFilter_NullSafe = new FilterBuilder();
        if (orderDecending) {
            optionalFilter_NullSafe.orderByDesc(orderByDateColumn);
        } else {
            optionalFilter_NullSafe.orderBy(orderByDateColumn);
        }
        // Forces limit 1 and offset 0, so at most one row comes back. The caller's builder keeps
        // this ordering and paging afterwards.
        T[] result = get(optionalFilter_NullSafe.limit(1).offset(0));
        // No matching row yields null rather than an exception.
        return result.length > 0 ? result[0] : null;
    }

    /**
     * Retrieve last model from the database with the provided date column name.
     * When no date column is provided, the order is determined by the database.
     *
     * @param dateColumnName
     * @param optionalFilter_NullSafe
     * @return
     */
    public T getLast(String dateColumnName, FilterBuilder optionalFilter_NullSafe) {
        return getFirstOrLast(dateColumnName, optionalFilter_NullSafe, true);
    }

    /**
     *
     * @param dateColumnName
     * @param optionalFilter_NullSafe
     * @return
     */
    public T getFirst(String dateColumnName, FilterBuilder optionalFilter_NullSafe) {
        return getFirstOrLast(dateColumnName, optionalFilter_NullSafe, false);
    }

    /**
     * Get model by id. The id column name is specified by implementation
     *
     * @param id
     * @return
     */
    public T getById(Object id) {
        // Without an id column there is nothing to match, so the lookup always returns null
        // without querying.
        if (idColumnName == null) return null;
        T[] result = get(new FilterBuilder().and(idColumnName, Filter.Operation.EQUALS, id, false));
        return result.length > 0 ? result[0] : null;
    }

    /**
     * Reads only the current row. It must not move the cursor: get() drives iteration with
     * moveToNext and stores each result at the cursor position.
     */
    protected abstract T getFromCursor(Cursor cursor);

    /**
     * Query database based on specified filter as where clause
     *
     * @param filters
     * @return
     */
    public T[] get(FilterBuilder filters) {
        if (filters == null)
            filters = new FilterBuilder();

        // Get cursor
        Uri uri = filters.addLimitAndOffsetUri(baseUri, "limit", "offset");
        // Limit and offset travel as the "limit" and "offset" query parameters of the uri, not in
        // the selection. The provider must read them from there. Where, params and sort come from
        // the same builder.
        Cursor c = context.getContentResolver().query(uri, projection, filters.getDbQueryString(), filters.getDbQueryParams(), filters.getDbSortString());

        // Deserialize
        T[] list = (T[]) Array.newInstance(classT, c.getCount());
        while (c.moveToNext()) {
            // Cursor positions run from 0 to count-1, so each row fills the matching array slot.
            list[c.getPosition()] = getFromCursor(c);
        }
        c.close();

        // Return model list
        return list;
    }

    /**
     * Content values for inserting the object into the database.
     *
     * @param object
     * @return
     */
    public abstract ContentValues getContentValues(T object);

    /**
     * Insert batch to content resolver
     *
     * @param objects
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public void insertBatch(T[] objects) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (T object : objects) {
            // One insert per object, applied as a single batch in array order. An empty array
            // produces an empty batch.
            operations.add(ContentProviderOperation.newInsert(baseUri).withValues(getContentValues(object)).build());
        }
        context.getContentResolver().applyBatch("com.cyvevo.sync.contentprovider", operations);
    }

    /**
     * Insert one object to database
     *
     * @param object
     */
    public Uri insert(T object) {
        // Views take no writes. Insert returns null here, and delete further down returns without
        // touching the provider.
        if (isView)
            return null;
        return context.getContentResolver().insert(baseUri, getContentValues(object));
    }

    /**
     * Delete model/row from database
     */
    public void delete(FilterBuilder filterBuilder) {
        if (isView)
            return;
        if (filterBuilder == null)
            filterBuilder = new FilterBuilder();
        context.getContentResolver().delete(baseUri, filterBuilder.getDbQueryString(), filterBuilder.getDbQueryParams());
    }
}
