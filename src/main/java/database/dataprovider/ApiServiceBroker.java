/*
 * Serves team, herd, visit, hoof-trim, animal, order, queue and sync-log data either from the
 * local database or from the REST services. For teams, herds, visits and hoof trims, the choice
 * depends on whether a sync log row exists for the matching sync type (and herd, where one is
 * given). If it does, the matching DbController is queried and its array is wrapped in
 * Observable.just. If not, the matching AnimalApiService or BackOfficeApiService call is returned.
 * The remaining methods build FilterBuilder conditions and read local tables directly, and the
 * save methods mark models dirty before inserting them. The auth token and service fields are
 * shared, and getTeams and getVisit replace them when the token is empty.
 */
package database.dataprovider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerLesion;
import database.controllers.DbControllerLimb;
import database.controllers.DbControllerOrder;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerTeam;
import database.controllers.DbControllerTeamHerdView;
import database.controllers.DbControllerVisit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import model.Animals;
import model.DateTimeHelper;
import model.Herd;
import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;
import model.Order;
import model.Queue;
import model.SyncLog;
import model.SyncType;
import model.Team;
import model.Visit;

import org.joda.time.DateTime;

import queue.QueueConstants;

import rest.AnimalApiService;
import rest.AnimalRestClient;
import rest.BackOfficeApiService;
import rest.BackOfficeRestClient;
import rest.Filter;
import rest.FilterBuilder;

import retrofit2.http.Path;

import services.SyncAdapter;

