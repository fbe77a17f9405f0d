/*
 * Brings the local herd tables in line with the back office in a fixed sequence: herds the user
 * can reach, then favorites, then team-to-herd links, then a cleanup of herds without a usable id.
 * Every network call goes through blockingForEach, so the sync blocks the calling thread and the
 * steps run strictly one after another. All steps share the inherited errors flag, and any failure
 * suppresses both the team-link removals in syncTeamHerds and the final success log entry.
 * Favorites are the team-herd rows with team id 0. Pending local changes to favorites are pushed
 * before the server list is pulled.
 */
package sync;

import android.content.Context;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHerd;
import database.controllers.DbControllerTeam;
import database.controllers.DbControllerTeamHerd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DataAccess;
import model.Herd;
import model.SyncType;
import model.Team;
import model.TeamHerd;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class SyncControllerHerds extends SyncController {

    /**
     * Preference key that addHerdsToFavorites reads to get the current user's id for the data
     * access filter.
     */
    public static String ARG_CALLER_UID = "com.cyvevo.cyvevo.current_uid";

    public SyncControllerHerds(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
    }

    @Override
    public void sync() {
        // Order matters: removeHerdsWithWrongData runs after every insert of this sync, and
        // finishSync runs last so it sees errors from all four steps.
        syncHerds();
        syncFavorites();
        syncTeamHerds();
        removeHerdsWithWrongData();

        finishSync();
    }

    private void removeHerdsWithWrongData() {
        // Deletes local herds whose Id is 0 or null, the two values that syncHerds filters out of
        // server data.
        FilterBuilder filterBuilder = new FilterBuilder();
        filterBuilder.and("Id", Filter.Operation.EQUALS, 0, false);
        filterBuilder.or("Id", Filter.Operation.EQUALS, null, false);
        dbFactory.getController(DbControllerHerd.class).delete(filterBuilder);
    }

    private void syncHerds() {
        try {
            // The snapshot is taken before the request, so the removal pass below compares the
            // pre-sync local herds with the server list and never sees herds inserted in this run.
            final Herd[] herdsFromLocal = dbFactory.getController(DbControllerHerd.class).get(null);

            FilterBuilder builderForHerds = new FilterBuilder();
            // Asks only for access entries of product type 3.
            builderForHerds.and("ProductType", Filter.Operation.EQUALS, 3, false);

            boApiService.getUserTeamHerdAccess(builderForHerds.build())
                    .map(userTeamHerdAccesses -> {
                        List<Herd> herds = new ArrayList<>();
                        // Entries with no herd id, or with an id of 0 or below, are dropped; herd
                        // ids 12, null, 0 and 7 yield only herds 12 and 7.
                        for (int i = 0; i < userTeamHerdAccesses.length; i++) {
                            if (userTeamHerdAccesses[i].getHerdId() != null && userTeamHerdAccesses[i].getHerdId() > 0) {
                                herds.add(new Herd(userTeamHerdAccesses[i]));
                            }
                        }
                        return herds.toArray(new Herd[herds.size()]);
                    })
                    .blockingForEach(herds -> {
                        //add new herds
                        for (Herd herd : herds) {
                            dbFactory.getController(DbControllerHerd.class).insert(herd);
                        }
                        //remove herds from local db if user do not have access to it anymore
                        for (Herd herd : herdsFromLocal) {
                            // A local herd is deleted when its id is absent from the server list;
                            // with local herds 3, 7 and 12 and server herds 7 and 12, only herd 3
                            // is deleted.
                            if (!userHasAccessToHerd(herd, herds)) {
                                dbFactory.getController(DbControllerHerd.class).delete(new FilterBuilder().and("Id", Filter.Operation.EQUALS, herd.getId(), false));
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures from the stream and from the consumer end up here, because blockingForEach
            // rethrows them; the later steps of sync still run.
            errors = true;
            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    private void syncFavorites() {
        // Pending removals are pushed first: team 0 rows that are dirty and flagged deleted are
        // removed on the server, and then locally once the server call succeeds.
        for (TeamHerd teamHerd : dbFactory.getController(DbControllerTeamHerd.class).get(new FilterBuilder().and("TeamId", Filter.Operation.EQUALS, 0, false).and("Dirty", Filter.Operation.EQUALS, true, false).and("Deleted", Filter.Operation.EQUALS, true, false))) {
            removeHerdFromFavorites(teamHerd.getHerdId());
        }

        // Pending additions follow: dirty team 0 rows that are not flagged deleted.
        for (TeamHerd teamHerd : dbFactory.getController(DbControllerTeamHerd.class).get(new FilterBuilder().and("TeamId", Filter.Operation.EQUALS, 0, false).and("Dirty", Filter.Operation.EQUALS, true, false).and("Deleted", Filter.Operation.EQUALS, false, false))) {
            addHerdToFavorites(teamHerd.getHerdId());
        }

        // Runs after both pushes, so the server's favorite list already reflects local changes
        // when it is downloaded.
        addHerdsToFavorites();
    }

    private boolean userHasAccessToHerd(Herd herd, Herd[] herdsFromServer) {
        for (Herd serverHerd : herdsFromServer) {
            // Ids are compared with equals, so they match by value rather than by reference.
            if (serverHerd.getId().equals(herd.getId())) {
                return true;
            }
        }
        return false;
    }


    private void addHerdToFavorites(long id) {
        try {
            boApiService.addHerdToFavorites(id, "")
                    .blockingForEach(result -> {
                        // The local write runs only after the server call emits a result; if the
                        // call throws, nothing changes locally and only errors is set.
                        dbFactory.getController(DbControllerTeamHerd.class).addHerdToTeam(0, id, true);
                    });
        } catch (Exception e) {
            errors = true;
        }
    }

    private void removeHerdFromFavorites(long id) {
        try {
            boApiService.removeHerdFromFavorites(id, "")
                    .blockingForEach(result -> {
                        // As in addHerdToFavorites, the local removal happens only after the
                        // server confirms the call.
                        dbFactory.getController(DbControllerTeamHerd.class).removeHerdFromTeam(0, id, true);
                    });
        } catch (Exception e) {
            errors = true;
        }
    }

    /**
     * Downloads and adds to database herds added as favorites
     */
    public void addHerdsToFavorites() {
        //get current user id
        String uid = SharedPreferenceController.getStringFromPreferences(context, ARG_CALLER_UID, null);

        final List<DataAccess> accessList = new ArrayList<>();

        FilterBuilder accessFilterBuilder = new FilterBuilder();
        accessFilterBuilder.and("ExternalId", Filter.Operation.EQUALS, uid, true);
        accessFilterBuilder.and("ProductType", Filter.Operation.EQUALS, 3, false);

        // The access request and the favorites download share this try, so a failed access request
        // also skips the favorites download.
        try {
            //get access for users to data
            boApiService.getDataAccess(accessFilterBuilder.build())
                    .blockingForEach(dataAccesses -> {
                        for (DataAccess dataAccess : dataAccesses) {
                            accessList.add(dataAccess);
                        }
                    });

            // Only team 0 rows that are not dirty are candidates for removal, so favorites still
            // waiting to be pushed are never dropped because of the server list.
            final TeamHerd[] herdsFromLocal = dbFactory.getController(DbControllerTeamHerd.class).get(new FilterBuilder().and("TeamId", Filter.Operation.EQUALS, 0, false).and("Dirty", Filter.Operation.EQUALS, false, false));
            boApiService.getFavoriteHerds()
                    .blockingForEach(herds -> {
                        //add new herds
                        for (Herd herd : herds) {
                            // Each server favorite is written as a team 0 link, whether or not it
                            // already exists locally.
                            dbFactory.getController(DbControllerTeamHerd.class).addHerdToTeam(0, herd.getId(), true);
                        }
                        //remove local favorites, not pending ones, that are not in the favorites list from the server
                        for (TeamHerd teamHerd : herdsFromLocal) {
                            // With local favorites 4 and 9 and server favorites 9 and 11, herd 11
                            // is added, herd 4 is removed and herd 9 stays.
                            if (!existsInFavoritesListFromServer(teamHerd, herds)) {
                                dbFactory.getController(DbControllerTeamHerd.class).removeHerdFromTeam(teamHerd.getTeamId(), teamHerd.getHerdId(), true);
                            }
                        }
                    });
        } catch (Exception e) {
            errors = true;
        }
    }

    private boolean existsInFavoritesListFromServer(TeamHerd teamHerd, Herd[] herdsFromServer) {
        for (Herd serverHerd : herdsFromServer) {
            if (teamHerd.getHerdId().equals(serverHerd.getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean checkAccessForHerd(Herd herd, List<DataAccess> accessList) {
        for (DataAccess access : accessList) {
            // The herd id is unboxed to long and compared with == against the access entry's herd
            // id.
            if (access.getHerdId() == herd.getId().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if local herds added to teams still has access to content and removes if not
     */
    private void syncTeamHerds() {
        // The map serves as a set of "teamId-herdId" keys, and its empty-string values carry
        // nothing. It starts with every local link, including team 0 favorites, and checkAddTeam
        // takes out each link the server confirms.
        Map<String, String> teamHerdsToBeChecked = new HashMap<>();

        TeamHerd[] teamHerdArray = dbFactory.getController(DbControllerTeamHerd.class).get(null);
        for (TeamHerd teamHerd : teamHerdArray) {
            // This key format must match the one built in checkAddTeam, and
            // checkRemoveHerdsFromTeam splits it back on "-".
            teamHerdsToBeChecked.put(String.valueOf(teamHerd.getTeamId()) + "-" + String.valueOf(teamHerd.getHerdId()), "");
        }

        Team[] teams = dbFactory.getController(DbControllerTeam.class).get(null);
        // Local links 5-12, 5-13 and 0-7, with server herds 12 and 20 for team 5, leave 5-13 and
        // 0-7 in the map and add the link 5-20.
        for (Team team : teams) {
            checkAddTeam(teamHerdsToBeChecked, team.getId());
        }

        // Leftover keys are removed only when errors is unset, including errors from earlier steps
        // of sync. A failed team request would otherwise leave that team's confirmed links in the
        // map, and they would be deleted.
        if (!errors) {
            checkRemoveHerdsFromTeam(teamHerdsToBeChecked);
        }
    }

    private void checkAddTeam(Map<String, String> herdsToBeChecked, long teamId) {
        try {
            boApiService.getHerdsByTeam(teamId).blockingForEach(herds -> {
                for (Herd herd : herds) {
                    String key = String.valueOf(teamId) + "-" + herd.getId();
                    // Removing a known link from the map marks it as confirmed, so it survives
                    // checkRemoveHerdsFromTeam; an unknown link is added locally instead.
                    if (herdsToBeChecked.containsKey(key)) {
                        herdsToBeChecked.remove(key);
                    } else {
                        dbFactory.getController(DbControllerTeamHerd.class).addHerdToTeam(teamId, herd.getId(), true);
                    }
                }
            });
        } catch (Exception e) {
            errors = true;
        }
    }

    private void checkRemoveHerdsFromTeam(Map<String, String> herdsToBeChecked) {
        for (Map.Entry<String, String> entry : herdsToBeChecked.entrySet()) {
            // ids[0] is the team id and ids[1] is the herd id.
            String[] ids = entry.getKey().split("-");
            //Do not check local favorites
            if (!(Long.parseLong(ids[0]) == 0)) {
                // In the example above, 5-13 is removed while 0-7 is kept, because team 0
                // favorites are handled by syncFavorites.
                dbFactory.getController(DbControllerTeamHerd.class).removeHerdFromTeam(Long.parseLong(ids[0]), Long.parseLong(ids[1]), true);
            }
        }
    }

    @Override
    protected void finishSync() {
        // The HERD log entry is written only when no step set errors.
        if (!errors) {
            insertLogEntry(SyncType.HERD, null, true, null);
        }
    }
}
