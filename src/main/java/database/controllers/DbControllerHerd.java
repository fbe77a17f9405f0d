/*
 * Maps Herd records to the Herd table keyed by Id, reading and writing the Id, Name and ModifiedId
 * columns.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.Herd;

import rest.FilterBuilder;

public class DbControllerHerd extends BaseDbController<Herd>
{
    private static final Uri HERD_URI = SyncContentProvider.CONTENT_URI_HERD;
    /**
     * Dirty is selected here but getFromCursor reads only the first three columns.
     */
    private static String[] PROJECTION = {"Id", "Name", "ModifiedId", "Dirty"};

    public DbControllerHerd(Context context){
        super(context, Herd.class, HERD_URI, PROJECTION, "Herd", "Id", false);
    }

    /**
     * When the herd's id is 0 it is taken from the last path segment of the insert URI, so a URI
     * ending in /5 gives id 5; a nonzero id is kept.
     */
    public Herd insertHerd(Herd herd){
        Uri uri = insert(herd);
        if(0==herd.getId()){
            herd.setId(Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size() - 1)));
        }
        return herd;

    }
    /**
     * Returns the same result as getHerds for the given filter; no extra condition is added.
     */
    public Herd[] getFavoriteHerds(FilterBuilder filter)
    {
        return getHerds(filter);
    }

    /**
     * A null filter is replaced with an empty builder before querying.
     */
    public Herd[] getHerds(FilterBuilder filter)
    {
        Herd[] arr = super.get(filter == null ? new FilterBuilder() : filter);
        return arr;
    }

    @Override
    public ContentValues getContentValues(Herd herd){
        ContentValues values = new ContentValues();
        values.put("Id", herd.getId());
        values.put("Name", herd.getName());
        values.put("ModifiedId", herd.getModifiedId());
        return values;
    }

    @Override
    protected Herd getFromCursor(Cursor cursor){
        Herd herd = new Herd();
        herd.setId(cursor.getLong(0));
        herd.setName(cursor.getString(1));
        herd.setModifiedId(cursor.getLong(2));
        return herd;
    }


}
