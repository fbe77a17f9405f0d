/*
 * Converts HoofTrimLimb objects to column values and back for the limb content URI; each limb is
 * tied to a trim by both a local and a server id. Writes go through getContentValues and reads
 * through getFromCursor, with BaseDbController making the provider calls. The order of PROJECTION
 * sets the cursor index of each field.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.HoofTrimLimb;

public class DbControllerLimb extends BaseDbController<HoofTrimLimb> {

    private static final Uri LIMB_URI = SyncContentProvider.CONTENT_URI_HOOF_TRIM_LIMB;
    /**
     * The blank line inside the array adds no entry, so TrimLocalId sits at index 2.
     */
    private static final String[] PROJECTION = new String[]{
            "LocalId",
            "ServerId",

            "TrimLocalId",
            "TrimServerId",
            "LimbType",
            "ReCheck",
            "TreatmentType",
            "ActionType",
            "Modified",
            "Dirty",
            "Deleted"
    };




    public DbControllerLimb(Context context) {
        super(context,
                HoofTrimLimb.class,
                LIMB_URI,
                PROJECTION,
                "HoofTrimLimb",
                "ServerId",
                false
             );
    }

    @Override
    public ContentValues getContentValues(HoofTrimLimb object) {
        ContentValues values = new ContentValues();
        // LocalId and ServerId are written only when set, and ServerId comes from getId.
        if(object.getLocalId() != null)
            values.put("LocalId", object.getLocalId());

        if(object.getId() != null)
            values.put("ServerId", object.getId());

        values.put("TrimLocalId", object.getTrimLocalId());
        values.put("TrimServerId", object.getTrimServerId());
        // LimbType, ReCheck, TreatmentType and ActionType are written as given and read back as
        // ints.
        values.put("LimbType", object.getLimbType());
        values.put("ReCheck", object.getReCheck());
        values.put("TreatmentType", object.getTreatmentType());
        values.put("ActionType", object.getActionType());

        // Modified is stored as an ISO string and parsed with getDateTime on read.
        values.put("Modified", DateTimeHelper.getDateISO(object.getModified()));
        values.put("Dirty", object.isDirty());
        values.put("Deleted", object.isDeleted());

        return values;
    }

    @Override
    protected HoofTrimLimb getFromCursor(Cursor cursor) {

        HoofTrimLimb object = new HoofTrimLimb();

        // Indexes 0 to 10 follow PROJECTION, so any change to that array must be mirrored here;
        // ServerId at index 1 goes straight into setId.
        object.setLocalId(cursor.getLong(0));
        object.setId(cursor.getLong(1));

        object.setTrimLocalId(cursor.getLong(2));
        object.setTrimServerId(cursor.getLong(3));
        object.setLimbType(cursor.getInt(4));
        object.setReCheck(cursor.getInt(5));
        object.setTreatmentType(cursor.getInt(6));
        object.setActionType(cursor.getInt(7));
        object.setModified(getDateTime(cursor.getString(8)));
        // A stored 1 means true, and any other value reads as false.
        object.setDirty(cursor.getInt(9) == 1);
        object.setDeleted(cursor.getInt(10) == 1);

        return object;
    }


}
