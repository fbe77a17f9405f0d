/*
 * Uploads locally changed hoof trims with their limbs and lesions, then downloads trims for each
 * herd and merges them into the local tables. The upload runs first, so server responses give
 * dirty trims their server ids before the download matches trims by server id. The download
 * resolves local ids in a fixed chain: the animal and visit for each trim, then the trim itself,
 * then its limbs by trim and limb type, then its lesions by limb and lesion type. Each herd writes
 * its own success or failure log entry, and no overall entry is written. All calls block through
 * blockingForEach.
 */
package sync;

import android.content.Context;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerLesion;
import database.controllers.DbControllerLimb;
import database.controllers.DbControllerVisit;

import java.util.Arrays;
import java.util.List;

import model.Animals;
import model.Herd;
import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;
import model.SyncType;
import model.Visit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

public class SyncControllerHoofTrim extends SyncController {
    
    private DbControllerHoofTrimCow dbController;
    private DbControllerLimb dbControllerLimb;
    private DbControllerVisit dbControllerVisit;
    private DbControllerLesion dbControllerLesion;
    private DbControllerAnimal dbControllerAnimal;

    public SyncControllerHoofTrim(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
        // The controllers are looked up once here and reused for every trim in both directions.
        dbController = dbFactory.getController(DbControllerHoofTrimCow.class);

        dbControllerLimb = dbFactory.getController(DbControllerLimb.class);
        dbControllerVisit = dbFactory.getController(DbControllerVisit.class);
        dbControllerLesion = dbFactory.getController(DbControllerLesion.class);
        dbControllerAnimal = dbFactory.getController(DbControllerAnimal.class);
    }

    @Override
    public void sync() {

        // The upload precedes the download so that local edits reach the server before server data
        // is merged in.
        syncUpload();

        downloadHoofTrim();

        finishSync();
    }


    public void downloadHoofTrim() {
        for (Herd herd : getHerds()) {
            // Called before each herd, ahead of that herd's last-modified lookup in syncHoofTrim.
            resetSyncParams();
            syncHoofTrim(herd);
        }
    }

    public void syncHoofTrim(Herd herd) {
        // The last-modified lookup is scoped by HerdId to this herd.
        getLastModifiedId(DbControllerHoofTrimCow.class, "HerdId", herd.getId());

        // Each request returns at most 15000 trims.
        FilterBuilder fb = getBasicFilterBuilderWithLimit(15000);

        try {

            animalApiService.getHoofTrims(herd.getId(), fb.build())
                    .blockingForEach(hoofTrimcows -> {

                        if (hoofTrimcows.length > 0) {
                            for (HoofTrimCow trimResponse : hoofTrimcows) {

                                // Server data carries only server ids. The animal and visit local
                                // ids are filled in from local rows when those rows exist, and
                                // otherwise left as received.
                                Animals animal = dbControllerAnimal.getByServerId(trimResponse.getAnimalServerId());
                                if (animal != null) {
                                    if (animal.getLocalId() != null) {
                                        trimResponse.setAnimalLocalId(animal.getLocalId());
                                    }
                                }

                                //set local id for visit
                                Visit visit = dbControllerVisit.getByServerId(trimResponse.getHoofTrimVisitId());
                                if (visit != null) {
                                    if (visit.getId() != null) {
                                        trimResponse.setVisitLocalId(visit.getId());
                                    }
                                }

                                // Upsert by server id: a known trim keeps its local id and is
                                // written with insert, while a new trim takes the id returned by
                                // insertTrim. Either way trimResponse ends up with a local id,
                                // which the limb pass below relies on.
                                HoofTrimCow fromLocal = dbController.getByServerId(trimResponse.getId());
                                if (fromLocal != null) {
                                    trimResponse.setLocalId(fromLocal.getLocalId());
                                    dbController.insert(trimResponse);
                                } else {
                                    trimResponse.setLocalId(dbController.insertTrim(trimResponse));
                                }
                            }
                        }

                        // This second pass runs only after every trim in the batch has a local id.
                        if (hoofTrimcows.length > 0) {

                            for (HoofTrimCow hoofTrimCow : hoofTrimcows) {
                                List<HoofTrimLimb> limbs = hoofTrimCow.getLimbs();
                                for (HoofTrimLimb hoofTrimLimb : limbs) {
                                    // Limbs arrive nested inside the trim without local links, so
                                    // the trim's local id, server id and herd id are copied down
                                    // to each limb.
                                    hoofTrimLimb.setTrimLocalId(hoofTrimCow.getLocalId());
                                    hoofTrimLimb.setTrimServerId(hoofTrimCow.getId());
                                    hoofTrimLimb.setHerdId(hoofTrimCow.getHerdId());

                                    // A limb is identified by its trim's local id plus its limb
                                    // type; downloading the same trim again finds each stored limb
                                    // and reuses its local id instead of taking a new one from
                                    // insertLimb.
                                    HoofTrimLimb limbFromLocal = dbControllerLimb.getLimbByTrimId(hoofTrimCow.getLocalId(), hoofTrimLimb.getLimbType());
                                    if (limbFromLocal != null) {
                                        hoofTrimLimb.setLocalId(limbFromLocal.getLocalId());
                                        dbFactory.getController(DbControllerLimb.class).insert(hoofTrimLimb);
                                    } else {
                                        hoofTrimLimb.setLocalId(dbFactory.getController(DbControllerLimb.class).insertLimb(hoofTrimLimb));
                                    }

                                    List<HoofTrimLesion> lesions = hoofTrimLimb.getLesions();
                                    for (HoofTrimLesion lesion : lesions) {

                                        // A lesion is matched by limb local id plus lesion type, as HoofTrimLesion.equals does.
                                        HoofTrimLesion[] lesionFromLocal = dbControllerLesion.get(new FilterBuilder().and("LimbLocalId", Filter.Operation.EQUALS, hoofTrimLimb.getLocalId(), false).and("LesionType", Filter.Operation.EQUALS, lesion.getLesionType(), false));
                                        // Without a match, the lesion keeps whatever local id it
                                        // arrived with.
                                        if (lesionFromLocal.length > 0) {
                                            lesion.setLocalId(lesionFromLocal[0].getLocalId());
                                        }

                                        // The lesion links to the limb local id set above, so this
                                        // step must stay after the limb insert.
                                        lesion.setLimbLocalId(hoofTrimLimb.getLocalId());
                                        lesion.setServerId(lesion.getServerId());
                                        lesion.setLimbServerId(hoofTrimLimb.getId());
                                        lesion.setHerdId(hoofTrimCow.getHerdId());

                                        dbFactory.getController(DbControllerLesion.class).insert(lesion);
                                    }
                                }
                            }
                        }
                        // Written once per emitted batch, after all of its rows are stored.
                        insertLogEntry(SyncType.HOOF_TRIM, herd.getId(), true, null);
                    });

        } catch (Exception e) {
            // A failure for this herd sets errors and writes a failure entry with the message;
            // downloadHoofTrim then continues with the next herd.
            errors = true;

            insertLogEntry(SyncType.HOOF_TRIM, herd.getId(), false, e.getMessage());

            Timber.e("Sync error: %s", e.getMessage());
        }
    }

