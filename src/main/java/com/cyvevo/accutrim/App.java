package com.cyvevo.accutrim;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import androidx.startup.AppInitializer;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManagerInitializer;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.bugsnag.android.EndpointConfiguration;
import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.util.SharedPreferenceController;
import com.cyvevo.accutrim.workmanager.SyncWorkManager;

import broadcastreceivers.NetworkChangeReceiver;

import database.dataprovider.ApiServiceBroker;

import java.util.concurrent.TimeUnit;

import logs.DebugLogTree;
import logs.FileLoggingTree;

import rest.AnimalRestClient;
import rest.BackOfficeRestClient;

import timber.log.Timber;

/**
 * The application: starts logging, crash reporting, the periodic sync and the network watcher,
 * and hands out the stored token and the services built with it.
 */
public class App extends Application {

    private static final String SYNC_WORK = "SyncWorkManager";

    @Override
    public void onCreate() {
        super.onCreate();
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new DebugLogTree());
        }
        // Writes the log file that "send logs" mails.
        Timber.plant(new FileLoggingTree(this));

        // The API key comes from the manifest meta-data com.bugsnag.android.API_KEY.
        Configuration config = Configuration.load(this);
        String bugsnagUrl = System.getProperty("accutrim.bugsnag.url");
        if (bugsnagUrl != null) {
            config.setEndpoints(new EndpointConfiguration(bugsnagUrl + "/notify", bugsnagUrl + "/sessions"));
        }
        Bugsnag.start(this, config);

        // Each run only queues an automatic sync; 15 minutes is the shortest period allowed.
        // AppInitializer hands out the WorkManager that the manifest's startup provider made, or
        // makes it where the host starts providers only on first use.
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class).enqueueUniquePeriodicWork(SYNC_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(SyncWorkManager.class, 15, TimeUnit.MINUTES).build());

        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The id token stored at login, or "" when there is none.
     */
    public String getAuthToken() {
        return SharedPreferenceController.getStringFromPreferences(this, LoginActivity.ARG_CURRENT_TOKEN, "");
    }

    public void resetAuthToken() {
        SharedPreferenceController.removeFromPreferences(this, LoginActivity.ARG_CURRENT_TOKEN);
    }

    /**
     * Logout: drops the stored id and refresh tokens.
     */
    public void clearTokens() {
        resetAuthToken();
        SharedPreferenceController.removeFromPreferences(this, LoginActivity.ARG_REFRESH_TOKEN);
    }

    public String getCurrentAccount() {
        return SharedPreferenceController.getStringFromPreferences(this, LoginActivity.ARG_CURRENT_USED_ACCOUNT, "");
    }

    public ApiServiceBroker getMainApiService(String token) {
        return new ApiServiceBroker(this,
                AnimalRestClient.getAnimalApiService(token, this),
                BackOfficeRestClient.getBackofficeApiService(token, this),
                token);
    }
}
