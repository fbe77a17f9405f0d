/*
 * Records the outcome of each sync by herd and sync type, and works out when a herd last had a
 * complete sync. insertLogEntry writes a log and fills in its generated id from the returned URI.
 * getLastFullSyncHerd reads recent logs back through the inherited get with a filter, and
 * getFromCursor rebuilds each log with SyncType.getSyncType.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import java.util.ArrayList;
import java.util.List;

import model.SyncLog;
import model.SyncType;

import org.joda.time.DateTime;

import rest.Filter;
import rest.FilterBuilder;

public class DbControllerSyncLog extends BaseDbController<SyncLog> {

    private static final Uri SYNC_URI = SyncContentProvider.CONTENT_URI_SYNC_LOGS;
    private static final String[] PROJECTION = new String[]{
            "Id",
            "HerdId",
            "SyncType",
            "SyncDate",
            "SyncResult",
            "ExceptionDetails"
    };


    public DbControllerSyncLog(Context context) {
        super(context,
                SyncLog.class,
                SYNC_URI,
                PROJECTION,
                "SyncLog",
                "Id",
                false
             );
    }

    public SyncLog insertLogEntry(SyncLog syncLog) {
        // When the entry has no id yet, the id is parsed from the last path segment of the
        // returned URI, so a URI ending in 42 gives id 42. Long.parseLong throws
        // NumberFormatException if that segment is not numeric.
        Uri uri = super.insert(syncLog);
        if(syncLog.getId() == null)
            syncLog.setId(Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size()-1)));
        return syncLog;
    }


    /**
     * Takes the 30 newest logs for the herd, newest first, and keeps the first log seen for each
     * sync type, which is that type's latest; every log counts whatever its SyncResult.
     * lastPlanSync ends up as the oldest of those per-type latest dates. Example: A at 10:00, B at
     * 09:00, then A again at 08:00 gives A 10:00 and B 09:00, so the candidate is 09:00. A type
     * with no entry among those 30 rows is not counted.
     */
    public DateTime getLastFullSyncHerd(long herdId) {
        DateTime lastPlanSync = null;

        FilterBuilder filterBuilder = new FilterBuilder();
        filterBuilder.and("HerdId", Filter.Operation.EQUALS, herdId, false);
        filterBuilder.orderByDesc("SyncDate");
        filterBuilder.limit(30);
        filterBuilder.offset(0);

        SyncLog[] syncLogs = get(filterBuilder);
        List<SyncType> syncTypes = new ArrayList<>();

        for(SyncLog log : syncLogs) {
            if(!syncTypes.contains(log.getSyncType())) {
                syncTypes.add(log.getSyncType());

                if(lastPlanSync == null || log.getSyncDate().isBefore(lastPlanSync))
                    lastPlanSync = log.getSyncDate();
            }
        }

        // A full sync counts as done only once nine distinct sync types are logged
        return syncTypes.size() == 9 ? lastPlanSync : null;
    }


    @Override
    public ContentValues getContentValues(SyncLog object) {
        ContentValues values = new ContentValues();

        values.put("HerdId", object.getHerdId());
        values.put("Id", object.getId());
        // SyncType is stored as its integer value and turned back into a SyncType on read;
        // SyncDate is formatted with getDateString, not DateTimeHelper.
        values.put("SyncType", object.getSyncType().getValue());
        values.put("SyncDate", getDateString(object.getSyncDate()));
        values.put("SyncResult", object.isSyncSuccessResult());
        // ExceptionDetails is put only when there is a message, and a null column reads back as a
        // null message.
        if(object.getExceptionMessage() != null)
            values.put("ExceptionDetails", object.getExceptionMessage());
        return values;
    }

    @Override
    protected SyncLog getFromCursor(Cursor cursor) {

        SyncLog object = new SyncLog();

        object.setId(cursor.getLong(0));
        object.setHerdId(cursor.getLong(1));
        object.setSyncType(SyncType.getSyncType(cursor.getInt(2)));
        object.setSyncDate(getDateTime(cursor.getString(3)));
        object.setSyncSuccessResult(cursor.getInt(4) == 1);
        object.setExceptionMessage(cursor.isNull(5) ? null : cursor.getString(5));


        return object;
    }


}
