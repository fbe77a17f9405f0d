/*
 * Maps hoof-trim Visit records, each belonging to a herd, to and from rows behind the visit
 * content URI. The constructor passes "LocalId" where the hoof-trim controllers pass "ServerId",
 * and getFromCursor reads columns in the order of PROJECTION.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.Visit;

public class DbControllerVisit extends BaseDbController<Visit> {

    public static final Uri VISIT_URI = SyncContentProvider.CONTENT_URI_VISIT;
    private static final String[] PROJECTION = new String[]{
            "LocalId",
            "ServerId",
            "HerdId",
            "VisitDate",
            "Modified",
            "ModifiedId",
            "Dirty"
    };


    public DbControllerVisit(Context context) {
        super(context,
                Visit.class,
                VISIT_URI,
                PROJECTION,
                "HoofTrimVisit",
                "LocalId",
                false
            );
    }


    @Override
    public ContentValues getContentValues(Visit object) {
        ContentValues values = new ContentValues();
        // The object's id is written as LocalId and its server id as ServerId, both with no null
        // check.
        values.put("LocalId", object.getId());
        values.put("ServerId", object.getServerId());
        values.put("HerdId", object.getHerdId());
        // Both dates are stored as ISO strings and parsed with getDateTime on read.
        values.put("VisitDate", DateTimeHelper.getDateISO(object.getVisitDate()));
        values.put("Modified", DateTimeHelper.getDateISO(object.getModified()));
        values.put("ModifiedId", object.getModifiedId());
        values.put("Dirty", object.isDirty());
        return values;
    }

    @Override
    protected Visit getFromCursor(Cursor cursor) {
        Visit visit = new Visit();
        // Indexes follow PROJECTION: ServerId is read as an int, ModifiedId may come back null,
        // and Dirty is true only for a stored 1.
        visit.setId(cursor.getLong(0));
        visit.setServerId(cursor.getInt(1));
        visit.setHerdId(cursor.getLong(2));
        visit.setVisitDate(getDateTime(cursor.getString(3)));
        visit.setModified(getDateTime(cursor.getString(4)));
        visit.setModifiedId(cursor.isNull(5) ? null : cursor.getLong(5));
        visit.setDirty(cursor.getInt(6) == 1);
        return visit;
    }
}