import timber.log.Timber;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class ApiServiceBroker {

    /**
     * Replaced in getVisit by a client built from the stored token when authToken is null or
     * empty.
     */
    private AnimalApiService animalApiService;
    /**
     * Replaced in getTeams the same way; getHerdsByTeam uses whatever instance is current.
     */
    private BackOfficeApiService backOfficeService;
    private DbControllerFactory dbFactory;
    private Context context;
    /**
     * May start empty; getTeams and getVisit fill it from shared preferences, and later calls then
     * keep that value.
     */
    private String authToken;
    /**
     * Filled only by setLogEntry, keyed by the caller's string.
     */
    private Map<String, Boolean> logMap;

    public ApiServiceBroker(Context context, AnimalApiService animalService, BackOfficeApiService backOfficeService, String authToken) {
        this.context = context;
        this.authToken = authToken;
        this.animalApiService = animalService;
        this.backOfficeService = backOfficeService;
        // Controllers are obtained per call from this factory by class, so every query below goes
        // through it.
        dbFactory = new DbControllerFactory(context);
        logMap = new HashMap<>();
    }

    /**
     * Check if a sync log with the given herd id and type exists.
     * If so, then query data from local database.
     * Otherwise, query data from the API.
     *
     * @param herdId    an id of related herd.
     * @param syncType constant of sync type to query.
     * @return true -> return data from database.
     *         false -> return data from API.
     */
    public boolean getHerdDataOffline(long herdId, SyncType syncType) {
        // Asks the sync-log controller for its last row by SyncDate with both the sync type and
        // the herd matching.
        SyncLog lastSuccessfulSync = dbFactory.getController(DbControllerSyncLog.class)
                .getLast("SyncDate", new FilterBuilder()
                        .and("SyncType", Filter.Operation.EQUALS, syncType.getValue(), false)
                        .and("HerdId", Filter.Operation.EQUALS, herdId, false));
        // Any matching row selects the offline path, regardless of how old its sync date is.
        return lastSuccessfulSync != null;
    }

    /**
     * Same check as getHerdDataOffline but without a herd condition, so a log of this type for any
     * herd counts.
     */
    public boolean getTeamDataOffline(SyncType syncType) {
        SyncLog lastSuccessfulSync = dbFactory.getController(DbControllerSyncLog.class)
                .getLast("SyncDate", new FilterBuilder()
                        .and("SyncType", Filter.Operation.EQUALS, syncType.getValue(), false));
        return lastSuccessfulSync != null;
    }

    /**
     * Identical query to getTeamDataOffline; getHerdsByTeam calls it with SyncType.HERD.
     */
    public boolean getHerdsByTeamDataOffline(SyncType syncType) {
        SyncLog lastSuccessfulSync = dbFactory.getController(DbControllerSyncLog.class)
                .getLast("SyncDate", new FilterBuilder()
                        .and("SyncType", Filter.Operation.EQUALS, syncType.getValue(), false));
        return lastSuccessfulSync != null;
    }

    private void setLogEntry(String key, SyncLog log) {
        // True only when the log exists and its sync date lies after the moment two days ago, e.g.
        // synced one day ago gives true, three days ago gives false.
        logMap.put(key, log != null && new DateTime().minusDays(2).isBefore(log.getSyncDate()));
    }

    /**
     * @param filters
     * @return
     */
    public Observable<Team[]> getTeams(FilterBuilder filters) {
        // An empty token triggers a read from preferences (default ""), and the back-office client
        // is rebuilt with that token before any call.
        if (authToken == null || authToken.isEmpty()) {
            authToken = SharedPreferenceController.getStringFromPreferences(context, SyncAdapter.ARG_CURRENT_TOKEN, "");
            backOfficeService = BackOfficeRestClient.getBackofficeApiService(authToken, context);
        }
        if (getTeamDataOffline(SyncType.TEAM)) {

            // Observable.just runs the database query immediately on the calling thread, not on
            // subscription.
            return Observable.just(dbFactory.getController(DbControllerTeam.class).get(filters));

        } else if (filters == null) {

            // With no filters the parameterless API overload is used, since filters.build() needs
            // an instance.
            return backOfficeService.getTeams();

        } else {

            return backOfficeService.getTeams(filters.build());

        }
    }


    /**
     * @param filters Filters
     * @return
     */
    public Observable<HoofTrimCow[]> getHoofTrims(FilterBuilder filters, long herdId) {
        Timber.i("getHoofTrims start executed");
        // Offline path is chosen by a HOOF_TRIM sync log for this herd.
        if (getHerdDataOffline(herdId, SyncType.HOOF_TRIM)) {

            Timber.i("trims are getting from the database");
            return Observable.just(dbFactory.getController(DbControllerHoofTrimCow.class).get(filters));

        } else {

            Timber.i("trims are getting from the API");
            // The API path calls filters.build(), so filters must be non-null here.
            return animalApiService.getHoofTrimsByAnimal(herdId, filters.build());

        }
    }

    /**
     * @param herdId
     * @param visitLocalId
     */

    public HoofTrimCow[] getHoofTrimByVisitId(long herdId, long visitLocalId) {
        FilterBuilder filter = new FilterBuilder();
        // Both conditions are joined with and, so only trims of this herd and this local visit id
        // match.
        filter.and("HerdId", Filter.Operation.EQUALS, herdId, false)
        .and("VisitLocalId", Filter.Operation.EQUALS, visitLocalId, false);
        return dbFactory.getController(DbControllerHoofTrimCow.class).get(filter);
    }

    /**
     * @param herdId
     * @param visitDate
     */

    public HoofTrimCow[] getHoofTrimByVisitDate(long herdId, DateTime visitDate) {
        FilterBuilder filter = new FilterBuilder();
        // The date is turned into an ISO string through DateTimeHelper so it compares against the
        // stored text form of VisitDate.
        filter.and("HerdId", Filter.Operation.EQUALS, herdId, false)
                .and("VisitDate", Filter.Operation.EQUALS, DateTimeHelper.getDateISO(new DateTime(visitDate)), false);
        return dbFactory.getController(DbControllerHoofTrimCow.class).get(filter);
    }

    /**
     * @param localId
     * @return
     */

    public HoofTrimCow[] getHoofTrimByLocalId(long localId) {
        FilterBuilder query = new FilterBuilder();
        // The sign of the id picks the column: -3 is matched against LocalId, 42 against ServerId.
        if (localId < 0) {
            query.and("LocalId", Filter.Operation.EQUALS, localId, false);
        } else {
            query.and("ServerId", Filter.Operation.EQUALS, localId, false);
        }
        return dbFactory.getController(DbControllerHoofTrimCow.class).get(query);
    }

    /**
     * @param filters Filters
     * @return
     */
    public Observable<Visit[]> getVisit(int herdIdInt, FilterBuilder filters) {
        // Same lazy token refresh as getTeams, but rebuilding the animal API client.
        if (authToken == null || authToken.isEmpty()) {
            authToken = SharedPreferenceController.getStringFromPreferences(context, SyncAdapter.ARG_CURRENT_TOKEN, "");
            animalApiService = AnimalRestClient.getAnimalApiService(authToken, context);
        }

        // Widened to long to match getHerdDataOffline and the API call.
        long herdId = herdIdInt;
        if (getHerdDataOffline(herdId, SyncType.VISIT)) {
            return Observable.just(dbFactory.getController(DbControllerVisit.class).get(filters));
        } else {
            // filters.build() is called here, so the online path needs a non-null filter.
            return animalApiService.getVisitForHerd(herdId, filters.build());
        }
    }

    /**
     * @param filters
     * @return
     */
    public Observable<Animals[]> getAnimals(final FilterBuilder filters) {
        // fromCallable defers the query until subscription, unlike the Observable.just calls
        // elsewhere that query at call time.
        return Observable.fromCallable(new Callable<Animals[]>() {
            @Override
            public Animals[] call() throws Exception {
                return dbFactory.getController(DbControllerAnimal.class).get(filters);
            }
        });
    }

    /**
     * Insert the new animal added by user and save the data to dirty database for further use.
     *
     * @param animal an animal object to be inserted into database.
     * @return observable of newly created animal model.
     */
    public Observable<Animals> insertAnimal(Animals animal) {
        // The flag is set on the caller's object before it is passed to the controller.
        animal.setDirty(true);
        return Observable.just(dbFactory.getController(DbControllerAnimal.class)
                .insertAnimal(animal));
    }

    public Observable<Herd[]> getHerdsByTeam(@Path("teamId") long teamId) {
        // Offline data requires any HERD sync log; no team condition is checked.
        if (getHerdsByTeamDataOffline(SyncType.HERD)) {
            // Null is passed as the second argument to getHerdsForTeam.
            return Observable.just(dbFactory.getController(DbControllerTeamHerdView.class).getHerdsForTeam(teamId, null));
        } else {
            return backOfficeService.getHerdsByTeam(teamId);
        }
    }

    public HoofTrimLimb[] getHoofTrimLimb(HoofTrimCow cow){
        Timber.i("getHoofTrimLimb start executed");
        FilterBuilder filters = new FilterBuilder();
        // The local id is preferred; the server id is used only when the local id is null.
        if(cow.getLocalId()!=null){
            filters.and("TrimLocalId", Filter.Operation.EQUALS, cow.getLocalId(), false);
        } else if(cow.getId()!=null){
            filters.and("TrimServerId", Filter.Operation.EQUALS, cow.getId(), false);
        }
        // Always added, so limbs flagged as deleted are excluded; if both ids are null this is the
        // only condition.
        filters.and("Deleted", Filter.Operation.EQUALS, false, false);
        return dbFactory.getController(DbControllerLimb.class).get(filters);
    }

    public HoofTrimLesion[] getLesions(HoofTrimLimb limb){
        FilterBuilder filters = new FilterBuilder();
        // Local id wins; otherwise LimbServerId is compared with limb.getId() as it is.
        if (limb.getLocalId() != null){
            filters.and("LimbLocalId", Filter.Operation.EQUALS, limb.getLocalId(), false);
        } else {
            filters.and("LimbServerId", Filter.Operation.EQUALS, limb.getId(), false);
        }
        return dbFactory.getController(DbControllerLesion.class).get(filters);
    }

    public Animals[] getAnimalByEartag(String stringUpperCase, Long herdId){
        FilterBuilder filter = new FilterBuilder();
        // Exact match on Eartag; the caller supplies the text in the form it is stored in.
        filter.and("Eartag", Filter.Operation.EQUALS, stringUpperCase, false)
        .and("HerdId", Filter.Operation.EQUALS, herdId, false);
        return dbFactory.getController(DbControllerAnimal.class).get(filter);
    }

    public Visit[] getVisitById(Long herdId, Integer visitId){
        FilterBuilder filters = new FilterBuilder();
        filters.and("HerdId", Filter.Operation.EQUALS, herdId, false)
        .and("ServerId", Filter.Operation.EQUALS, visitId, false);
        return dbFactory.getController(DbControllerVisit.class).get(filters);
    }

    public Animals[] checkEartags(Long herdId, String eartagSerialNumber) {
        FilterBuilder filters = new FilterBuilder();
        filters.and("HerdId", Filter.Operation.EQUALS, herdId, false)
                .and("Eartag", Filter.Operation.CONTAINS, eartagSerialNumber, false);
        return dbFactory.getController(DbControllerAnimal.class).get(filters);
    }

    // save the hoof trim to the database, marked as dirty

    public Observable<HoofTrimCow> saveHoofTrim(HoofTrimCow cow){
        // Marked dirty before the insert so the saved row carries the flag.
        cow.setDirty(true);
        HoofTrimCow newCow = dbFactory.getController(DbControllerHoofTrimCow.class).insertHoofTrim(cow);
        return Observable.just(newCow);
    }

// check the connection over the internet
    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only wifi or mobile networks that are connected or connecting count; other network types
        // and no active network give false.
        return networkInfo != null
                && networkInfo.isConnectedOrConnecting()
                && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    //---------------------------------------------------------------------------------------------
    // Order database controller methods


    // get orders by team
    public Order[] getOrderByTeam(long teamId, FilterBuilder filter){
        FilterBuilder filters = new FilterBuilder();
        // Results are limited to this team and a fixed ProductId of 5; the filter argument is not
        // added to the query.
        filters.and("TeamId", Filter.Operation.EQUALS, teamId, false)
        .and("ProductId", Filter.Operation.EQUALS, 5, false);
        return dbFactory.getController(DbControllerOrder.class).get(filters);
    }

    //---------------------------------------------------------------------------------------------
    // queue and sync methods
    public void updateHoofTrim(HoofTrimCow cow) {
        DbControllerHoofTrimCow dbController = dbFactory.getController(DbControllerHoofTrimCow.class);
        // Goes through insert on the controller rather than an update call.
        dbController.insert(cow);
    }

    /**
     * Query the database for hoof trim by animal's id and visit's id.
     * @param animalId  an id of animal to query.
     * @param visitId   an id of visit to query.
     * @param herdId    an id of herd to match the query.
     * @return an array of HoofTrimCow models.
     */
    public HoofTrimCow[] getHoofTrimByAnimal(long animalId, Integer visitId, int herdId) {
        FilterBuilder filter = new FilterBuilder();
        filter.and("AnimalServerId", Filter.Operation.EQUALS, animalId, false)
                .and("VisitServerId", Filter.Operation.CONTAINS, visitId, false)
                .and("HerdId", Filter.Operation.EQUALS, herdId, false);
         return dbFactory.getController(DbControllerHoofTrimCow.class).get(filter);
    }

    public HoofTrimCow[] getHoofTrimByVisitDateAnimal(HoofTrimCow hoofTrimCow){
        FilterBuilder filters = new FilterBuilder();
        // Every branch below adds to this herd condition.
        filters.and("HerdId", Filter.Operation.EQUALS, hoofTrimCow.getHerdId(),false);

        //check if hoof trim visit is present in the hoof trim
        if(hoofTrimCow.getHoofTrimVisitId()!=null){
            // With a server visit id, rows matching VisitServerId or VisitLocalId are joined by
            // or.
            filters.and("VisitServerId", Filter.Operation.EQUALS, hoofTrimCow.getHoofTrimVisitId(), false);
            filters.or("VisitLocalId", Filter.Operation.EQUALS, hoofTrimCow.getVisitLocalId(),false);
        } else {
            filters.and("VisitLocalId", Filter.Operation.EQUALS, hoofTrimCow.getVisitLocalId(),false);
        }

        //check if hoof trim animal is present in the hoof trim
        if(hoofTrimCow.getAnimalLocalId()!=null && hoofTrimCow.getAnimalServerId()!=null && hoofTrimCow.getAnimalServerId()!=0){
            filters.and("AnimalLocalId", Filter.Operation.EQUALS, hoofTrimCow.getAnimalLocalId(),false);
            filters.or("AnimalServerId", Filter.Operation.EQUALS, hoofTrimCow.getAnimalServerId(),false);
        } else if(hoofTrimCow.getAnimalLocalId()!=null){
            filters.and("AnimalLocalId", Filter.Operation.EQUALS, hoofTrimCow.getAnimalLocalId(),false);
        } else {
            // Reached when the local id is null, so the server id alone is used, even if it is
            // null too.
            filters.and("AnimalServerId", Filter.Operation.EQUALS, hoofTrimCow.getAnimalServerId(),false);
        }
        return dbFactory.getController(DbControllerHoofTrimCow.class).get(filters);
    }

    public Visit getVisit(int localId) {
        DbControllerVisit controller = dbFactory.getController(DbControllerVisit.class);
        // getById filters on the controller's id column and returns null when nothing matches.
        return controller.getById(localId);
    }

    /**
     * get the Queue objects with status to do from the database
     * @return array of objects of type Queue
     */
    public Queue[] getQueueFromTheDatabase(){
        FilterBuilder filters = new FilterBuilder();
        // Only queue rows whose Status equals QueueConstants.TO_DO are returned.
        filters.and("Status", Filter.Operation.EQUALS, QueueConstants.TO_DO, false);
        return dbFactory.getController(DbControllerQueue.class).get(filters);
    }

    /**
     * Query sync log table for latest sync performed on given herd.
     * @param herdId an id of herd
     * @return the date of the latest sync log if any, null otherwise.
     */
    public DateTime getLastSyncHerd(long herdId) {
        SyncLog lastHerdSynch = dbFactory.getController(DbControllerSyncLog.class)
                .getLast("SyncDate", new FilterBuilder()
                        .and("HerdId", Filter.Operation.EQUALS, herdId, false));
        // Null is returned both when no log exists and when the log has no date.
        return lastHerdSynch != null && lastHerdSynch.getSyncDate() != null
                ? lastHerdSynch.getSyncDate() : null;
    }

    public SyncLog getLastSyncLogByType(Long herdId, Integer syncType) {
        FilterBuilder filters = new FilterBuilder();
        filters.and("HerdId", Filter.Operation.EQUALS, herdId, false);
        filters.and("SyncType", Filter.Operation.EQUALS, syncType, false);
        // Returns the last log by SyncDate for this herd and type, or null when none matches.
        return dbFactory.getController(DbControllerSyncLog.class).getLast("SyncDate", filters);
    }
}
