/*
 * Maps DuplicatedAnimal records to the DuplicatedAnimal table keyed by LocalId, storing eartag,
 * number, herd id and a merged flag.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DuplicatedAnimal;

public class DbControllerDuplicatedAnimal extends BaseDbController<DuplicatedAnimal>
{
    private static final Uri DUPLICATED_ANIMAL_URI = SyncContentProvider.CONTENT_URI_DUPLICATED_ANIMAL;
    private static String[] PROJECTION = {"LocalId", "Eartag", "Number", "HerdId", "IsMerged"};

    public DbControllerDuplicatedAnimal(Context context) {
        super(context, DuplicatedAnimal.class, DUPLICATED_ANIMAL_URI, PROJECTION, "DuplicatedAnimal", "LocalId", false);
    }

    @Override
    public ContentValues getContentValues(DuplicatedAnimal duplicatedAnimal) {
        ContentValues values = new ContentValues();
        // LocalId is only written when present, so a new record can be inserted without one.
        if (duplicatedAnimal.getLocalId() != null)
        {
            values.put("LocalId", duplicatedAnimal.getLocalId());
        }
        values.put("Eartag", duplicatedAnimal.getEartag());
        values.put("Number", duplicatedAnimal.getNumber());
        values.put("HerdId", duplicatedAnimal.getHerdId());
        // The merged flag is stored as a boolean and read back as an int where 1 means true.
        values.put("IsMerged", duplicatedAnimal.isMerged());
        return values;
    }

    @Override
    protected DuplicatedAnimal getFromCursor(Cursor cursor) {
        DuplicatedAnimal duplicatedAnimal = new DuplicatedAnimal();
        // A NULL LocalId column maps to null rather than being read as a number.
        duplicatedAnimal.setLocalId(cursor.isNull(0) ? null : cursor.getLong(0));
        duplicatedAnimal.setEartag(cursor.getString(1));
        duplicatedAnimal.setNumber(cursor.getInt(2));
        duplicatedAnimal.setHerdId(cursor.getLong(3));
        duplicatedAnimal.setMerged(cursor.getInt(4) == 1);
        return duplicatedAnimal;
    }


}
