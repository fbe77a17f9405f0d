/*
 * Downloads visits for each herd and merges them with local visits of the same herd and day. It
 * then copies each visit's server id onto the local hoof trims of that herd and day. Matching is
 * by date and herd rather than by server id, and each herd logs its own success or failure.
 */
package sync;

import android.content.Context;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerVisit;

import model.DateTimeHelper;
import model.Herd;
import model.HoofTrimCow;
import model.SyncType;
import model.Visit;

import org.joda.time.DateTime;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

public class SyncControllerVisit extends SyncController {

    private DbControllerVisit dbController;
    private DbControllerHoofTrimCow dbControllerHoofTrim;

    public SyncControllerVisit(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
        dbController = dbFactory.getController(DbControllerVisit.class);
        dbControllerHoofTrim = dbFactory.getController(DbControllerHoofTrimCow.class);
    }

    @Override
    public void sync() {
        downloadVisit();
        finishSync();
    }

    public void downloadVisit() {
        for (Herd herd : getHerds()) {
            resetSyncParams();
            syncVisit(herd.getId());
        }
    }

    public void syncVisit(Long herdId) {
        // The lookup is scoped by HerdId and runs after resetSyncParams in downloadVisit.
        getLastModifiedId(DbControllerVisit.class, "HerdId", herdId);

        // Each request returns at most 3000 visits.
        FilterBuilder fb = getBasicFilterBuilderWithLimit(3000);

        try {
            animalApiService.getVisitForHerd(herdId, fb.build())
                    .blockingForEach(visits -> {
                        if (visits.length > 0) {
                            for (Visit visit : visits) {
                                // A local visit counts as the same one when its date string from
                                // DateTimeHelper.getDateISO and its herd id both match; the first
                                // match wins.
                                Visit[] visitsFound = dbController.get(new FilterBuilder().and("VisitDate", Filter.Operation.EQUALS, DateTimeHelper.getDateISO(new DateTime(visit.getVisitDate())), false).and("HerdId", Filter.Operation.EQUALS, visit.getHerdId(), false));
                                if (visitsFound.length > 0) {
                                    // The existing row's local id is carried into the insert;
                                    // without a match, the visit is inserted with the id it
                                    // arrived with.
                                    visit.setId(visitsFound[0].getId());
                                    dbController.insert(visit);
                                } else {
                                    dbController.insert(visit);
                                }

                                //update hoofTrim with Server ID
                                HoofTrimCow[] hoofTrimArr = dbControllerHoofTrim.get(new FilterBuilder().and("VisitDate", Filter.Operation.EQUALS, DateTimeHelper.getDateISO(new DateTime(visit.getVisitDate())), false).and("HerdId", Filter.Operation.EQUALS, visit.getHerdId(), false));
                                if (hoofTrimArr.length > 0) {
                                    for (HoofTrimCow hoofTrim : hoofTrimArr) {
                                        // Every trim of that herd and day gets the downloaded
                                        // visit's server id, the same field that uploadHoofTrim
                                        // fills from the server response.
                                        hoofTrim.setHoofTrimVisitId(visit.getServerId());
                                        dbControllerHoofTrim.updateByLocalId(hoofTrim, hoofTrim.getLocalId());
                                    }
                                }

                            }
                        }
                        // One success entry is written per emitted batch, after all of its visits
                        // are stored.
                        insertLogEntry(SyncType.VISIT, herdId, true, null);
                    });

        } catch (Exception e) {
            // A failure sets errors and logs the message for this herd; downloadVisit then moves
            // on to the next herd.
            errors = true;

            insertLogEntry(SyncType.VISIT, herdId, false, e.getMessage());

            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    /**
     * Empty, because the per-herd entries are written in syncVisit.
     */
    @Override
    protected void finishSync() {
    }
}
