/*
 * Maps DataAccess records, holding herd id, team id, email, role and external id, to the
 * DataAccess table keyed by Id.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DataAccess;

public class DbControllerDataAccess extends GenericBaseDbController<DataAccess> {
    private static final Uri DATA_ACCESS_URI = SyncContentProvider.CONTENT_URI_DATA_ACCESS;
    private static String[] PROJECTION = {"Id", "HerdId", "TeamId", "Email", "Role", "ExternalId"};

    public DbControllerDataAccess(Context context) {
        super(context, DataAccess.class, DATA_ACCESS_URI, PROJECTION, "DataAccess", "Id", false);
    }

    @Override
    public ContentValues getContentValues(DataAccess dataAccess) {
        ContentValues values = new ContentValues();

        // Id is always written, so an insert carries the caller's id value.
        values.put("Id", dataAccess.getId());
        values.put("HerdId", dataAccess.getHerdId());
        values.put("TeamId", dataAccess.getTeamId());
        values.put("Email", dataAccess.getEmail());
        values.put("Role", dataAccess.getRole());
        values.put("ExternalId", dataAccess.getExternalId());
        return values;
    }

    @Override
    protected DataAccess getFromCursor(Cursor cursor) {
        // Columns are read by position in PROJECTION order, Id first and ExternalId last.
        DataAccess dataAccess = new DataAccess();
        dataAccess.setId(cursor.getLong(0));
        dataAccess.setHerdId(cursor.getLong(1));
        dataAccess.setTeamId(cursor.getInt(2));
        dataAccess.setEmail(cursor.getString(3));
        dataAccess.setRole(cursor.getInt(4));
        dataAccess.setExternalId(cursor.getString(5));
        return dataAccess;
    }


}
