/*
 * Android service that exposes an Authenticator to the system: onCreate builds it and onBind hands
 * out its binder.
 */
package com.cyvevo.accutrim.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cyvevo.accutrim.authenticators.Authenticator;

public class AuthenticatorService extends Service {
    private static final String TAG = "AuthenticatorService";
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        Log.i(TAG, "Service Created");
        authenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service Destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so authenticator is already set here.
        return authenticator.getIBinder();
    }
}
