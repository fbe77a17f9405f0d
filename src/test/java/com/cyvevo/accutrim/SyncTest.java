/*
 * Robolectric tests of the sync pipeline: runSync drives SyncService's adapter through its binder
 * as the system process would, and the tests then read the local database through
 * DbControllerFactory controllers and the SyncLog rows the controllers write. They cover a first
 * download, upload of dirty rows with duplicate detection, keeping local edits and team links
 * across syncs, unreachable servers and refused tokens, renewal of a token near expiry, the queue
 * fed by the Sync now menu and by connectivity changes, a schema upgrade and the periodic work.
 * setUp clears static singletons before each test so nothing bound to an earlier Application is
 * reused. Most tests sign in first, because the account handed to the adapter comes from
 * AccountHelper.CreateSyncAccount.
 */
package com.cyvevo.accutrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.activities.MainActivity;
import com.cyvevo.accutrim.services.SyncService;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerDuplicatedAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHerd;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerLesion;
import database.controllers.DbControllerLimb;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerTeam;
import database.controllers.DbControllerTeamHerd;
import database.controllers.DbControllerVisit;
import database.dbHelper.DatabaseHelper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.Animals;
import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;
import model.Queue;
import model.SyncLog;
import model.SyncType;
import model.TeamHerd;
import model.Visit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import queue.QueueConstants;
import queue.QueueJob;

import rest.AnimalRestClient;
import rest.Filter;
import rest.FilterBuilder;

