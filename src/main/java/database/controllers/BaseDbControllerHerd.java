/*
 * Adds herd scoping to BaseDbController: subclasses name the column holding the herd id, and
 * getByHerdId restricts any query to one herd.
 */
package database.controllers;

import android.content.Context;
import android.net.Uri;

import model.BaseModelHerd;

import rest.Filter;
import rest.FilterBuilder;

public abstract class BaseDbControllerHerd<T extends BaseModelHerd> extends BaseDbController<T>
{
    private String herdIdColumnName;

    public BaseDbControllerHerd(Context context, Class<T> classT, Uri baseUri, String[] projection, String tableName, String idColumName, boolean isView, String herdIdColumnName)
    {
        super(context, classT, baseUri, projection, tableName, idColumName, isView);
        this.herdIdColumnName = herdIdColumnName;
    }

    /**
     * Appends herdIdColumnName = herdId to the given filter, changing the caller's builder, then
     * runs the normal get.
     */
    public T[] getByHerdId(long herdId, FilterBuilder filter)
    {
        if (filter == null)
            filter = new FilterBuilder();
        filter.and(herdIdColumnName, Filter.Operation.EQUALS, herdId, false);
        return super.get(filter);
    }
}
