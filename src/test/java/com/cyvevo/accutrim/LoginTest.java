/*
 * Robolectric tests of LoginActivity's sign-in paths and what each leaves behind: the stored
 * account, id and refresh tokens and a sync request after a password login; toasts and re-enabled
 * buttons after failures; web logins run through a browser activity registered in the package
 * manager and the redirect back; the night-mode preferences; and the authenticator service's
 * addAccount answer. TestSupport helpers type credentials, sign in and return the next started
 * intent. Failure tests advance the scheduler with TestSupport.runFor in a bounded loop until a
 * toast appears, so a missing toast fails an assertion rather than hanging.
 */
package com.cyvevo.accutrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.RedirectActivity;
import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.activities.MainActivity;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The login screen's jobs, from the launcher against the sign-in and back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Must equal the authority AccountHelper marks syncable; Robolectric's sync status is keyed by
     * account and authority, so a different string would read another record with no requests.
     */
    private static final String SYNC_AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

    @Test
    public void passwordLoginStoresTheAccountRequestsASyncAndOpensMain() throws Exception {
        // signIn returns the intent started after login; the class name check proves login hands
        // off to MainActivity.
        Intent next = TestSupport.signIn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        App app = (App) RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(app);
        Account[] stored = accounts.getAccountsByType(LoginActivity.ACCOUNT_TYPE);
        // One login must leave exactly one account of the app's type, named by the user.
        assertEquals(1, stored.length);
        assertEquals(TestSupport.USER, stored[0].name);
        // peekAuthToken reads the cached token without calling the authenticator;
        // PARAM_TOKEN_TYPE_BASE is the same type AccountHelper.checkToken writes a renewed token
        // to.
        String token = accounts.peekAuthToken(stored[0], LoginActivity.PARAM_TOKEN_TYPE_BASE);
        assertFalse(token.isEmpty());
        // The App object must hold the same token as AccountManager, so REST calls built from
        // app.getAuthToken use what login stored.
        assertEquals(token, app.getAuthToken());
        assertEquals(TestSupport.USER, app.getCurrentAccount());
        // The refresh token is kept twice, in AccountManager under PARAM_TOKEN_TYPE_REFRESH and in
        // the ARG_REFRESH_TOKEN preference that checkToken reads; both copies must be equal.
        assertEquals(accounts.peekAuthToken(stored[0], LoginActivity.PARAM_TOKEN_TYPE_REFRESH),
                SharedPreferenceController.getStringFromPreferences(app, LoginActivity.ARG_REFRESH_TOKEN, null));
        // syncRequests counts the requestSync calls Robolectric recorded for this account and
        // authority, so a positive count means login asked for a sync.
        assertTrue(ShadowContentResolver.getStatus(stored[0], SYNC_AUTHORITY).syncRequests > 0);
    }

    @Test
    public void emptyOrWrongPasswordGivesTheButtonsBack() throws Exception {
        // An empty password leaves the send button enabled and shows no toast.
        LoginActivity login = TestSupport.typeLogin(TestSupport.USER, "");
        assertTrue(login.findViewById(R.id.btnSendCredentials).isEnabled());
        assertNull(ShadowToast.getLatestToast());

        ((EditText) login.findViewById(R.id.txtPassword)).setText("not-the-password");
        // The click disables the Google button at once, checked before any scheduler time passes.
        login.findViewById(R.id.btnSendCredentials).performClick();
        assertFalse(login.findViewById(R.id.btnGooglePlusLogin).isEnabled());
        // Up to 200 rounds of runFor(50), stopping at the first toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            TestSupport.runFor(50);
        }
        assertNotNull(ShadowToast.getLatestToast());
        // After the failure toast both buttons must be enabled again.
        assertTrue(login.findViewById(R.id.btnSendCredentials).isEnabled());
        assertTrue(login.findViewById(R.id.btnGooglePlusLogin).isEnabled());
        // A null from nextStarted shows the failed login started no other screen.
        assertNull(TestSupport.nextStarted(login, 500));
    }

    @Test
    public void endedOrdersShowNoAccessAndStay() throws Exception {
        // Credentials of a user with ended orders: the server accepts them but the app must refuse
        // access.
        LoginActivity login = TestSupport.typeLogin("ben@example.com", "trim-ben-2");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            TestSupport.runFor(50);
        }
        assertEquals(login.getString(R.string.no_access), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btnSendCredentials).isEnabled());
        assertNull(TestSupport.nextStarted(login, 1000));
        // The App token is back to empty, so nothing from the refused login is left for REST
        // calls.
        assertEquals("", ((App) RuntimeEnvironment.getApplication()).getAuthToken());
    }

    @Test
    public void userWithoutTeamsLogsInOnce() throws Exception {
        // A user without teams must reach MainActivity; the second nextStarted returning null
        // catches a duplicate start.
        LoginActivity login = TestSupport.typeLogin("cara@example.com", "trim-cara-3");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login, 20000).getComponent().getClassName());
        assertNull(TestSupport.nextStarted(login, 1000));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void googleLoginGoesThroughTheBrowserAndLogsIn() throws Exception {
        // google-oauth2 is the connection value the authorize URL must carry for the Google
        // button.
        LoginActivity login = webLogin(R.id.btnGooglePlusLogin, "google-oauth2");
        Intent next = TestSupport.nextStarted(login, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(TestSupport.USER, app.getCurrentAccount());
        assertEquals(1, AccountManager.get(app).getAccountsByType(LoginActivity.ACCOUNT_TYPE).length);
        assertNotNull(SharedPreferenceController.getStringFromPreferences(app, LoginActivity.ARG_REFRESH_TOKEN, null));
    }

    @Test
    public void windowsLoginWithoutAnAccountThereShowsTheFailure() throws Exception {
        // The windowslive flow ends without an account, which must surface as a toast with the
        // form usable again.
        LoginActivity login = webLogin(R.id.btnWindowsLogin, "windowslive");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            TestSupport.runFor(50);
        }
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(login.findViewById(R.id.btnSendCredentials).isEnabled());
        assertNull(TestSupport.nextStarted(login, 500));
    }

    /**
     * Presses a web-login button with a browser on the device, checks the page the browser is sent
     * to, lets the stand-in answer as the provider's page would, and hands the answer back to the
     * app the way the browser's redirect does.
     */
    private static LoginActivity webLogin(int button, String connection) throws Exception {
        // The server must be running before the authorize URL is fetched below.
        TestSupport.startStub();
        // Registers an activity that resolves VIEW intents for http and https with the DEFAULT and
        // BROWSABLE categories, as a browser declares.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // A browser without Custom Tabs: the page opens in the plain browser.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");

        // Robolectric does not launch started activities; it only records their intents, so each
        // screen in the flow is built by hand from the captured intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // The button's click starts the authentication screen, whose intent is taken here.
        Intent auth = TestSupport.nextStarted(login, 1000);
        ActivityController<AuthenticationActivity> authScreen = Robolectric.buildActivity(AuthenticationActivity.class, auth).setup();
        Intent open = null;
        // Skips any recorded intent that is not ACTION_VIEW, polling up to 100 rounds of
        // runFor(50) for the browser launch.
        for (int i = 0; i < 100 && (open == null || !Intent.ACTION_VIEW.equals(open.getAction())); i++) {
            TestSupport.runFor(50);
            open = Shadows.shadowOf(authScreen.get()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Pausing and stopping the auth screen mirrors it going to the background while the
        // browser shows the page, so the later restart and resume follow the return path of a real
        // device.
        authScreen.pause().stop();
        Uri page = open.getData();
        // The request must go to /authorize with the expected connection and a redirect_uri in the
        // app's auth0 scheme.
        assertEquals("/authorize", page.getPath());
        assertEquals(connection, page.getQueryParameter("connection"));
        assertTrue(page.getQueryParameter("redirect_uri").startsWith(login.getString(R.string.auth0_scheme) + "://"));

        // Fetches the authorize URL directly and reads its Location header; following redirects is
        // turned off because that header carries the callback URI in the app scheme that a browser
        // would hand to RedirectActivity.
        HttpURLConnection http = (HttpURLConnection) new URL(page.toString()).openConnection();
        http.setInstanceFollowRedirects(false);
        Uri answer = Uri.parse(http.getHeaderField("Location"));
        http.disconnect();
        // RedirectActivity gets the callback as a VIEW intent; create() is enough for it to start
        // the intent back to the authentication screen, which is captured next.
        Activity redirect = Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, answer)).create().get();
        Intent back = Shadows.shadowOf(redirect).getNextStartedActivity();
        // newIntent delivers the forwarded intent to the stopped auth screen, and restart and
        // resume let it handle the returned result.
        authScreen.newIntent(back).restart().resume();
        return login;
    }

    @Test
    public void savedNightModeIsAppliedAndLoginSlidesInTheForm() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Each build reads the flags once: DARK_MODE true gives MODE_NIGHT_YES, DEFAULT_MODE true
        // gives MODE_NIGHT_FOLLOW_SYSTEM, neither gives MODE_NIGHT_NO; each flag is cleared before
        // the next case so only one is set per build.
        SharedPreferenceController.saveToPreferences(app, LoginActivity.DARK_MODE, true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SharedPreferenceController.saveToPreferences(app, LoginActivity.DARK_MODE, false);
        SharedPreferenceController.saveToPreferences(app, LoginActivity.DEFAULT_MODE, true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        SharedPreferenceController.saveToPreferences(app, LoginActivity.DEFAULT_MODE, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // runFor(1500) lets the header-to-form transition finish; INVISIBLE, unlike GONE, keeps
        // the header's layout space.
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.runFor(1500);
        assertEquals(View.VISIBLE, login.findViewById(R.id.contBody).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.contHeader).getVisibility());
    }

    @Test
    public void addAccountAnswersWithTheLoginScreenWhereBackNeedsAToken() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // Looks up the app's own authenticator service by the intent AccountManager binds with,
        // limited to this package, so the test names no service class.
        ResolveInfo found = app.getPackageManager().resolveService(
                new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName()), 0);
        // Class.forName with asSubclass turns the resolved name into a Service class Robolectric
        // can build.
        Service service = Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class)).create().get();
        Bundle[] answer = new Bundle[1];
        // Calls addAccount on the binder as AccountManager would; the one-element array lets the
        // anonymous response write its result to a local the test reads afterwards.
        IAccountAuthenticator.Stub.asInterface(service.onBind(null)).addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                answer[0] = result;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
            }
        }, LoginActivity.ACCOUNT_TYPE, null, null, null);
        // The answer holds KEY_INTENT aimed at LoginActivity, the screen the system would show to
        // add the account.
        Intent intent = answer[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Without a stored token back does not finish the screen; once ARG_CURRENT_TOKEN holds a
        // value, back finishes it.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        SharedPreferenceController.saveToPreferences(app, LoginActivity.ARG_CURRENT_TOKEN, "a-token");
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
