/*
 * Maps Animals to the Animal table behind the animals content URI, keyed by LocalId.
 * getContentValues and getFromCursor must stay in step with PROJECTION, because reads go by column
 * index in that order.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.Animals;
import model.DateTimeHelper;

public class DbControllerAnimal extends BaseDbController<Animals>
{
    public static final Uri ANIMAL_URI = SyncContentProvider.CONTENT_URI_ANIMALS;
    /**
     * Indices 0 to 13 in getFromCursor follow this order exactly, so adding or moving a column
     * means updating both.
     */
    private static final String[] PROJECTION = {"LocalId", "ServerId", "HerdId", "Eartag", "Name", "Number", "NumberString", "Modified", "Parity", "Gender", "LastCalvingDate", "Dirty", "ModifiedId", "Deleted"};

    public DbControllerAnimal(Context context) {
        super(context, Animals.class, ANIMAL_URI, PROJECTION, "Animal", "LocalId", false);
    }

    /**
     * Returns the same object it was given; the URI of the new row is dropped, so this call does
     * not fill in the animal's LocalId.
     */
    public Animals insertAnimal(Animals animal) {
        insert(animal);
        return animal;
    }

    @Override
    public ContentValues getContentValues(Animals animal) {
        ContentValues values = new ContentValues();
        // LocalId and ServerId are only written when set, so a new animal can be inserted without
        // them.
        if (animal.getLocalId() != null) {
            values.put("LocalId", animal.getLocalId());
        }
        if (animal.getServerId() != null) {
            values.put("ServerId", animal.getServerId());
        }
        values.put("HerdId", animal.getHerdId());
        values.put("Eartag", animal.getEartag());
        values.put("Name", animal.getName());
        values.put("Number", animal.getNumber());
        values.put("NumberString", animal.getNumberString());
        values.put("Modified", DateTimeHelper.getDateISO(animal.getModified()));
        values.put("Parity", animal.getParity());
        values.put("Gender", animal.getGender());
        values.put("LastCalvingDate", DateTimeHelper.getDateISO(animal.getLastCalvingDate()));
        // Dirty and Deleted are stored as booleans and read back in getFromCursor as an int equal
        // to 1.
        values.put("Dirty", animal.isDirty());
        values.put("ModifiedId", animal.getModifiedId());
        values.put("Deleted", animal.isDeleted());
        return values;
    }

    @Override
    protected Animals getFromCursor(Cursor cursor) {
        Animals animal = new Animals();
        animal.setLocalId(cursor.getLong(0));
        animal.setServerId(cursor.getLong(1));
        animal.setHerdId(cursor.getLong(2));
        animal.setEartag(cursor.getString(3));
        animal.setName(cursor.getString(4));
        animal.setNumber(cursor.getInt(5));
        animal.setNumberString(cursor.getString(6));
        animal.setModified(getDateTime(cursor.getString(7)));
        // Parity and ModifiedId check for NULL first, so an empty column maps to null.
        animal.setParity(cursor.isNull(8) ? null : cursor.getInt(8));
        animal.setGender(cursor.getInt(9));
        animal.setLastCalvingDate(getDateTime(cursor.getString(10)));
        animal.setDirty(cursor.getInt(11) == 1);
        animal.setModifiedId(cursor.isNull(12) ? null : cursor.getLong(12));
        animal.setDeleted(cursor.getInt(13) == 1);
        return animal;
    }

}
