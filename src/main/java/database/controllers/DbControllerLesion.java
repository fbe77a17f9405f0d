/*
 * Converts HoofTrimLesion objects to content values and back for the lesion content URI, with
 * BaseDbController doing the provider calls. Each lesion points to its limb by both a local and a
 * server id, and the cursor reads in getFromCursor depend on the order of PROJECTION.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.HoofTrimLesion;

public class DbControllerLesion extends BaseDbController<HoofTrimLesion> {

    private static final Uri LESION_URI = SyncContentProvider.CONTENT_URI_HOOF_TRIM_LESION;
    private static final String[] PROJECTION = new String[]{
            "LocalId",
            "ServerId",
            "LimbLocalId",
            "LimbServerId",
            "LesionType",
            "Severity",
            "Modified",
            "Dirty",
            "Deleted"
    };


    public DbControllerLesion(Context context) {
        super(context,
                HoofTrimLesion.class,
                LESION_URI,
                PROJECTION,
                "HoofTrimLesion",
                "ServerId",
                false
             );
    }

    @Override
    public ContentValues getContentValues(HoofTrimLesion object) {
        ContentValues values = new ContentValues();
        // LocalId and ServerId are left out when null, and ServerId is taken from getId.
        if(object.getLocalId() != null)
            values.put("LocalId", object.getLocalId());

        if(object.getId() != null)
            values.put("ServerId", object.getId());

        values.put("LimbLocalId", object.getLimbLocalId());

        values.put("LimbServerId", object.getLimbServerId());
        values.put("LesionType", object.getLesionType());

        values.put("Severity", object.getSeverity());
        // Modified is written as an ISO string from DateTimeHelper and comes back through
        // getDateTime.
        values.put("Modified", DateTimeHelper.getDateISO(object.getModified()));
        values.put("Dirty", object.isDirty());

        values.put("Deleted", object.isDeleted());

        return values;
    }

    @Override
    protected HoofTrimLesion getFromCursor(Cursor cursor) {

        HoofTrimLesion object = new HoofTrimLesion();

        // Indexes 0 to 8 mirror PROJECTION. Only ServerId is null-checked, and it is stored
        // through setServerId.
        object.setLocalId(cursor.getLong(0));
        object.setServerId(cursor.isNull(1) ? null : cursor.getLong(1));

        object.setLimbLocalId(cursor.getLong(2));
        object.setLimbServerId(cursor.getLong(3));
        object.setLesionType(cursor.getInt(4));
        object.setSeverity(cursor.getInt(5));
        object.setModified(getDateTime(cursor.getString(6)));
        // Dirty and Deleted are true only when the stored integer is exactly 1.
        object.setDirty(cursor.getInt(7) == 1);
        object.setDeleted(cursor.getInt(8) == 1);

        return object;
    }


}
