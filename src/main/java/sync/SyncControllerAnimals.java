/*
 * Syncs animals in both directions for every herd in the local database. The download step runs
 * one request per herd: it bulk-inserts when the herd has no synced animals yet, and otherwise
 * merges each incoming animal into the matching local row found by server id or by herd and
 * eartag, skipping rows edited on the device. The upload step then posts dirty animals, as new
 * ones when they have no server id and as updates otherwise, and clears the dirty flag once the
 * server answers. When the server answers an upload with an error whose body contains "similar",
 * the animal is recorded in the duplicated-animal table instead. Every request blocks the calling
 * thread.
 */
package sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerDuplicatedAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;

import io.reactivex.Observable;

import java.io.IOException;

import model.Animals;
import model.DuplicatedAnimal;
import model.Herd;
import model.SyncType;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

import retrofit2.HttpException;

import timber.log.Timber;

public class SyncControllerAnimals extends SyncControllerBaseEvents<Animals, DbControllerAnimal> {

    /**
     * Looked up once in the constructor and reused by the upload path.
     */
    private DbControllerAnimal dbController;

    private DbControllerHoofTrimCow dbControllerHoofTrimCow;

    private DbControllerDuplicatedAnimal dbControllerDuplicatedAnimal;

    public SyncControllerAnimals(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
        dbController = dbFactory.getController(DbControllerAnimal.class);
        dbControllerHoofTrimCow = dbFactory.getController(DbControllerHoofTrimCow.class);
        dbControllerDuplicatedAnimal = dbFactory.getController(DbControllerDuplicatedAnimal.class);
    }

    /**
     * Download runs before upload. Because the download skips dirty rows, local edits survive it
     * and are then sent by uploadAnimals.
     */
    @Override
    public void sync() {
        downloadAnimals();
        uploadAnimals();
        finishSync();
    }

    public void downloadAnimals() {
        for (Herd herd : getHerds()) {
            // Resetting per herd makes getLastModifiedId reload the value for this herd instead of
            // reusing the previous herd's value.
            resetSyncParams();
            syncAnimals(herd);
        }
    }


