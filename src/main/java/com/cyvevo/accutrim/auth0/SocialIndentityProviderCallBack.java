package com.cyvevo.accutrim.auth0;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.AuthenticationCallback;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.cyvevo.accutrim.R;

import de.greenrobot.event.EventBus;

/**
 * Result of a web (Google / Windows) login. Like the password login, it fetches the user's
 * profile and posts an AuthenticationEvent, or an ErrorEvent, on the login screen's bus from the
 * UI thread.
 */
public class SocialIndentityProviderCallBack implements AuthCallback {
    private final EventBus eventBus;
    private final AuthenticationAPIClient client;
    private final Activity activity;

    /**
     * The device id already travels in the web login's parameters, so it is not used here.
     */
    public SocialIndentityProviderCallBack(EventBus eventBus, AuthenticationAPIClient client, String device, Activity activity) {
        this.eventBus = eventBus;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Dialog dialog) {
        activity.runOnUiThread(() -> {
            dialog.show();
            eventBus.post(new ErrorEvent(R.string.login_failed_title, R.string.login_failed_message, null, null));
        });
    }

    @Override
    public void onFailure(@NonNull AuthenticationException error) {
        postError(error);
    }

    @Override
    public void onSuccess(@NonNull Credentials credentials) {
        // As in the password login, nothing is posted without an access token.
        if (credentials.getAccessToken() == null) return;

        client.userInfo(credentials.getAccessToken())
                .start(new AuthenticationCallback<UserProfile>() {
                    @Override
                    public void onFailure(AuthenticationException error) {
                        postError(error);
                    }

                    @Override
                    public void onSuccess(UserProfile payload) {
                        activity.runOnUiThread(() -> eventBus.post(new AuthenticationEvent(payload, credentials)));
                    }
                });
    }

    private void postError(AuthenticationException error) {
        activity.runOnUiThread(() -> eventBus.post(new ErrorEvent(R.string.login_failed_title, R.string.login_failed_message, error, error.getDescription())));
    }
}
