package com.cyvevo.accutrim.auth0;

import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;

/**
 * Posted when a login succeeded: the user's profile and the tokens it got.
 */
public class AuthenticationEvent {
    private final UserProfile profile;
    private final Credentials token;

    public AuthenticationEvent(UserProfile profile, Credentials token) {
        this.profile = profile;
        this.token = token;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public Credentials getToken() {
        return token;
    }
}
