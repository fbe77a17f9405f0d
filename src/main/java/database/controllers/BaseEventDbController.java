/*
 * Base for controllers of log-event models, repeating the read, insert and delete paths of
 * BaseDbController without a view flag, update methods or direct SQLite writes. Subclasses map
 * entities to ContentValues and cursor rows back to entities; lookups build a FilterBuilder and go
 * through get, and the single-item getters return its first element or null.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Array;

import model.BaseLogEvent;

import rest.Filter;
import rest.FilterBuilder;

public abstract class BaseEventDbController<T extends BaseLogEvent>
{
    private Context context;
    private Uri baseUri;
    private String[] projection;
    private String tableName;
    private String idColumnName;
    private Class<T> classT;

    public BaseEventDbController(Context context, Class<T> classT, Uri baseUri, String[] projection, String tableName, String idColumnName)
    {
        this.context = context;
        this.classT = classT;
        this.baseUri = baseUri;
        this.projection = projection;
        this.tableName = tableName;
        this.idColumnName = idColumnName;
    }

    public abstract ContentValues getContentValues(T mainClass);

    protected abstract T getFromCursor(Cursor cursor);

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

    public T getFirst(String column, FilterBuilder filter)
    {
        return getFirstOrLast(column, filter, false);
    }

    /**
     * Adds ascending or descending order on column and a one-row limit at offset 0 to the passed
     * filter, which is changed in place, and returns that row or null.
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

    /**
     * Limit and offset are carried as URI parameters; the array is sized from the cursor count and
     * filled by cursor position.
     */
    public T[] get(FilterBuilder filter) {
        if (filter == null)
            filter = new FilterBuilder();
        Uri uri = filter.addLimitAndOffsetUri(baseUri, "limit", "offset");

        Cursor cursor = context.getContentResolver().query(uri, projection, filter.getDbQueryString(), filter.getDbQueryParams(), filter.getDbSortString());

        T[] arr = (T[]) Array.newInstance(classT, cursor.getCount());

        while (cursor.moveToNext()) {
            arr[cursor.getPosition()] = getFromCursor(cursor);
        }
        cursor.close();
        return arr;
    }

    /**
     * Inserts unconditionally, since this base has no view guard.
     */
    public Uri insert(T entity) {
        ContentValues values = getContentValues(entity);
        return context.getContentResolver().insert(baseUri, values);
    }


    /**
     * A null filter becomes an empty builder whose selection and arguments are passed to the
     * resolver unchanged.
     */
    public void delete(FilterBuilder filter) {
        if (filter == null)
            filter = new FilterBuilder();
        context.getContentResolver().delete(baseUri, filter.getDbQueryString(), filter.getDbQueryParams());
    }

}
