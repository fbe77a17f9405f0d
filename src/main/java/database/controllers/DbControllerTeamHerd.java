/*
 * Manages the rows that link teams to herds on top of BaseDbControllerHerd, which also receives
 * "herdId" as an extra constructor argument. addHerdToTeam and the offline branch of
 * removeHerdFromTeam both store their change through insertTeamHerd, and the Dirty flag records
 * whether a change was made while offline. Column names here are lower-case apart from Deleted and
 * Dirty, and they must be spelled exactly as listed.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.TeamHerd;

import rest.Filter;
import rest.FilterBuilder;

public class DbControllerTeamHerd extends BaseDbControllerHerd<TeamHerd> {

    private static final Uri TEAM_HERDS_URI = SyncContentProvider.CONTENT_URI_TEAM_HERDS;
    private static String[] PROJECTION = new String[]{
        "id",
        "herdId",
        "teamId",
        "Deleted",
        "Dirty"
    };

    public DbControllerTeamHerd(Context context) {
        super(context, TeamHerd.class, TEAM_HERDS_URI, PROJECTION, "teamHerds", "id", false, "herdId");

    }

    /**
     * Online adds are stored with Dirty false and offline adds with Dirty true; the returned
     * object carries the id set by insertTeamHerd.
     */
    public TeamHerd addHerdToTeam(long teamId, long herdId, boolean isOnline) {
        TeamHerd teamHerd = new TeamHerd();
        teamHerd.setHerdId(herdId);
        teamHerd.setTeamId(teamId);
        teamHerd.setDirty(!isOnline);
        teamHerd.setDeleted(false);
        teamHerd = insertTeamHerd(teamHerd);
        return teamHerd;

    }

    public void removeHerdFromTeam(long teamId, long herdId, boolean isOnline) {
        // Online, every row matching both teamId and herdId is deleted outright. Offline, nothing
        // is deleted: a new row with Deleted and Dirty set is inserted, and the earlier link row
        // stays beside it.
        if(isOnline) {
            FilterBuilder builder = new FilterBuilder();
            builder.and("teamId", Filter.Operation.EQUALS, teamId, false);
            builder.and("herdId", Filter.Operation.EQUALS, herdId, false);
            super.delete(builder);
        } else {
            TeamHerd teamHerd = new TeamHerd();
            teamHerd.setDirty(true);
            teamHerd.setDeleted(true);
            teamHerd.setTeamId(teamId);
            teamHerd.setHerdId(herdId);
            insertTeamHerd(teamHerd);
        }
    }

    public TeamHerd insertTeamHerd(TeamHerd teamHerd) {
        Uri uri = super.insert(teamHerd);
        // Only a link without an id takes one, parsed from the last path segment of the insert
        // URI.
        if(teamHerd.getId() == null)
            teamHerd.setId(Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size()-1)));

        return teamHerd;
    }

    @Override
    public ContentValues getContentValues(TeamHerd object) {
        ContentValues values = new ContentValues();
        // id is left out when null, so a new link is written without an id value.
        if(object.getId() != null)
            values.put("id", object.getId());
        values.put("Deleted", object.isDeleted());
        values.put("herdId", object.getHerdId());
        values.put("teamId", object.getTeamId());
        values.put("Dirty", object.isDirty());
        return values;
    }

    @Override
    protected TeamHerd getFromCursor(Cursor cursor) {
        TeamHerd object = new TeamHerd();

        object.setId(cursor.getLong(0));
        object.setHerdId(cursor.getLong(1));
        object.setTeamId(cursor.getLong(2));
        object.setDeleted(cursor.getInt(3) == 1);
        object.setDirty(cursor.getInt(4) == 1);

        return object;
    }


}
