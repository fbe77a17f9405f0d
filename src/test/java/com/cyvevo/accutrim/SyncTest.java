package com.cyvevo.accutrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.cyvevo.accutrim.services.SyncService;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHerd;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerLesion;
import database.controllers.DbControllerLimb;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerTeam;
import database.controllers.DbControllerVisit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.SyncLog;
import model.SyncType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;

import util.AccountHelper;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final String AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

    private Application app;
    private DbControllerFactory db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DbControllerFactory(app);
    }

    /** Runs a manual sync as the system does after requestSync: binds SyncService and starts the adapter through its binder. */
    private SyncResult runSync() throws Exception {
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.get().onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch finished = new CountDownLatch(1);
        SyncResult[] result = new SyncResult[1];
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
                // the system watches for a stalled sync here
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
                finished.countDown();
            }
        }, AUTHORITY, AccountHelper.CreateSyncAccount(app), extras);
        ShadowBinder.reset();
        for (int i = 0; i < 1200 && !finished.await(50, TimeUnit.MILLISECONDS); i++) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("sync did not finish", result[0]);
        service.destroy();
        return result[0];
    }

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
        TestSupport.signIn();
        assertEquals(0, db.getController(DbControllerAnimal.class).get(null).length);

        runSync();

        assertEquals(2, db.getController(DbControllerTeam.class).get(null).length);
        assertEquals(3, db.getController(DbControllerHerd.class).get(null).length);
        assertEquals(6, db.getController(DbControllerAnimal.class).get(null).length);
        assertEquals(2, db.getController(DbControllerVisit.class).get(null).length);
        assertEquals(3, db.getController(DbControllerHoofTrimCow.class).get(null).length);
        assertEquals(4, db.getController(DbControllerLimb.class).get(null).length);
        assertEquals(3, db.getController(DbControllerLesion.class).get(null).length);
        List<SyncType> ok = logged(true);
        assertTrue(ok.toString(), ok.contains(SyncType.TEAM) && ok.contains(SyncType.HERD) && ok.contains(SyncType.ANIMAL)
                && ok.contains(SyncType.VISIT) && ok.contains(SyncType.HOOF_TRIM));
        assertEquals(logged(false).toString(), 0, logged(false).size());
    }
}