    /**
     * @param herd the herd for which animals should be pulled
     */
    public void syncAnimals(final Herd herd) {
        Timber.i("syncAanimals triggered");
        // Loads and caches the herd's last ModifiedId, which the filter built next depends on.
        getLastModifiedId(DbControllerAnimal.class, "HerdId", herd.getId());
        FilterBuilder fb = getAnimalsFilterBuilder(7000);
        moreAvailable = false;
        try {
            Observable<Animals[]> obs = getHerdBasedObservable(herd.getId(), fb);
            // blockingForEach runs the lambda on the calling thread for each emitted array. An
            // error from the request is rethrown here and reaches the catch below.
            obs.blockingForEach(newAnimals -> {
                if (newAnimals.length > 0) {
                    // Reads the value cached at the start. A result of 0 means the herd has no
                    // synced animals locally, so the whole batch is inserted without looking each
                    // animal up.
                    if (getLastModifiedId(DbControllerAnimal.class, "HerdId", herd.getId()) == 0) {
                        dbFactory.getController(DbControllerAnimal.class).insertBatch(newAnimals);
                    } else {
                        for (Animals animal : newAnimals) {
                            //Find animal on serverId
                            Animals dbAnimal = dbFactory.getController(DbControllerAnimal.class).getByServerId(animal.getServerId());
                            // A row edited on the device keeps its edits; uploadAnimals sends them.
                            if (dbAnimal != null && dbAnimal.isDirty()) continue;
                            if (dbAnimal != null) {
                                // Copying the matched row's local id onto the incoming animal ties
                                // the insert to the existing local record.
                                animal.setLocalId(dbAnimal.getLocalId());
                                dbFactory.getController(DbControllerAnimal.class).insert(animal);
                            } else {
                                // No match by server id, so the animal is looked up by herd and
                                // eartag.
                                dbAnimal = dbFactory.getController(DbControllerAnimal.class).getByEartag(animal.getHerdId(), animal.getEartag());
                                if (dbAnimal != null) {
                                    animal.setLocalId(dbAnimal.getLocalId());
                                    dbFactory.getController(DbControllerAnimal.class).insert(animal);
                                } else {
                                    dbFactory.getController(DbControllerAnimal.class).insert(animal);
                                }
                            }
                        }
                    }
                }
                // A success entry is written for every emitted array, even an empty one.
                insertLogEntry(SyncType.ANIMAL, herd.getId(), true, null);
            });
        } catch (Exception e) {
            // Any failure marks the whole sync as having errors and logs a failed entry for this
            // herd; the other herds still run.
            errors = true;
            insertLogEntry(SyncType.ANIMAL, herd.getId(), false, e.getMessage());
            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    public void uploadAnimals() {
        Timber.i("UploadAnimals triggered");
        Animals[] animals = dbController.get(new FilterBuilder().and("Dirty", Filter.Operation.EQUALS, true, false));

        for (Animals animal : animals) {
            // A server id that is null or 0 means the animal has never been posted.
            if (animal.getServerId() == null || animal.getServerId() == 0) {
                uploadNewAnimal(animal);
            } else {
                updateExistingAnimal(animal);
            }
        }

    }

    public void uploadNewAnimal(Animals animal) {
        Timber.i("uploadAnimal triggered");
        Observable<Long> animalRequest = animalApiService.postAnimal(animal);
        try {
            // The emitted value is the new server id. The row is updated by local id with dirty
            // cleared, so the next upload treats it as an existing animal.
            animalRequest.blockingForEach((serverId) -> {
                animal.setDirty(false);
                animal.setServerId(serverId);
                dbController.updateByLocalId(animal, animal.getLocalId());
            });

        } catch (HttpException e) {
            Timber.i("Error while trying to post Animal to the API.");
            // The animal stays dirty in both branches; a "similar" response also records it for
            // merging.
            if (similarAnimalException(e)) {
                //Animal with same eartag exists. Has to be merged
                insertDuplicatedAnimalIntoDb(animal);
            }
        } catch (Exception e) {
            // Any other failure, such as no network, also leaves the row dirty for the next upload.
            errors = true;
            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    public void updateExistingAnimal(Animals animal) {
        Timber.i("uploadAnimal triggered");
        Observable<Boolean> animalRequest = animalApiService.updateExistingAnimal(animal.getServerId(), animal);
        try {
            // The boolean answer is not checked; any answer clears the dirty flag.
            animalRequest.blockingForEach((success) -> {
                animal.setDirty(false);
                dbController.updateByLocalId(animal, animal.getLocalId());
            });
        } catch (HttpException e) {
            Timber.i("Error while trying to post Animal to the API.");
            if (similarAnimalException(e)) {
                //Animal with same eartag exists. Has to be merged
                insertDuplicatedAnimalIntoDb(animal);
            }
        } catch (Exception e) {
            // Any other failure, such as no network, also leaves the row dirty for the next upload.
            errors = true;
            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    /**
     * Asks the server whether the herd already has an on-farm animal with this eartag and returns
     * a one-element array, false if at least one is found and true otherwise. When the request
     * fails the result stays true, errors is set and a toast is shown.
     */
    public boolean[] checkCanAddAnimal(String eartag, long herdId) {
        final boolean[] result = {true};
        FilterBuilder filterBuilderAnimals = new FilterBuilder();
        filterBuilderAnimals.and("Eartag", Filter.Operation.EQUALS, eartag, false)
            .and("IsOnFarm", Filter.Operation.EQUALS, true, false);

        try {
            Observable<Animals[]> obs = getHerdBasedObservable(herdId, filterBuilderAnimals);
            obs.blockingForEach(
                newAnimal -> {
                    if (newAnimal.length > 0) {
                        result[0] = false;
                    }
                }
            );
            return result;
        } catch (Exception e) {
            errors = true;
            Timber.e("Sync error: %s", e.getMessage());
            // Toasts must be shown from the main thread, and this method may be running on a
            // background sync thread, so the toast is posted through a Handler on the main looper.
            Handler uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Toast.makeText(context, "Unable to check whether the animal can be added, please try again later.", Toast.LENGTH_LONG).show();
                }
            };
            uiHandler.sendEmptyMessage(0);
        }
        return result;
    }

    @Override
    protected void finishSync() {
    }

    @Override
    protected Observable<Animals[]> getHerdBasedObservable(Long herdId, FilterBuilder fb) {
        // The filter is serialised with build() and sent with the herd id to the animal service.
        return animalApiService.getAnimalsForHerd(herdId, fb.build());
    }

    private boolean similarAnimalException(HttpException e) {
        Timber.i("similarAnimalException executed");
        try {
            // Reads the error body of the HTTP response; if it cannot be read, the error is not
            // treated as a duplicate.
            String responseBody = e.response().errorBody().string();
            if (responseBody.contains("similar")) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            Timber.i("IO exception message:" + e.getMessage());
            Timber.i("IO exception stack trace:" + e.getStackTrace());
            return false;
        }
    }

    private void insertDuplicatedAnimalIntoDb(Animals animal) {
        Timber.i("insertDuplicatedAnimalIntoDb executed");
        // An existing duplicate for the same herd and eartag is reused, with its merged flag set
        // back to false, so repeated failures do not add new rows.
        DuplicatedAnimal duplicatedAnimal = dbControllerDuplicatedAnimal.getByEartag(animal.getHerdId(), animal.getEartag());
        if (duplicatedAnimal == null) {
            //Duplicate animal does not exist
            duplicatedAnimal = new DuplicatedAnimal();
        }
        duplicatedAnimal.setEartag(animal.getEartag());
        duplicatedAnimal.setNumber(animal.getNumber());
        duplicatedAnimal.setHerdId(animal.getHerdId());
        duplicatedAnimal.setMerged(false);
        dbControllerDuplicatedAnimal.insert(duplicatedAnimal);
    }
}
