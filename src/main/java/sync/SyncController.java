/*
 * Base class for sync jobs that pull records from the back-office and animal REST services into
 * the local database. It holds the two API services, the database controller factory and paging
 * state: lastModifiedId, the highest ModifiedId already stored locally, is loaded once and cached
 * until resetSyncParams clears it. The filter builders turn that cached value into an "only newer
 * than this" condition. Subclasses supply sync and finishSync, call resetSyncParams before each
 * herd or resource, then read the last modified id and build a filter from it. insertLogEntry
 * writes one SyncLog row per outcome.
 */
package sync;

import android.content.Context;

import database.controllers.BaseDbController;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHerd;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerTeam;
import database.controllers.DbControllerTeamHerdView;

import model.BaseModel;
import model.Herd;
import model.SyncLog;
import model.SyncType;
import model.Team;

import org.joda.time.DateTime;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

public abstract class SyncController {

    /**
     * Page size used by getBasicFilterBuilder.
     */
    protected static final int MAX_NR_RECORDS = 2000;

    protected BackOfficeApiService boApiService;

    protected AnimalApiService animalApiService;

    /**
     * previousRecordCount receives recordCount each time resetSyncParams runs.
     */
    protected long recordCount = 0, previousRecordCount = 0;

    protected boolean errors, moreAvailable;

    /**
     * Null means the value has not been loaded since the last reset; 0 means no local record has a
     * ModifiedId.
     */
    protected Long lastModifiedId;

    protected int currentPass;

    protected DbControllerFactory dbFactory;

    protected Context context;

    private Herd[] herdsToBeSynched;

    private Herd[] herds;

    private Team[] teamToBeSynched;

    public SyncController() {

    }

    public SyncController(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        this.boApiService = boApiService;
        this.animalApiService = animalApiService;
        this.dbFactory = dbFactory;
        this.context = context;
    }

    public abstract void sync();

    /**
     * Sets up what to do after sync is done.
     */
    protected abstract void finishSync();

    /**
     * Loaded on first use and cached for the lifetime of this controller, so later changes to
     * favourite herds are not seen.
     */
    protected Herd[] getHerdsToBeSynched() {
        if (herdsToBeSynched == null) {
            herdsToBeSynched = dbFactory.getController(DbControllerTeamHerdView.class).getFavoriteHerds(null);
        }
        return herdsToBeSynched;
    }

    protected Herd[] getHerds() {
        if (herds == null) {
            herds = dbFactory.getController(DbControllerHerd.class).getHerds(null);
        }
        return herds;
    }

    /**
     * Only the first call after a reset queries the database; later calls return the cached value
     * whatever herd they pass, so resetSyncParams must run before switching herds. Example: if the
     * herd has no rows, or its last row has no ModifiedId, the result is 0.
     */
    public <T extends BaseDbController> long getLastModifiedId(Class<T> tClass, String herdIdColumnName, long herdId) {
        if (lastModifiedId == null) {
            FilterBuilder fb = new FilterBuilder().and(herdIdColumnName, Filter.Operation.EQUALS, herdId, false);
            BaseModel lastEntity = dbFactory.getController(tClass).getLast("ModifiedId", fb);
            if (lastEntity == null || lastEntity.getModifiedId() == null) {
                lastModifiedId = new Long(0);
            } else {
                lastModifiedId = lastEntity.getModifiedId();
            }
        }
        return lastModifiedId;
    }

    /**
     * Same caching as the herd-scoped version, but the last row is taken across the whole table.
     */
    protected <T extends BaseDbController> long getLastModifiedId(Class<T> tClass) {
        if (lastModifiedId == null) {
            FilterBuilder fb = null;
            BaseModel lastEntity = dbFactory.getController(tClass).getLast("ModifiedId", fb);
            if (lastEntity == null || lastEntity.getModifiedId() == null) {
                lastModifiedId = new Long(0);
            } else {
                lastModifiedId = lastEntity.getModifiedId();
            }
        }
        return lastModifiedId;
    }

    /**
     * Orders by ModifiedId with a limit of 2000 rows. The "greater than" condition is added only
     * when lastModifiedId is known and non-zero, so a value of 0 asks for records from the
     * beginning.
     */
    protected FilterBuilder getBasicFilterBuilder() {
        FilterBuilder fb = new FilterBuilder();
        fb.orderBy("ModifiedId");
        fb.limit(MAX_NR_RECORDS);
        if (lastModifiedId != null && lastModifiedId != 0) {
            fb.and("ModifiedId", Filter.Operation.GREATHER_THAN, lastModifiedId, false);
        }
        return fb;
    }

    /**
     * Same filter as getBasicFilterBuilder, with a page size chosen by the caller.
     */
    protected FilterBuilder getBasicFilterBuilderWithLimit(int limit) {
        FilterBuilder fb = new FilterBuilder();
        if (lastModifiedId != null && lastModifiedId != 0) {
            fb.and("ModifiedId", Filter.Operation.GREATHER_THAN, lastModifiedId, false);
        }
        fb.orderBy("ModifiedId");
        fb.limit(limit);
        return fb;
    }

    /**
     * Matches animals whose eartag starts with "AT" or that are on the farm, combined with
     * ModifiedId greater than the cached value. Unlike the other builders, the ModifiedId
     * condition is added even when the value is 0, and no ordering or limit is set.
     */
    protected FilterBuilder getAnimalsFilterBuilder(int limit) {
        FilterBuilder fb = new FilterBuilder();
        fb.or("eartag", Filter.Operation.STARTS_WITH, "AT", false).
            or("IsOnFarm", Filter.Operation.EQUALS, true, false).
            and("ModifiedId", Filter.Operation.GREATHER_THAN, lastModifiedId, false);
        return fb;
    }

    /**
     * The exception message is stored only for failed syncs; successful entries leave it unset.
     */
    protected void insertLogEntry(SyncType syncType, Long herdIdParam, boolean syncSuccess, String exceptionMessage) {
        SyncLog log = new SyncLog();
        log.setSyncDate(new DateTime());
        log.setSyncType(syncType);
        log.setHerdId(herdIdParam);
        log.setSyncSuccessResult(syncSuccess);
        if (!syncSuccess) {
            log.setExceptionMessage(exceptionMessage);
        }
        dbFactory.getController(DbControllerSyncLog.class).insert(log);
    }

    /**
     * Clearing lastModifiedId makes the next getLastModifiedId call query the database again.
     */
    protected void resetSyncParams() {
        this.previousRecordCount = this.recordCount;
        this.lastModifiedId = null;
        this.currentPass = 0;
        this.moreAvailable = false;
    }

    /**
     * Cached on first use, like the herd lists.
     */
    protected Team[] getTeamsToBeSynced() {
        if (teamToBeSynched == null) {
            teamToBeSynched = dbFactory.getController(DbControllerTeam.class).get(null);
        }
        return teamToBeSynched;
    }
}
