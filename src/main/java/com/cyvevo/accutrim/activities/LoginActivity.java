/*
 * Login screen that authenticates through Auth0, either with username and password or with a
 * Google or Windows web login, and then registers the user as an Android account. Auth0 callbacks
 * post an ErrorEvent or an AuthenticationEvent on a private EventBus, which is registered only
 * between onStart and onStop, and the onEventMainThread handlers react to them on the UI thread.
 * On success a background task loads the user's teams and their orders from the back office and
 * counts orders whose end date has passed. Depending on that count it either warns and re-enables
 * the form, or stores the account and tokens, requests a sync and opens MainActivity. In either
 * case it queues an automatic sync if the sync queue is empty. disableLoginButtons and
 * enableLoginButtons bracket every login attempt.
 */
package com.cyvevo.accutrim.activities;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.AuthenticationCallback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.auth0.api.ParameterBuilder;
import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.auth0.AuthenticationEvent;
import com.cyvevo.accutrim.auth0.ErrorEvent;
import com.cyvevo.accutrim.auth0.SocialIndentityProviderCallBack;
import com.cyvevo.accutrim.databinding.ActivityLoginAuth0Binding;
import com.cyvevo.accutrim.domain.Authentication;
import com.cyvevo.accutrim.util.PermissionHelper;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.DateTimeHelper;
import model.Order;
import model.Queue;
import model.Team;

import org.joda.time.DateTime;

import queue.QueueConstants;
import queue.QueueInterface;
import queue.QueueJob;

import rest.BackOfficeApiService;
import rest.BackOfficeRestClient;
import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

import util.AccountHelper;

public class LoginActivity extends AccountAuthenticatorActivity implements QueueInterface {

    /**
     * Request code passed to the GET_ACCOUNTS permission check at the end of onCreate.
     */
    private static int ARG_PERMISSION_RESUEST = 1;
    public static String ARG_ACCOUNT_TYPE = "com.cyvevo.cyvevo.account_type";
    public static String ARG_AUTH_TYPE = "com.cyvevo.cyvevo.auth_token_type";
    public static String ARG_IS_ADDING_NEW_ACCOUNT = "com.cyvevo.cyvevo.is_adding_new_account";

    public static String ARG_CURRENT_TOKEN = "com.cyvevo.cyvevo.currentToken";
    public static String ARG_REFRESH_TOKEN = "com.cyvevo.cyvevo.refreshToken";

    /**
     * Account type for every account this screen creates or looks up in AccountManager, and the
     * type put into the result intent.
     */
    public static String ACCOUNT_TYPE = "com.cyvevo.accutrim";
    public static String ARG_CURRENT_USED_ACCOUNT = "com.cyvevo.cyvevo.currentUsedAccount";
    public static String ARG_CALLER_UID = "com.cyvevo.cyvevo.current_uid";
    public static String PARAM_REFRESH_TOKEN = "com.cyvevo.cyvevo.refreshtoken";
    /**
     * Token type under which the Auth0 id token is stored on the account.
     */
    public static String PARAM_TOKEN_TYPE_BASE = "com.cyvevo.cyvevo.authtoken";
    public static String PARAM_TOKEN_TYPE_OLD = "com.cyvevo.cyvevo.oldtoken";
    /**
     * Holds the same string as PARAM_REFRESH_TOKEN, so the result-intent extra key and the account
     * token type are one value.
     */
    public static String PARAM_TOKEN_TYPE_REFRESH = "com.cyvevo.cyvevo.refreshtoken";

    private EventBus eventBus;
    private AuthenticationAPIClient client;
    /**
     * ANDROID_ID of the device, sent with the password login; it stays null until onCreate reads
     * it.
     */
    private String device = null;
    private ActivityLoginAuth0Binding binding;

    public static final String DARK_MODE  = "darkMode";
    public static final String DEFAULT_MODE  = "defaultMode";

