/*
 * Maps Team contact records to and from the teams content URI, and insertTeam fills in the
 * generated id after an insert. Only the id, name, phone, mail and mobile are both written and
 * read. ModifiedId is written but is not in PROJECTION, so it is never read back.
 */
package database.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.sync.contentprovider.SyncContentProvider;

import model.Team;

public class DbControllerTeam extends BaseDbController<Team> {

    private static final Uri TEAM_URI = SyncContentProvider.CONTENT_URI_TEAMS;
    private static String[] PROJECTION = new String[]{
            "Id",
            "Name",
            "PhoneNumber",
            "Email",
            "MobileNumber",
            "Street",
            "Number",
            "Zip",
            "City",
            "State",
            "CountryCode",
            "Latitude",
            "Longitude"
    };

    public DbControllerTeam(Context context) {
        super(context, Team.class, TEAM_URI, PROJECTION, "Teams", "Id", false);

    }

    public Team insertTeam(Team team) {
        Uri uri = super.insert(team);
        // An id of 0 marks a team with no id yet; the id is then parsed from the last path segment
        // of the insert URI, so a URI ending in 7 gives id 7.
        if(team.getId() == 0)
            team.setId(Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size()-1)));

        return team;
    }

    @Override
    public ContentValues getContentValues(Team object) {
        ContentValues values = new ContentValues();

        values.put("ModifiedId", object.getModifiedId());
        values.put("Email", object.getMail());
        // Id is written only when it is set and nonzero, so a new team's values carry no Id entry.
        if (object.getId() != null && object.getId() != 0)
            values.put("Id", object.getId());
        values.put("MobileNumber", object.getMobile());
        values.put("Name", object.getName());
        values.put("PhoneNumber", object.getPhone());

        return values;
    }

    @Override
    protected Team getFromCursor(Cursor cursor) {
        Team team = new Team();
        // Indexes 0 to 4 follow the first five PROJECTION entries.
        team.setId(cursor.getLong(0));
        team.setName(cursor.getString(1));
        team.setPhone(cursor.getString(2));
        team.setMail(cursor.getString(3));
        team.setMobile(cursor.getString(4));
        // Address columns are projected but not read
        return team;
    }
}
