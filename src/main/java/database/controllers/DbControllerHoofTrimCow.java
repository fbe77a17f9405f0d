/*
 * Maps HoofTrimCow records to and from rows behind the hoof-trim-cow content URI, and
 * BaseDbController makes the actual provider calls. getContentValues turns an object into column
 * values for writes. getFromCursor rebuilds an object from a query row whose columns follow
 * PROJECTION. insertHoofTrim wraps the inherited insert and hands the same object back.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.HoofTrimCow;

public class DbControllerHoofTrimCow extends BaseDbController<HoofTrimCow> {

    private static final Uri HOOF_TRIM__URI = SyncContentProvider.CONTENT_URI_HOOF_TRIM_COWS;
    /**
     * The order of these names fixes the cursor indexes used in getFromCursor, so adding, removing
     * or reordering a name means shifting those reads as well.
     */
    private static final String[] PROJECTION = new String[]{
            "LocalId",
            "ServerId",
            "AnimalLocalId",
            "AnimalServerId",
            "HerdId",
            "VisitLocalId",
            "VisitServerId",
            "EventType",
            "Trimmer",
            "Modified",
            "Dirty",
            "ModifiedId",
            "VisitDate",
            "Deleted",
    };

    public DbControllerHoofTrimCow(Context context) {

        super(context,
                HoofTrimCow.class,
                HOOF_TRIM__URI,
                PROJECTION,
                "HoofTrimCowL",
                "ServerId",
                false
            );
    }

    @Override
    public ContentValues getContentValues(HoofTrimCow cow) {
        ContentValues values = new ContentValues();
        // LocalId and ServerId are left out of the values when null, and ServerId comes from
        // getId; every other field is always put.
        if(cow.getLocalId() != null)
            values.put("LocalId", cow.getLocalId());
        if(cow.getId() != null)
            values.put("ServerId", cow.getId());
        values.put("AnimalLocalId", cow.getAnimalLocalId());
        values.put("AnimalServerId", cow.getAnimalServerId());
        values.put("HerdId", cow.getHerdId());
        values.put("VisitLocalId", cow.getVisitLocalId());
        values.put("VisitServerId", cow.getHoofTrimVisitId());
        values.put("EventType", cow.getEventType());
        values.put("Trimmer", cow.getTrimmer());


        // Both dates are written as ISO strings through DateTimeHelper and parsed back with
        // getDateTime when read.
        values.put("Modified", DateTimeHelper.getDateISO(cow.getModified()));
        values.put("Dirty", cow.isDirty());
        values.put("ModifiedId", cow.getModifiedId());

        values.put("VisitDate", DateTimeHelper.getDateISO(cow.getVisitDate()));

        values.put("Deleted", cow.isDeleted());

        return values;
    }

    @Override
    protected HoofTrimCow getFromCursor(Cursor cursor) {
        HoofTrimCow cow = new HoofTrimCow();

        // ServerId and ModifiedId are checked with isNull so an unset id comes back as null; the
        // other numeric columns are read directly, and VisitServerId is read as an int.
        cow.setLocalId(cursor.getLong(0));
        cow.setId(cursor.isNull(1) ? null : cursor.getLong(1));

        cow.setAnimalLocalId(cursor.getLong(2));
        cow.setAnimalServerId(cursor.getLong(3));
        cow.setHerdId(cursor.getLong(4));
        cow.setVisitLocalId(cursor.getLong(5));
        cow.setHoofTrimVisitId(cursor.getInt(6));
        cow.setEventType(cursor.getInt(7));
        cow.setTrimmer(cursor.getString(8));

        cow.setModified(getDateTime(cursor.getString(9)));
        // Booleans go in through ContentValues and are read back as integers, with only a stored 1
        // counting as true.
        cow.setDirty(cursor.getInt(10) == 1);
        cow.setModifiedId(cursor.isNull(11) ? null : cursor.getLong(11));
        cow.setVisitDate(getDateTime(cursor.getString(12)));

        cow.setDeleted(cursor.getInt(13) == 1);

        return cow;
    }

    /**
     * The URI returned by insert is not used, so the returned object is the same instance and
     * carries only the ids it had before the call.
     */
    public HoofTrimCow insertHoofTrim(HoofTrimCow cow) {
        insert(cow);
        return cow;
    }
}
