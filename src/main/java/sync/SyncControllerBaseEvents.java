/*
 * Generic base for syncs of herd-scoped models of type T stored through database controller F. It
 * adds one hook to SyncController, getHerdBasedObservable, which subclasses implement to fetch one
 * herd's records with a given filter, and it gives finishSync an empty default.
 */
package sync;

import android.content.Context;

import database.controllers.BaseDbController;
import database.controllers.DbControllerFactory;

import io.reactivex.Observable;

import model.BaseModelHerd;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.FilterBuilder;

public abstract class SyncControllerBaseEvents<T extends BaseModelHerd, F extends BaseDbController> extends SyncController {

    private Class<F> dbControllerType;

    private int downloadingForResource;

    private String herdIdColumnName;

    private int syncStatus;

    private int syncingResource;

    public SyncControllerBaseEvents(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
    }

    @Override
    protected void finishSync() {

    }

    /**
     * Implementations return the REST request for one herd; callers block on it with
     * blockingForEach.
     */
    protected abstract Observable<T[]> getHerdBasedObservable(Long herdId, FilterBuilder fb);

}
