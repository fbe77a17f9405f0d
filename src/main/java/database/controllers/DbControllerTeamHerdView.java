/*
 * Reads herds through a team-herd view as Herd objects, filtered by team. getHerdsForTeam adds a
 * TeamId condition to the caller's filter before querying, and getFavoriteHerds runs the same
 * query for team id 0. This controller only reads from the view.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import database.dbcontracts.DbContractTeamHerdView;

import model.Herd;

import rest.Filter;
import rest.FilterBuilder;

public class DbControllerTeamHerdView extends BaseDbController<Herd> {

    private static final Uri TEAM_HERDS_VIEW_URI = SyncContentProvider.CONTENT_URI_TEAM_HERDS_VIEW;
    private static final String[] PROJECTION = new String[]{
            "TeamId",
            "HerdId",
            "Name",
            "ModifiedId"
    };

    public DbControllerTeamHerdView(Context context) {
        super(context, Herd.class, TEAM_HERDS_VIEW_URI, PROJECTION, DbContractTeamHerdView.VIEW_NAME, null, true);
    }

    public Herd[] getFavoriteHerds(FilterBuilder filterBuilder) {
        return getHerdsForTeam(0, filterBuilder);
    }

    public Herd[] getHerdsForTeam(long teamId, FilterBuilder filterBuilder) {
        // Logs the view's CREATE_SQL at debug level on every call.
        Log.d("VIEW STRING", DbContractTeamHerdView.CREATE_SQL);

        // A null filter is replaced so the TeamId condition can always be added; a builder passed
        // in by the caller is changed in place by addFilters.
        if (filterBuilder == null) {
            filterBuilder = new FilterBuilder();
        }

        FilterBuilder evilFilter = new FilterBuilder();
        evilFilter.and("TeamId", Filter.Operation.EQUALS, teamId, false);
        filterBuilder.addFilters(evilFilter);

        return super.get(filterBuilder);
    }

    @Override
    protected Herd getFromCursor(Cursor cursor) {
        Herd object = new Herd();
        // Column 0, TeamId, is skipped; the herd id, name and ModifiedId come from columns 1 to 3.
        object.setId(cursor.getLong(1));
        object.setName(cursor.getString(2));
        object.setModifiedId(cursor.getLong(3));

        return object;
    }

    @Override
    public ContentValues getContentValues(Herd object) {
        // No write values are built for this view.
        return null;
    }
}
