package util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import java.nio.charset.StandardCharsets;

import model.Auth0RefresResponse;
import model.Auth0RefreshRequest;
import model.DateTimeHelper;

import org.joda.time.DateTime;
import org.json.JSONObject;

import rest.Auth0RestClient;

/**
 * The logged-in account and its id token.
 */
public class AccountHelper {

    private static final String SYNC_AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";
    /**
     * A token that expires within this time is renewed already.
     */
    private static final long RENEW_MARGIN_MILLIS = 5 * 60 * 1000;

    /**
     * The account stored at login, added to AccountManager when missing and made syncable. Null
     * while nobody has logged in.
     */
    public static Account CreateSyncAccount(Context context) {
        String name = SharedPreferenceController.getStringFromPreferences(context, LoginActivity.ARG_CURRENT_USED_ACCOUNT, null);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Account account = new Account(name, LoginActivity.ACCOUNT_TYPE);
        // Does nothing when the account exists already.
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, SYNC_AUTHORITY, 1);
        return account;
    }

    /**
     * Renews the stored id token with the refresh token when it has expired or is about to, and
     * stores the new one where login stores it.
     */
    public static void checkToken(Context context) throws Exception {
        String token = SharedPreferenceController.getStringFromPreferences(context, LoginActivity.ARG_CURRENT_TOKEN, "");
        if (getExpiryMillis(token) - RENEW_MARGIN_MILLIS > System.currentTimeMillis()) {
            return;
        }

        String refreshToken = SharedPreferenceController.getStringFromPreferences(context, LoginActivity.ARG_REFRESH_TOKEN, null);
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Auth0RefreshRequest request = new Auth0RefreshRequest(context.getString(R.string.auth0_client_id), refreshToken, device);
        Auth0RefresResponse response = Auth0RestClient.getAuth0ApiService(token).refresh(request).blockingFirst();

        String idToken = response.getIdToken();
        AccountManager.get(context).setAuthToken(CreateSyncAccount(context), LoginActivity.PARAM_TOKEN_TYPE_BASE, idToken);
        SharedPreferenceController.saveToPreferences(context, LoginActivity.ARG_CURRENT_TOKEN, idToken);
        SharedPreferenceController.saveToPreferences(context, "LAST_REFRESH_TOKEN", DateTimeHelper.getDateString(new DateTime()));
    }

    /**
     * The exp claim of a JWT (seconds since the epoch in its base64url payload), in milliseconds.
     */
    private static long getExpiryMillis(String jwt) throws Exception {
        String payload = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
        return new JSONObject(payload).getLong("exp") * 1000;
    }
}
