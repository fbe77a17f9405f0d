/*
 * Downloads all teams and writes each one locally, then logs a TEAM sync entry only if nothing
 * failed.
 */
package sync;

import android.content.Context;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerTeam;

import io.reactivex.Observable;

import model.SyncType;
import model.Team;

import rest.AnimalApiService;
import rest.BackOfficeApiService;

import timber.log.Timber;

public class SyncControllerTeams extends SyncController {

    public SyncControllerTeams(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService){
        super(context, dbFactory, boApiService, animalApiService);
    }

    @Override
    public void sync() {
        try {
            boApiService.getTeams()
                    .flatMap(teams -> Observable.fromArray(teams))
                    .blockingForEach(team -> {
                        dbFactory.getController(DbControllerTeam.class).insert(team);
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through leaves the teams already inserted in place and blocks the
            // success log in finishSync.
            errors = true;
            Timber.e("Sync error: %s", e.getMessage());
        }

        finishSync();
    }

    @Override
    protected void finishSync() {
        if(!errors) {
            insertLogEntry(SyncType.TEAM,null,true,null);
        }
    }
}