    private boolean darkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginAuth0Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Theme choice: darkMode forces night mode; otherwise DEFAULT_MODE selects follow-system,
        // and with neither flag set night mode is off.
        darkMode =
                SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), DARK_MODE, false);

        if(darkMode){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {

            boolean defaultMode =
                    SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), DEFAULT_MODE, false);

            if(defaultMode){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

        }

        eventBus = new EventBus();

        // Clears the stored BigDataToken to an empty string every time this screen is created.
        SharedPreferenceController.saveToPreferences(getApplicationContext(), "BigDataToken", "");

        // Getting a unique device ID
        device = Settings.Secure.getString( getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The domain can be overridden by the accutrim.auth0.domain system property; without it
        // the string resource is used.
        Auth0 account = new Auth0(getString(R.string.auth0_client_id), System.getProperty("accutrim.auth0.domain", getString(R.string.auth0_domain_name)));

        client = new AuthenticationAPIClient(account);

        // Shared by both social logins; "prompt" set to "login" asks the provider to show its
        // login step again instead of reusing a session, and offline_access in the scope requests
        // a refresh token.
        Map<String, Object> authenticationParams = ParameterBuilder.newBuilder()
                .set("device", device)
                .set("scope", "openid email name profile perms offline_access app_metadata")
                .set("prompt", "login")
                .asDictionary();

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first button only plays the header animation that reveals the credential
                // form; it sends no request itself.
                login();

            }
        });

        // One callback instance serves both social logins and reports through the same eventBus as
        // the password login.
        SocialIndentityProviderCallBack callback = new SocialIndentityProviderCallBack(eventBus, client, Settings.Secure.getString( getContentResolver(),
                Settings.Secure.ANDROID_ID), this);
        binding.btnSendCredentials.setOnClickListener(view -> {
            // Taps are ignored while btnLogin is disabled.
            if (!binding.btnLogin.isEnabled()) {
                return;
            }

            disableLoginButtons();

            String username = binding.txtMail.getText().toString();

            String password = binding.txtPassword.getText().toString();
            if (username != null && (!"".equals(username.trim()))) {
                // Stores the trimmed username, not the password, under the key LAST_USED_PASSWORD.
                SharedPreferenceController.saveToPreferences(this, "LAST_USED_PASSWORD", username.trim());
            }
            // An empty username or password sends nothing and just re-enables the controls that
            // were disabled above.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                client.login(username, password, "Username-Password-Authentication")
                        .setScope("openid email name profile perms offline_access app_metadata")
                        .setDevice(device)
                        .start(new AuthenticationCallback<Credentials>() {
                            @Override
                            public void onFailure(final AuthenticationException error) {
                                // Auth0 callbacks can arrive off the UI thread, so each post is
                                // wrapped in runOnUiThread before it reaches eventBus.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventBus.post(new ErrorEvent(R.string.login_failed_title, R.string.login_failed_message, error, error.getDescription()));
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Credentials credentials) {
                                if (credentials.getAccessToken() == null) return;

                                // A second request is needed because the credentials carry no
                                // profile; the email used as the account name comes from userInfo,
                                // fetched with the access token.
                                client.userInfo(credentials.getAccessToken())
                                        .start(new AuthenticationCallback<UserProfile>() {
                                            @Override
                                            public void onFailure(final AuthenticationException error) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        eventBus.post(new ErrorEvent(R.string.login_failed_title, R.string.login_failed_message, error, error.getDescription()));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(UserProfile payload) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Carries both the profile and the credentials,
                                                        // since the handler needs the email together with
                                                        // the id and refresh tokens.
                                                        eventBus.post(new AuthenticationEvent(payload, credentials));
                                                    }
                                                });
                                            }
                                        });
                            }
                        });
            } else {
                enableLoginButtons();
            }
        });

        binding.btnGooglePlusLogin.setOnClickListener(
                view -> WebAuthProvider.init(account).withParameters(authenticationParams).withScheme(getString(R.string.auth0_scheme)).withConnection("google-oauth2").start(LoginActivity.this, callback));

        binding.btnWindowsLogin.setOnClickListener(
                view -> WebAuthProvider.init(account).withParameters(authenticationParams).withScheme(getString(R.string.auth0_scheme)).withConnection("windowslive").start(LoginActivity.this, callback));

        // Asks for GET_ACCOUNTS, which the AccountManager lookups in finishLogin rely on.
        PermissionHelper.checkAndSetPermissionsNeeded(new String[] { "android.permission.GET_ACCOUNTS" },this,ARG_PERMISSION_RESUEST);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration matches onStop, so the onEventMainThread handlers receive events only while
        // the activity is started.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, including the return from a web login, re-enables the form; success
        // or failure is still reported through the events.
        enableLoginButtons();
    }

    private void disableLoginButtons() {
        binding.btnSendCredentials.setEnabled(false);
        binding.btnGooglePlusLogin.setEnabled(false);
        binding.txtMail.setEnabled(false);
        binding.txtPassword.setEnabled(false);
        binding.btnWindowsLogin.setEnabled(false);
    }

    private void enableLoginButtons() {
        binding.btnSendCredentials.setEnabled(true);
        binding.btnGooglePlusLogin.setEnabled(true);
        binding.txtMail.setEnabled(true);
        binding.txtPassword.setEnabled(true);
        binding.btnWindowsLogin.setEnabled(true);
    }

    /**
     * Prefers the error's own description and falls back to the generic failure text, then
     * re-enables the form so the user can try again.
     */
    public void onEventMainThread(ErrorEvent errorEvent) {
        if (errorEvent.getDescription() != null) {
            Toast.makeText(LoginActivity.this, errorEvent.getDescription(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(LoginActivity.this, R.string.login_failed_message, Toast.LENGTH_LONG).show();
        }

        enableLoginButtons();
    }

    /**
     * Builds the result intent in the AccountManager extras shape that finishLogin later reads:
     * email as account name, id token as auth token, refresh token under PARAM_REFRESH_TOKEN.
     */
    public void onEventMainThread(AuthenticationEvent authenticationEvent) {
        final Intent result = new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, authenticationEvent.getProfile().getEmail());
        result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);


        result.putExtra(AccountManager.KEY_AUTHTOKEN, authenticationEvent.getToken().getIdToken());
        result.putExtra(PARAM_REFRESH_TOKEN, authenticationEvent.getToken().getRefreshToken());

        // Only getSessionId is read in this method, as the token for the back-office client; the
        // other fields are filled alongside it.
        final Authentication auth0 = new Authentication();
        auth0.setUserName(authenticationEvent.getProfile().getEmail());
        auth0.setSessionId(authenticationEvent.getToken().getIdToken());
        auth0.setSessionKey(authenticationEvent.getToken().getRefreshToken());
        // The form stays disabled until the background check ends, either by opening MainActivity
        // or through showWarningMessageAndUpdateButtonState.
        disableLoginButtons();
        // The back-office calls below block, so they run on an AsyncTask executor thread and not
        // on the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                //get the teams
                List<Team> teams = new ArrayList<>();

                //get the orders
                List<Order> orders = new ArrayList<>();

                FilterBuilder filterBuilder = new FilterBuilder();
                // The same filter is applied to every team's order request.
                filterBuilder.and("ProductId", Filter.Operation.EQUALS, 5, false);

                BackOfficeApiService service = BackOfficeRestClient.getBackofficeApiService(auth0.getSessionId(),getApplicationContext());

                // getTeams emits arrays; flatMap turns each array into single teams, and
                // blockingForEach holds this thread until the stream completes.
                service.getTeams()
                        .flatMap(teamArray -> Observable.fromArray(teamArray))
                        .blockingForEach(team -> teams.add(team));


                // One request per team, run one after another; orders from all teams are gathered
                // into a single list.
                for (Team team : teams) {

                    service.getOrderForTeam(team.getId(),filterBuilder.build())
                            .flatMap(orderArray -> Observable.fromArray(orderArray))
                            .blockingForEach(order -> orders.add(order));
                }

                int countExpiredOrders = 0;
                if (orders.size() > 0) {
                    for (Order order : orders) {
                        // Orders with no end date are never counted as expired.
                        if (order.getEndDate() != null && order.getEndDate().isBeforeNow())
                            countExpiredOrders++;
                    }
                }
                // Compares the count of expired orders with the count of teams. 2 teams with 2
                // expired orders shows the warning; 2 teams with 1 expired order, or no orders,
                // logs in.
                if (orders.size() > 0 && countExpiredOrders == teams.size()) {
                    showWarningMessageAndUpdateButtonState();
                } else {

                    // finishLogin and startActivity run on this background thread.
                    finishLogin(result);
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                // Runs after either branch, so an automatic sync is queued even when the warning
                // is shown, but only if the queue is null or empty.
                if(QueueJob.getInstance(getApplicationContext()).lstQueue == null
                        || QueueJob.getInstance(getApplicationContext()).lstQueue.size() == 0)
                    addToTheQueue(QueueConstants.AUTOMATIC_SYNC);

            }
        });


    }

    /**
     * Called from the background task, so the Toast and the control changes are posted to the UI
     * thread.
     */
    public void showWarningMessageAndUpdateButtonState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWarningMessage();
                enableLoginButtons();
            }
        });
    }

    public void showWarningMessage() {
        Toast.makeText(getApplicationContext(), R.string.no_access, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers the login with AccountManager and the app preferences, then asks for an immediate
     * sync.
     */
    private void finishLogin(Intent intent) {
        final String userName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

        ((App) getApplication()).resetAuthToken();
        final Account account;
        final AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        Account thisAccount = null;
        // Matches by account name (the email); if several share a name, the last one in the array
        // wins.
        for (Account acc : accounts) {
            if (acc.name.equals(userName)){
                thisAccount = acc;
            }
        }
        // A new account takes its type from the intent's KEY_ACCOUNT_TYPE extra, which
        // onEventMainThread sets to ACCOUNT_TYPE.
        account = thisAccount == null ? new Account(userName, intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)) : thisAccount;

        if (thisAccount == null) {
            // Added with no password and no extras; only the tokens set below are stored on it.
            accountManager.addAccountExplicitly(account, null, null);
        }

        // The refresh token is stored as a separate token type, so later code can read either
        // token from the same account.
        accountManager.setAuthToken(account, PARAM_TOKEN_TYPE_BASE, intent.getStringExtra(AccountManager.KEY_AUTHTOKEN));
        accountManager.setAuthToken(account, PARAM_TOKEN_TYPE_REFRESH, intent.getStringExtra(PARAM_REFRESH_TOKEN));

        SharedPreferenceController.saveToPreferences(this, ARG_CURRENT_USED_ACCOUNT, account.name);
        SharedPreferenceController.saveToPreferences(this, ARG_CURRENT_TOKEN, intent.getStringExtra(AccountManager.KEY_AUTHTOKEN));
        SharedPreferenceController.saveToPreferences(this, ARG_CALLER_UID, intent.getStringExtra(AccountManager.KEY_CALLER_UID));
        SharedPreferenceController.saveToPreferences(this, ARG_AUTH_TYPE, intent.getStringExtra(AccountManager.KEY_CALLER_UID));
        SharedPreferenceController.saveToPreferences(this, ARG_REFRESH_TOKEN, intent.getStringExtra(PARAM_REFRESH_TOKEN));
        // Records the current time, not a token, as the moment the refresh token was saved.
        SharedPreferenceController.saveToPreferences(this, "LAST_REFRESH_TOKEN", DateTimeHelper.getDateString(new DateTime()));

        // try running the sync adapter
        Bundle args = new Bundle();
        // Manual and expedited flags ask the sync framework to run now instead of waiting for its
        // own schedule.
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AccountHelper.CreateSyncAccount(this), "com.cyvevo.android.accutrim.contentprovider", args);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the app holds a non-empty auth token, so the user can't leave this
        // screen without logging in.
        if (!TextUtils.isEmpty(((App) getApplication()).getAuthToken())) {
            super.onBackPressed();
        }
    }

    private void login() {
        // Moves imgTitle vertically by the gap between the two titles, upward when imgTitle sits
        // lower; with tops at 400 and 100 the end delta is (400 - 100) * -1 = -300 px, over 1000
        // ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, (binding.imgTitle.getTop()-binding.imgTitle2.getTop()) * -1);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.btnLogin.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after the animation ends is the header hidden and the credential form
                // shown.
                binding.contHeader.setVisibility(View.INVISIBLE);
                binding.contBody.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.imgTitle.startAnimation(anim);
    }

    /**
     * Reuses the stored queue entry for this sync type if one exists, otherwise creates a new
     * high-priority TO_DO entry, and sets its time to now before handing it to QueueJob.
     */
    @Override
    public void addToTheQueue(String type) {

        Queue queue;
        try {
            Timber.i("addToTheQueue executed");

            queue = new DbControllerFactory(getApplicationContext())
                    .getController(DbControllerQueue.class).getQueueBySyncType(type);

            if(queue == null){
                queue = new Queue();
                queue.setType(type);
                queue.setPriority(QueueConstants.HIGH_PRIORITY);
                queue.setStatus(QueueConstants.TO_DO);
            }

            queue.setTime(new DateTime());
            QueueJob.getInstance(getApplicationContext()).addToTheQueue(queue);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(
                    "Error in addToTheQueue method. Details: %s",e.getMessage());
        }
    }
}
