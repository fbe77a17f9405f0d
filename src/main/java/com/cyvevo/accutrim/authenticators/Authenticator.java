/*
 * Answers the Android account manager for this app's account type. Adding an account, or asking
 * for a token that is not cached, returns a bundle holding a LoginActivity intent instead of a
 * result. A cached token is returned directly. Other operations either throw, return null, or
 * report that no feature is present.
 */
package com.cyvevo.accutrim.authenticators;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvevo.accutrim.activities.LoginActivity;

/**
 * The app's account authenticator: new accounts and missing tokens are sent to LoginActivity,
 * and a stored id token is handed out as the account's auth token.
 */
public class Authenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // A new account always needs a login, so the login intent is returned with
        // adding-new-account set to true.
        return loginIntentBundle(response, accountType, authTokenType, true);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // Only the token cached under PARAM_TOKEN_TYPE_BASE is consulted, whatever authTokenType
        // was asked for. peekAuthToken reads the account manager's cache and contacts no server.
        String authToken = AccountManager.get(context).peekAuthToken(account, LoginActivity.PARAM_TOKEN_TYPE_BASE);
        if (TextUtils.isEmpty(authToken)) {
            // A null or empty token both count as missing. The requested type goes to the login
            // screen with adding-new-account false, because the account already exists.
            return loginIntentBundle(response, account.type, authTokenType, false);
        }
        // The name and type let the caller match the token to the account it asked about.
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Every feature query is answered false, whichever features are named, including an empty
        // array.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * Builds the login redirect shared by addAccount and getAuthToken. They differ only in the
     * account type source and the adding-new-account flag.
     */
    private Bundle loginIntentBundle(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                     boolean addingNewAccount) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.ARG_ACCOUNT_TYPE, accountType);
        intent.putExtra(LoginActivity.ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(LoginActivity.ARG_IS_ADDING_NEW_ACCOUNT, addingNewAccount);
        // The caller's response object travels in the intent under the standard key, so the
        // started screen can reach it.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        // A bundle holding KEY_INTENT tells the account manager to launch that intent rather than
        // treat the bundle as a final result.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
