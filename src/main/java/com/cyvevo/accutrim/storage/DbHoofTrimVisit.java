/*
 * Maps hoof trim visit rows between provider cursors and domain objects. getSimpleInformation runs
 * two queries for one herd: it loads the herd's visits sorted by LocalId, then asks the hoof trim
 * visit view which visits have a dirty visit, cow or limb row, and flags those entries.
 * getVisitFromCursor and getContentValusFromVisit are the row mappers for full visits, with dates
 * kept as epoch milliseconds.
 */
package com.cyvevo.accutrim.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.accutrim.contentprovider.HoofTrimVisitContentProvider;
import com.cyvevo.accutrim.domain.HoofTrimVisit;
import com.cyvevo.accutrim.domain.viewmodel.SimpleHoofTrimVisit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public class DbHoofTrimVisit {
    private static final Uri VISIT_URI = HoofTrimVisitContentProvider.CONTENT_URI_HOOF_TRIM_VISITS_S;
    /**
     * getVisitFromCursor reads columns by position, so a cursor passed to it must use this column
     * order.
     */
    private final static String[] PROJECTION = {
            "LocalId",
            "ServerId",
            "HerdId",
            "VisitDate",
            "Modified",
            "ModifiedId",
            "Dirty"
    };


    public static ArrayList<SimpleHoofTrimVisit> getSimpleInformation(Context context, Long herdId) {
        ArrayList<SimpleHoofTrimVisit> simpleHoofTrimVisits = new ArrayList<>();
        String where = "HerdId = ?";
        // A null herdId is concatenated as the text "null".
        String[] args = new String[]{"" + herdId};
        String[] projection = {"LocalId", "VisitDate", "HerdId"};

        Cursor cursor = context.getContentResolver().query(VISIT_URI, projection, where, args, "LocalId");
        // Every entry is marked available offline; dirty is set only by the second query below.
        while (cursor.moveToNext()) {
            SimpleHoofTrimVisit simpleHoofTrimVisit = new SimpleHoofTrimVisit();
            simpleHoofTrimVisit.set_id(cursor.getInt(0));
            simpleHoofTrimVisit.setAvailableOffline(true);
            // VisitDate holds epoch milliseconds, as written by getContentValusFromVisit.
            simpleHoofTrimVisit.setVisitDate(new DateTime(cursor.getLong(1)));
            simpleHoofTrimVisit.setHerdId(cursor.getInt(2));
            simpleHoofTrimVisits.add(simpleHoofTrimVisit);
        }
        cursor.close();


        Uri uri = HoofTrimVisitContentProvider.CONTENT_URI_VIEW_HOOF_TRIM_VISITS;
        String[] visitDirtyProjection = {"DISTINCT VisitId"};
        // A visit counts as dirty when its own row, or any cow or limb row joined to it in the
        // view, has its flag at 1; DISTINCT reports each such visit once.
        String where2 = "HerdId = ? And (VisitDirty = ? or CowDirty = ? or LimbDirty = ?)";
        String[] args2 = new String[]{"" + herdId, "1", "1", "1"};

        Cursor dirtyVisitCursor = context.getContentResolver().query(uri, visitDirtyProjection, where2, args2, "VisitId");
        while (dirtyVisitCursor.moveToNext()) {
            final int id = dirtyVisitCursor.getInt(0);
            // The list is ordered by LocalId, so the dirty visit can be found by binary search.
            Comparator<SimpleHoofTrimVisit> comparator = new Comparator<SimpleHoofTrimVisit>() {
                public int compare(SimpleHoofTrimVisit simpleHoofTrimVisit, SimpleHoofTrimVisit t1) {
                    // binarySearch passes the list element first and the null key second, so the
                    // comparator ignores t1 and compares against the captured id.
                    return Double.compare(simpleHoofTrimVisit.get_id(), id);
                }
            };
            int index = Collections.binarySearch(simpleHoofTrimVisits, null, comparator);
            // A negative index means the view named a visit that the first query did not return,
            // and it is skipped. For LocalIds [3, 5, 9], dirty id 5 gives index 1 and is flagged,
            // while id 7 gives a negative index.
            if (index >= 0)
                simpleHoofTrimVisits.get(index).setDirty(true);
        }
        dirtyVisitCursor.close();

        return simpleHoofTrimVisits;
    }

    public static HoofTrimVisit getVisitFromCursor(Cursor cursor, boolean hasRefs) {
        HoofTrimVisit visit = new HoofTrimVisit();
        visit.set_id(cursor.getLong(0));
        visit.setServerId(cursor.getInt(1));
        visit.setHerdProfileId(cursor.getLong(2));
        visit.setVisitDate(new DateTime(cursor.getLong(3)));
        // A NULL Modified column becomes null instead of a DateTime at epoch zero.
        visit.setModified(cursor.isNull(4) ? null : new DateTime(cursor.getLong(4)));
        visit.setModifiedId(cursor.isNull(5) ? null : cursor.getLong(5));
        // Any stored value other than 1 reads as not dirty.
        visit.setDirty(cursor.getInt(6) == 1);
        return visit;
    }

    public static ContentValues getContentValusFromVisit(HoofTrimVisit visit) {
        ContentValues values = new ContentValues();
        // An id of 0 leaves LocalId out of the values, so no row is written with LocalId 0.
        if (visit.get_id() != 0)
            values.put("LocalId", visit.get_id());
        if (visit.getServerId() != null)
            values.put("ServerId", visit.getServerId());
        values.put("HerdId", visit.getHerdProfileId());

        // convert to LocalDate, then back to DateTime. This strips out any time of day.
        values.put("VisitDate", visit.getVisitDate().toLocalDate().toDateTimeAtStartOfDay().getMillis());

        // Modified is left out when null, while ModifiedId below is put even when null and so is
        // written as NULL.
        if (visit.getModified() != null)
            values.put("Modified", visit.getModified().getMillis());
        values.put("ModifiedId", visit.getModifiedId());
        // The boolean is stored as 1 or 0, which getVisitFromCursor reads back through its == 1
        // test.
        values.put("Dirty", visit.isDirty());
        return values;
    }
}
