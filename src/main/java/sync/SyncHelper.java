package sync;

import android.content.Context;

import database.controllers.DbControllerFactory;

import rest.AnimalApiService;
import rest.AnimalRestClient;
import rest.BackOfficeApiService;
import rest.BackOfficeRestClient;

import timber.log.Timber;

/**
 * Runs one full sync with the given id token. Each controller writes its own sync log; what a
 * controller lets through propagates to the caller and stops the remaining steps.
 */
public class SyncHelper {

    private Context context;
    private DbControllerFactory dbFactory;
    private BackOfficeApiService boApiService;
    private AnimalApiService animalApiService;

    public SyncHelper(Context context, String token) {
        this.context = context;
        this.dbFactory = new DbControllerFactory(context);
        this.boApiService = BackOfficeRestClient.getBackofficeApiService(token, context);
        this.animalApiService = AnimalRestClient.getAnimalApiService(token, context);
    }

    /**
     * Teams come first, then herds and their team links, then what hangs off teams (orders) and
     * herds. Animals are uploaded before trims, which take the animals' server ids, and visits
     * are stored before trims, which are matched to them by visit server id.
     */
    public void PerformSync() {
        Timber.i("PerformSync started");
        new SyncControllerTeams(context, dbFactory, boApiService, animalApiService).sync();
        new SyncControllerHerds(context, dbFactory, boApiService, animalApiService).sync();
        new SyncControllerOrder(context, dbFactory, boApiService, animalApiService).sync();
        new SyncControllerAnimals(context, dbFactory, boApiService, animalApiService).sync();
        new SyncControllerVisit(context, dbFactory, boApiService, animalApiService).sync();
        new SyncControllerHoofTrim(context, dbFactory, boApiService, animalApiService).sync();
        Timber.i("PerformSync finished");
    }
}
