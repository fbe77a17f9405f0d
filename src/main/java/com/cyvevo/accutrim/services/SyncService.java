/*
 * Android service that hosts one SyncAdapter shared by every instance and hands its binder to the
 * sync framework. Its lifetime brackets a sync: onCreate posts SyncStarted on the default EventBus
 * and stores SYNC_IN_PROGRESS as true, and onDestroy stores false and posts SyncStopped.
 */
package com.cyvevo.accutrim.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import org.greenrobot.eventbus.EventBus;

import services.SyncAdapter;

public class SyncService extends Service {
    private static final String TAG = "SyncService";
    private static final Object syncAdapterLock = new Object();
    /**
     * Static, so it outlives any one service instance and is built at most once per process.
     */
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");

        EventBus.getDefault().post(new GeneralEvents.SyncStarted());
        SharedPreferenceController.saveToPreferences(getApplicationContext(), "SYNC_IN_PROGRESS", true);

        // The lock keeps two onCreate calls on different threads from each building an adapter.
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("SERVICE  SYNC", "START COMMAND");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed");

        SharedPreferenceController.saveToPreferences(getApplicationContext(), "SYNC_IN_PROGRESS", false);
        EventBus.getDefault().post(new GeneralEvents.SyncStopped());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Set in onCreate, which Android runs before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
