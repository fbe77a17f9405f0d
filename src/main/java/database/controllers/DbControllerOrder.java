/*
 * Maps Order records, each linking a team to a product with an active flag and an end date, to and
 * from rows behind the order content URI. The constructor passes "LocalId" where the hoof-trim
 * controllers pass "ServerId".
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.DateTimeHelper;
import model.Order;

public class DbControllerOrder extends BaseDbController<Order> {

    private static final Uri ORDER_URI = SyncContentProvider.CONTENT_URI_ORDER;
    private static String[] PROJECTION = new String[]{
            "LocalId",
            "ServerId",
            "TeamId",
            "ProductId",
            "Active",
            "EndDate",
            "ModifiedId"
    };

    public DbControllerOrder(Context context) {
        super(context, Order.class, ORDER_URI, PROJECTION, "TeamOrder", "LocalId", false);
    }

    @Override
    public ContentValues getContentValues(Order object) {
        ContentValues values = new ContentValues();
        // LocalId is put with no null check, unlike the hoof-trim controllers, which skip unset
        // ids.
        values.put("LocalId", object.getLocalId());
        values.put("ServerId", object.getId());
        values.put("TeamId", object.getTeamId());
        values.put("ProductId", object.getProductId());
        values.put("Active", object.isActive());
        // EndDate is written as an ISO string and read back with getDateTime.
        values.put("EndDate", DateTimeHelper.getDateISO(object.getEndDate()));
        values.put("ModifiedId", object.getModifiedId());
        return values;
    }

    @Override
    protected Order getFromCursor(Cursor cursor) {
        Order order = new Order();
        // LocalId and ModifiedId may come back null, while ServerId, TeamId and ProductId are read
        // directly. Active is true only for a stored 1.
        order.setLocalId(cursor.isNull(0) ? null : cursor.getLong(0));
        order.setId(cursor.getLong(1));
        order.setTeamId(cursor.getLong(2));
        order.setProductId(cursor.getInt(3));
        order.setActive(cursor.getInt(4) == 1);
        order.setEndDate(getDateTime(cursor.getString(5)));
        order.setModifiedId(cursor.isNull(6) ? null : cursor.getLong(6));

        return order;
    }
}