    public void syncUpload() {
        FilterBuilder dirtyFilterBuilder = new FilterBuilder();
        dirtyFilterBuilder.and("Dirty", Filter.Operation.EQUALS, true, false);
        // Only trims flagged dirty are uploaded.
        HoofTrimCow[] hoofTrimCows = dbController.get(dirtyFilterBuilder);
        for (HoofTrimCow hoofTrimCow : hoofTrimCows) {

            // Limbs not flagged deleted and their lesions replace the lists only when rows are
            // found. Otherwise the lists the trim already carries are sent.
            HoofTrimLimb[] limbs = dbControllerLimb.get(new FilterBuilder().and("TrimLocalId", Filter.Operation.EQUALS, hoofTrimCow.getLocalId(), false)
                    .and("Deleted", Filter.Operation.EQUALS, false, false));
            if (limbs.length > 0) {
                hoofTrimCow.setLimbs(Arrays.asList(limbs));
            }

            for (HoofTrimLimb hoofTrimLimb : hoofTrimCow.getLimbs()) {

                // Every lesion row of the limb is read, with no Deleted filter.
                HoofTrimLesion[] lesions = dbControllerLesion.get(new FilterBuilder().and("LimbLocalId", Filter.Operation.EQUALS, hoofTrimLimb.getLocalId(), false));
                if (lesions.length > 0) {
                    hoofTrimLimb.setLesions(Arrays.asList(lesions));
                }
            }

            // A missing server animal id (null or 0) is looked up through the local animal; if
            // that animal has no server id either, the trim is sent without one.
            if (hoofTrimCow.getAnimalServerId() == null || hoofTrimCow.getAnimalServerId() == 0) {
                Animals animals = dbControllerAnimal.getById(hoofTrimCow.getAnimalLocalId());
                if (animals != null && animals.getServerId() != null) {
                    hoofTrimCow.setAnimalServerId(animals.getServerId());
                }
            }

            //keep only the date, at midnight in UTC
            if (hoofTrimCow.getVisitDate() != null) {
                // Year, month and day are read from the stored date and rebuilt at midnight in the
                // default zone, then relabelled as UTC with the same fields. The calendar day is
                // kept, so an evening visit is sent as 00:00 UTC of that day.
                hoofTrimCow.setVisitDate(new DateTime(hoofTrimCow.getVisitDate().getYear(), hoofTrimCow.getVisitDate().getMonthOfYear(), hoofTrimCow.getVisitDate().getDayOfMonth(), 0, 0, 0).withZoneRetainFields(DateTimeZone.UTC));
            }

            // Each trim is uploaded in its own call, so one failure does not stop the rest.
            uploadHoofTrim(hoofTrimCow);
        }
    }

    public void uploadHoofTrim(HoofTrimCow hoofTrimCow) {
        try {
            animalApiService.saveHoofTrim(hoofTrimCow)
                    .blockingForEach(hoofTrimResponse -> {
                        for (HoofTrimCow savedTrim : hoofTrimResponse) {

                            // The response gives the trim its server id and visit id, and clearing
                            // dirty keeps it out of the next syncUpload.
                            hoofTrimCow.setDirty(false);
                            hoofTrimCow.setId(savedTrim.getId());
                            hoofTrimCow.setHoofTrimVisitId(savedTrim.getHoofTrimVisitId());
                            dbController.updateByLocalId(hoofTrimCow, hoofTrimCow.getLocalId());

                            //Update visit
                            Visit visit = dbControllerVisit.getById(hoofTrimCow.getVisitLocalId());
                            if (visit != null) {
                                visit.setDirty(false);
                                visit.setServerId(savedTrim.getHoofTrimVisitId());
                                dbControllerVisit.updateByLocalId(visit, visit.getId());
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures are printed and logged only. The trim stays dirty unless it was already
            // updated, and a later syncUpload tries it again.
            e.printStackTrace();
            Timber.e("Sync error: %s", e.getMessage());
        }
    }


    /**
     * Empty, because the per-herd log entries are written in syncHoofTrim.
     */
    @Override
    protected void finishSync() {
    }
}
