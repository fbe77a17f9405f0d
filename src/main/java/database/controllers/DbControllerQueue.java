/*
 * Stores and reads Queue entries through the queue content URI; each entry holds a sync type, a
 * trigger time, a priority, a status and an optional herd. getContentValues writes them, and
 * getFromCursor reads them back in PROJECTION order using a running index.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.Queue;

public class DbControllerQueue extends BaseDbController<Queue> {

    private static final Uri QUEUE_URI = SyncContentProvider.CONTENT_QUEUE_URI;
    private static final String[] PROJECTION = new String[]{
            "Id",
            "SyncType",
            "SyncTriggerTime",
            "Priority",
            "Status",
            "HerdId",
            "ModifiedId"
    };


    public DbControllerQueue(Context context) {
        super(context,
                Queue.class,
                QUEUE_URI,
                PROJECTION,
                "Queue",
                "Id",
                false);
    }

    @Override
    public ContentValues getContentValues(Queue object) {
        Long queueId = object.getId();
        ContentValues values = new ContentValues();
        // Id is left out when null, so the values for a new entry carry no Id.
        if (queueId != null) {
            values.put("Id", queueId);
        }
        values.put("SyncType", object.getType());
        // The trigger time is written as an ISO string and parsed with getDateTime on read;
        // priority and status are stored and read as strings.
        values.put("SyncTriggerTime", DateTimeHelper.getDateISO(object.getTime()));
        values.put("Priority", object.getPriority());
        values.put("Status", object.getStatus());
        values.put("HerdId", object.getHerdId());
        values.put("ModifiedId", object.getModifiedId());
        return values;
    }

    @Override
    protected Queue getFromCursor(Cursor cursor) {
        Queue object = new Queue();
        // pos walks the columns in PROJECTION order, so inserting a name in that array shifts
        // every later read.
        int pos = 0;
        object.setId(cursor.getLong(pos++));
        object.setType(cursor.getString(pos++));
        object.setTime(getDateTime(cursor.getString(pos++)));
        object.setPriority(cursor.getString(pos++));
        object.setStatus(cursor.getString(pos++));
        // pos is advanced on its own line because isNull and getLong must see the same index;
        // putting the increment inside either call would make the check and the read use different
        // columns.
        object.setHerdId(cursor.isNull(pos) ? null : cursor.getLong(pos));
        pos++;
        object.setModifiedId(cursor.isNull(pos) ? null : cursor.getLong(pos));
        return object;
    }
}