import util.AccountHelper;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Must equal the authority AccountHelper.CreateSyncAccount marks syncable; startSync and the
     * Robolectric status lookups are keyed by it.
     */
    private static final String AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

    private Application app;
    /**
     * Built on the current test's Application so each test reads the database its own syncs wrote.
     */
    private DbControllerFactory db;

    /**
     * Robolectric keeps static fields from test to test while each test has a new Application: drops the
     * sync adapter and the queue that an earlier test made with its Application.
     */
    public static void forgetEarlierApp() throws Exception {
        // Clears the private static fields SyncService.syncAdapter and QueueJob.instance by
        // reflection; a static field is set with a null target object.
        for (Field field : new Field[]{SyncService.class.getDeclaredField("syncAdapter"), QueueJob.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before anything builds SyncService or QueueJob in this test, so both are created
        // anew on this test's Application.
        forgetEarlierApp();
        app = RuntimeEnvironment.getApplication();
        db = new DbControllerFactory(app);
    }

    /** Runs a manual sync as the system does after requestSync: binds SyncService and starts the adapter through its binder. */
    public static void runSync(Application app) throws Exception {
        runSync(app, null);
    }

    private void runSync() throws Exception {
        runSync(app, null);
    }

    /**
     * beforeServiceEnds runs after the adapter reports finished but before the service is
     * destroyed, so a caller can check state that lasts until the service ends.
     */
    private static void runSync(Application app, Runnable beforeServiceEnds) throws Exception {
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        // onBind with the android.content.SyncAdapter action returns the adapter's binder;
        // wrapping it as ISyncAdapter lets the test call startSync as the system does.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.get().onBind(new Intent("android.content.SyncAdapter")));
        // Counted down once, by onFinished; the loop below waits on it.
        CountDownLatch finished = new CountDownLatch(1);
        Bundle extras = new Bundle();
        // SYNC_EXTRAS_MANUAL marks the run as user-requested, as a manual requestSync does.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // the adapter takes sync requests from the system's uid only
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // The account below is null until login has stored a user, so callers sign in first.
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
                // the system watches for a stalled sync here
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                finished.countDown();
            }
        }, AUTHORITY, AccountHelper.CreateSyncAccount(app), extras);
        // Restores the default calling identity right after startSync, so later binder calls in
        // the test no longer carry the system uid.
        ShadowBinder.reset();
        // At most 1200 waits of 50 ms each, 60 seconds in all, idling the main looper between
        // waits so work the sync posts to the main thread gets run.
        for (int i = 0; i < 1200 && !finished.await(50, TimeUnit.MILLISECONDS); i++) {
            ShadowLooper.idleMainLooper();
        }
        // A count of zero means onFinished ran; otherwise the minute ran out and this message
        // fails the test.
        assertEquals("sync did not finish", 0, finished.getCount());
        if (beforeServiceEnds != null) {
            beforeServiceEnds.run();
        }
        // The first test expects the progress bar GONE only once this has run.
        service.destroy();
    }

    /**
     * Sync types of the SyncLog rows whose result equals success, in the order the controller
     * returns them; tests compare the list's toString, for example "[TEAM]".
     */
    private List<SyncType> logged(boolean success) {
        List<SyncType> types = new ArrayList<>();
        for (SyncLog log : db.getController(DbControllerSyncLog.class).get(null)) {
            if (log.isSyncSuccessResult() == success) {
                types.add(log.getSyncType());
            }
        }
        return types;
    }

    @Test
    public void syncIntoAnEmptyDatabaseBringsTheServersData() throws Exception {
        // Builds the main screen from signIn's intent so its progress bar is on hand while the
        // sync runs.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup();
        View progress = main.get().findViewById(R.id.syncProgressBar);
        assertEquals(0, db.getController(DbControllerAnimal.class).get(null).length);

        // The bar must be visible while the service lives and gone once it has ended.
        runSync(app, () -> assertEquals(View.VISIBLE, progress.getVisibility()));

        assertEquals(View.GONE, progress.getVisibility());
        // Row counts the first download must produce from the server's data; later tests rely on
        // the same 3 herds and 6 animals being present.
        assertEquals(2, db.getController(DbControllerTeam.class).get(null).length);
        assertEquals(3, db.getController(DbControllerHerd.class).get(null).length);
        assertEquals(6, db.getController(DbControllerAnimal.class).get(null).length);
        assertEquals(2, db.getController(DbControllerVisit.class).get(null).length);
        assertEquals(3, db.getController(DbControllerHoofTrimCow.class).get(null).length);
        assertEquals(4, db.getController(DbControllerLimb.class).get(null).length);
        assertEquals(3, db.getController(DbControllerLesion.class).get(null).length);
        List<SyncType> ok = logged(true);
        // Every downloaded type must log a success; the failure list's toString is the message, so
        // a failing run shows which types failed.
        assertTrue(ok.toString(), ok.contains(SyncType.TEAM) && ok.contains(SyncType.HERD) && ok.contains(SyncType.ANIMAL)
                && ok.contains(SyncType.VISIT) && ok.contains(SyncType.HOOF_TRIM));
        assertEquals(logged(false).toString(), 0, logged(false).size());
        main.pause().stop().destroy();
    }

    @Test
    public void dirtyAnimalAndTrimMadeOnTheDeviceGoUpAndComeBackClean() throws Exception {
        TestSupport.signIn();
        runSync();
        // The prefix plus the clock's last nine digits gives a tag unlikely to match one from the
        // server or an earlier test.
        String tag = "AT" + (System.currentTimeMillis() % 1000000000L);
        // Start of today, shared by the visit and both trims so they fall on the same day.
        DateTime day = new LocalDate().toDateTimeAtStartOfDay();

        // saved as the add-animal form, the date picker and the trim editor save them
        Animals cow = new Animals();
        cow.setHerdId(101L);
        cow.setEartag(tag);
        cow.setNumber(77);
        cow.setDirty(true);
        db.getController(DbControllerAnimal.class).insert(cow);
        // A second dirty cow whose eartag AT000012346 the server already knows; after the sync it
        // must stay dirty and be recorded as a duplicate.
        Animals clash = new Animals();
        clash.setHerdId(101L);
        clash.setEartag("AT000012346");
        clash.setNumber(78);
        clash.setDirty(true);
        db.getController(DbControllerAnimal.class).insert(clash);
        // Reloaded by eartag to get the local id the insert assigned, which the trim references.
        cow = db.getController(DbControllerAnimal.class).getByEartag(101L, tag);

        Visit visit = new Visit();
        visit.setHerdId(101L);
        visit.setVisitDate(day);
        visit.setDirty(true);
        // insertVisit returns the new row id, kept so the trim can point at the visit locally.
        visit.setId(db.getController(DbControllerVisit.class).insertVisit(visit));

        HoofTrimCow trim = new HoofTrimCow();
        trim.setHerdId(101L);
        // The trim refers to its cow and visit only by local ids; the sync must fill in their
        // server ids after uploading them, as asserted below.
        trim.setAnimalLocalId(cow.getLocalId());
        trim.setVisitLocalId(visit.getId());
        trim.setVisitDate(day);
        trim.setTrimmer("Anna Trimmer");
        trim.setDirty(true);
        trim.setLocalId(db.getController(DbControllerHoofTrimCow.class).insertTrim(trim));
        HoofTrimLimb limb = new HoofTrimLimb();
        limb.setTrimLocalId(trim.getLocalId());
        limb.setLimbType(0);
        limb.setTreatmentType(1);
        limb.setDirty(true);
        limb.setLocalId(db.getController(DbControllerLimb.class).insertLimb(limb));
        // Two lesions of different types on one limb; the later checks need their types to differ
        // and both to get server ids.
        for (int type : new int[]{13, 4}) {
            HoofTrimLesion lesion = new HoofTrimLesion();
            lesion.setLimbLocalId(limb.getLocalId());
            lesion.setLesionType(type);
            lesion.setSeverity(2);
            lesion.setDirty(true);
            db.getController(DbControllerLesion.class).insertLesion(lesion);
        }
        // the trimmer's other device has saved a trim on that day already: its visit comes down first
        HoofTrimCow other = new HoofTrimCow();
        other.setHerdId(101L);
        other.setAnimalServerId(1003L);
        other.setVisitDate(day);
        // blockingFirst waits for the server's reply, so this trim exists there before the sync
        // starts.
        AnimalRestClient.getAnimalApiService(((App) app).getAuthToken(), app).saveHoofTrim(other).blockingFirst();

        runSync();

        cow = db.getController(DbControllerAnimal.class).getByEartag(101L, tag);
        assertFalse(cow.isDirty());
        assertTrue(cow.getServerId() > 0);
        // Dirty rows left after the sync; only the clashing cow may remain.
        Animals[] dirty = db.getController(DbControllerAnimal.class).get(new FilterBuilder().and("Dirty", Filter.Operation.EQUALS, true, false));
        assertEquals(1, dirty.length);
        assertEquals("AT000012346", dirty[0].getEartag());
        assertNotNull(db.getController(DbControllerDuplicatedAnimal.class).getByEartag(101L, "AT000012346"));
        trim = db.getController(DbControllerHoofTrimCow.class).getByLocalId(trim.getLocalId());
        assertFalse(trim.isDirty());
        assertNotNull(trim.getId());
        // The trim must now carry the cow's new server id and the visit's server id, linking the
        // uploaded child to its uploaded parents.
        assertEquals(cow.getServerId(), trim.getAnimalServerId());
        visit = db.getController(DbControllerVisit.class).getById(visit.getId());
        assertFalse(visit.isDirty());
        assertEquals(visit.getServerId(), trim.getHoofTrimVisitId());
        // Children are found by the local id of their parent; the limb and both lesions must get
        // server ids above zero.
        HoofTrimLimb[] limbs = db.getController(DbControllerLimb.class).get(new FilterBuilder().and("TrimLocalId", Filter.Operation.EQUALS, trim.getLocalId(), false));
        assertEquals(1, limbs.length);
        assertTrue(limbs[0].getId() > 0);
        HoofTrimLesion[] lesions = db.getController(DbControllerLesion.class).get(new FilterBuilder().and("LimbLocalId", Filter.Operation.EQUALS, limbs[0].getLocalId(), false));
        assertEquals(2, lesions.length);
        assertTrue(lesions[0].getLesionType() != lesions[1].getLesionType());
        assertTrue(lesions[0].getServerId() > 0 && lesions[1].getServerId() > 0);
        assertEquals(logged(false).toString(), 0, logged(false).size());
    }

    /**
     * Lists each link with a non-zero team as "team-herd #id"; the row id makes the comparison
     * fail if a later sync deletes and reinserts the links even with the same pairs.
     */
    private String teamLinks() {
        List<String> links = new ArrayList<>();
        for (TeamHerd link : db.getController(DbControllerTeamHerd.class).get(null)) {
            if (link.getTeamId() != 0) {
                links.add(link.getTeamId() + "-" + link.getHerdId() + " #" + link.getId());
            }
        }
        return links.toString();
    }

    @Test
    public void aSecondSyncKeepsTheTeamLinksAndAnAnimalEditedOnTheDevice() throws Exception {
        TestSupport.signIn();
        runSync();
        // Snapshot after the first sync, compared after the second.
        String links = teamLinks();
        // another device renames the cow on the server, while this one, offline, gives her another number
        Animals there = db.getController(DbControllerAnimal.class).getByEartag(102L, "AT000022001");
        there.setName("Frida");
        // The rename goes to the server through the REST client and is never written to the local
        // row.
        AnimalRestClient.getAnimalApiService(((App) app).getAuthToken(), app).updateExistingAnimal(there.getServerId(), there).blockingFirst();
        Animals cow = db.getController(DbControllerAnimal.class).getByEartag(102L, "AT000022001");
        cow.setNumber(6);
        cow.setDirty(true);
        // Saving with Dirty set marks the local edit for upload; the sync must keep number 6
        // rather than let the server's copy overwrite it.
        db.getController(DbControllerAnimal.class).updateByLocalId(cow, cow.getLocalId());

        runSync();

        cow = db.getController(DbControllerAnimal.class).getByEartag(102L, "AT000022001");
        assertEquals(Integer.valueOf(6), cow.getNumber());
        assertFalse(cow.isDirty());
        assertEquals(links, teamLinks());
        assertEquals(logged(false).toString(), 0, logged(false).size());
    }

    @Test
    public void aSyncWithTheServersOutOfReachRunsEveryControllerAndKeepsTheUploadsDirty() throws Exception {
        TestSupport.signIn();
        runSync();
        Animals cow = new Animals();
        cow.setHerdId(101L);
        cow.setEartag("AT" + (System.currentTimeMillis() % 1000000000L));
        cow.setNumber(77);
        cow.setDirty(true);
        db.getController(DbControllerAnimal.class).insert(cow);

        // The property stub.unreachable makes the server calls fail for this sync; finally clears
        // it even when the sync fails.
        System.setProperty("stub.unreachable", "true");
        try {
            runSync();
        } finally {
            System.clearProperty("stub.unreachable");
        }

        // The exact string fixes the order and count of failed entries per controller, showing
        // each of these controllers still ran after an earlier one failed; the new cow stays the
        // only dirty animal.
        assertEquals("[ANIMAL, ANIMAL, ANIMAL, VISIT, VISIT, VISIT, HOOF_TRIM, HOOF_TRIM, HOOF_TRIM]", logged(false).toString());
        assertEquals(1, db.getController(DbControllerAnimal.class).get(new FilterBuilder().and("Dirty", Filter.Operation.EQUALS, true, false)).length);
    }

    /** A JWT that expires in the given seconds, which the stand-in never issued. */
    private static String foreignToken(long seconds) {
        // exp is now plus the given seconds, in epoch seconds; checkToken multiplies it by 1000
        // and renews unless it is still more than 300000 ms away after the margin.
        String payload = "{\"exp\":" + (System.currentTimeMillis() / 1000 + seconds) + "}";
        // getExpiryMillis splits on dots and decodes only the middle segment, so the other two
        // just need to be present.
        return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".x";
    }

    @Test
    public void syncWithARefusedTokenEndsWithTheControllersFailures() throws Exception {
        TestSupport.signIn();
        runSync();
        int logs = db.getController(DbControllerSyncLog.class).get(null).length;
        // An hour left is far beyond the five-minute margin, so checkToken keeps this token, the
        // sync sends it and the server refuses it.
        SharedPreferenceController.saveToPreferences(app, LoginActivity.ARG_CURRENT_TOKEN, foreignToken(3600));

        runSync();

        // The refused sync adds only failures: the success count is unchanged, and the herds and
        // animals from the first sync stay in place.
        assertEquals("[ANIMAL, ANIMAL, ANIMAL, VISIT, VISIT, VISIT, HOOF_TRIM, HOOF_TRIM, HOOF_TRIM]", logged(false).toString());
        assertEquals(logs, logged(true).size());
        assertEquals(3, db.getController(DbControllerHerd.class).get(null).length);
        assertEquals(6, db.getController(DbControllerAnimal.class).get(null).length);
    }

    @Test
    public void aTokenAboutToExpireIsRenewedBeforeTheSync() throws Exception {
        TestSupport.signIn();
        // AccountHelper.checkToken renews a token that expires within five minutes
        String stale = foreignToken(60);
        SharedPreferenceController.saveToPreferences(app, LoginActivity.ARG_CURRENT_TOKEN, stale);

        runSync();

        String renewed = SharedPreferenceController.getStringFromPreferences(app, LoginActivity.ARG_CURRENT_TOKEN, "");
        assertFalse(renewed.equals(stale));
        // checkToken writes the new id token to preferences and to AccountManager under
        // PARAM_TOKEN_TYPE_BASE; both must match.
        assertEquals(renewed, AccountManager.get(app).peekAuthToken(AccountHelper.CreateSyncAccount(app), LoginActivity.PARAM_TOKEN_TYPE_BASE));
        assertEquals(logged(false).toString(), 0, logged(false).size());
        assertEquals(6, db.getController(DbControllerAnimal.class).get(null).length);
    }

    private int queueRows() {
        return db.getController(DbControllerQueue.class).get(null).length;
    }

    private int syncRequests() {
        // Passing true makes Robolectric create the status record when absent, so this returns 0
        // before any request instead of failing.
        return ShadowContentResolver.getStatus(AccountHelper.CreateSyncAccount(app), AUTHORITY, true).syncRequests;
    }

    /** Waits until a sync beyond the given count has been requested. */
    private void awaitSyncRequest(int before) throws InterruptedException {
        // Polls up to 100 rounds of runFor(50); the assertion then needs exactly one new request,
        // so a duplicate request fails too.
        for (int i = 0; i < 100 && syncRequests() == before; i++) {
            TestSupport.runFor(50);
        }
        assertEquals(before + 1, syncRequests());
    }

    @Test
    public void syncNowQueuesAManualSyncWhoseRowTheSyncRemoves() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup();
        runSync();
        assertEquals(0, queueRows());
        int requests = syncRequests();

        // Dispatches the Sync now menu item as a tap would.
        Shadows.shadowOf(main.get()).clickMenuItem(R.id.syncNow);

        awaitSyncRequest(requests);
        // The recorded request must carry SYNC_EXTRAS_MANUAL.
        assertTrue(ShadowContentResolver.getStatus(AccountHelper.CreateSyncAccount(app), AUTHORITY).syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        // Sync now leaves one queue row; the next sync must remove it from the table and from
        // QueueJob's lstQueue in memory.
        assertEquals(1, queueRows());
        runSync();
        assertEquals(0, queueRows());
        assertTrue(QueueJob.getInstance(app).lstQueue.isEmpty());
        main.pause().stop().destroy();
    }

    /**
     * Hands a connectivity change to the receivers App registered for it, on the main thread as the system does
     * (Robolectric's own delivery needs Guava's failureaccess, which the class path lacks).
     */
    private void connectionChanged() {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int receivers = 0;
        // Calls each registered receiver whose filter has CONNECTIVITY_ACTION directly; exactly
        // one must exist, so a second registration or none fails.
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(intent.getAction())) {
                wrapper.getBroadcastReceiver().onReceive(wrapper.getContext(), intent);
                receivers++;
            }
        }
        assertEquals(1, receivers);
    }

    private static long receiverThreads() {
        // Counts live threads named NetworkReceiverThread, which the connection handling runs on.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("NetworkReceiverThread")).count();
    }

    @Test
    public void aConnectionRunsOfflineRowsOrQueuesASyncWhenTheLastIsOld() throws Exception {
        TestSupport.signIn();
        runSync();
        // Taken before the connection changes so the final check can require exactly one new
        // receiver thread.
        long threads = receiverThreads();
        int requests = syncRequests();
        // a screen's offline save
        Queue offline = new Queue();
        // An AUTOMATIC_SYNC row at high priority in TO_DO state; added offline it must not request
        // a sync by itself, as the unchanged count after runFor(200) shows.
        offline.setType(QueueConstants.AUTOMATIC_SYNC);
        offline.setPriority(QueueConstants.HIGH_PRIORITY);
        offline.setStatus(QueueConstants.TO_DO);
        offline.setTime(new DateTime());
        QueueJob.getInstance(app).addToTheQueueOffline(offline);
        TestSupport.runFor(200);
        assertEquals(requests, syncRequests());

        // A connection change picks up the offline row and requests a sync; running that sync
        // empties the queue.
        connectionChanged();
        awaitSyncRequest(requests);
        runSync();
        assertEquals(0, queueRows());

        // the last sync is fresh: a connection queues nothing
        connectionChanged();
        TestSupport.runFor(500);
        assertEquals(requests + 1, syncRequests());
        assertEquals(0, queueRows());

        // the last sync is two hours old
        db.getController(DbControllerSyncLog.class).delete(null);
        SyncLog old = new SyncLog();
        old.setSyncDate(new DateTime().minusHours(2));
        old.setSyncType(SyncType.TEAM);
        old.setSyncSuccessResult(true);
        db.getController(DbControllerSyncLog.class).insert(old);
        connectionChanged();
        awaitSyncRequest(requests + 1);
        assertEquals(QueueConstants.AUTOMATIC_SYNC, db.getController(DbControllerQueue.class).get(null)[0].getType());
        // the three changes share one thread
        assertEquals(threads + 1, receiverThreads());
    }

    @Test
    public void aDatabaseFromBeforeVersion15IsUpgradedAndLogsSyncResults() throws Exception {
        // Writes, at DatabaseHelper's path, a SyncLog table with no success column and
        // user_version 14; the first controller access opens it through the helper, which must
        // upgrade it so the insert and the success filter work.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME), null);
        old.execSQL("CREATE TABLE SyncLog(Id INTEGER PRIMARY KEY, HerdId INTEGER, SyncDate TEXT, SyncType INTEGER)");
        old.setVersion(14);
        old.close();
        SyncLog log = new SyncLog();
        log.setSyncDate(new DateTime());
        log.setSyncType(SyncType.TEAM);
        log.setSyncSuccessResult(true);

        db.getController(DbControllerSyncLog.class).insert(log);

        assertEquals("[TEAM]", logged(true).toString());
    }

    @Test
    public void appEnqueuesThePeriodicSync() throws Exception {
        // The App itself enqueues unique work named SyncWorkManager; one entry still ENQUEUED
        // means it was registered once and has not run yet.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncWorkManager").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
