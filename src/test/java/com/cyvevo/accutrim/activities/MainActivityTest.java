/*
 * Exercises MainActivity against the stub server after TestSupport.signIn: the team and herd
 * spinners, the visit list and its refresh, new visits through the date picker, the menu actions,
 * and the sync progress bar. Most tests open the screen through open, which waits for a selected
 * herd; until polls up to about 10 s and then fails. Some tests replace RxJava's io scheduler with
 * a TestScheduler so background results arrive only when triggered, or never. tearDown resets
 * these plugin handlers and the night mode, since both are static and would otherwise reach later
 * tests.
 */
package com.cyvevo.accutrim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvevo.accutrim.ActivityDarkMode;
import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.TestSupport;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.fragments.SettingsFragment;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerOrder;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;
import database.dbHelper.DatabaseHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.Order;
import model.Queue;
import model.SyncType;
import model.Visit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import queue.QueueConstants;

import rest.Filter;
import rest.FilterBuilder;

import stubs.StubServer;

/** The main screen as the app opens it after anna's login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application for the current test; each test gets a new test instance, so this
     * is read again every time.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Removes any io scheduler handler a test installed.
        RxJavaPlugins.reset();
        // Clears the night mode the dark-mode test set.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * The first team lists two herds; selecting the second one swaps the visit list to that herd's
     * visits, and tapping the seeded visit opens TrimVisitActivity with server id 501. A second
     * screen keeps that herd. After the team is switched, the herd list holds only that team's
     * single herd, and a third screen restores both choices.
     */
    @Test
    public void teamsHerdsAndVisitsFollowTheChoice() throws Exception {
        Intent start = TestSupport.signIn();
        MainActivity main = open(start);
        assertEquals(Arrays.asList("North Hoof Care", "South Hoof Care"), items(main, R.id.spGroupSelector));
        assertEquals(Arrays.asList("Hillside Dairy", "Meadow Farm"), items(main, R.id.spHerdSelector));
        // Formats with the same medium date style that visitDates is compared against, using the
        // JVM's default locale.
        String hillside = dates(new LocalDate(2024, 4, 2)).get(0);
        String meadow = dates(new LocalDate(2024, 3, 12)).get(0);
        until(() -> visitDates(main).contains(hillside));

        spinner(main, R.id.spHerdSelector).setSelection(1);
        until(() -> visitDates(main).contains(meadow) && !visitDates(main).contains(hillside));
        int row = visitDates(main).indexOf(meadow);
        visitRows(main).getChildAt(row).findViewById(R.id.txtVisitDate).performClick();
        assertEquals(TrimVisitActivity.class.getName(), TestSupport.nextStarted(main, 1000).getComponent().getClassName());
        // DataHolder is static, so this reads the visit the tap handed over just before.
        assertEquals(Integer.valueOf(501), TrimVisitActivity.DataHolder.getData().getServerId());

        // A fresh screen from the same intent, so the restored herd must come from stored state
        // rather than the old activity.
        MainActivity again = open(start);
        assertEquals("Meadow Farm", spinner(again, R.id.spHerdSelector).getSelectedItem().toString());
        until(() -> visitDates(again).contains(meadow));
        spinner(again, R.id.spGroupSelector).setSelection(1);
        until(() -> items(again, R.id.spHerdSelector).equals(Arrays.asList("Riverside Farm")) && !visitDates(again).contains(meadow));
        MainActivity third = open(start);
        until(() -> "South Hoof Care".equals(spinner(third, R.id.spGroupSelector).getSelectedItem().toString())
                && "Riverside Farm".equals(spinner(third, R.id.spHerdSelector).getSelectedItem().toString()));
    }

    /**
     * Team 1 gets an order ending in a year and team 2 one that ended yesterday, so only team 1 is
     * listed. After a further expired order is stored for team 1, a new screen starts
     * LoginActivity within 10 s.
     */
    @Test
    public void teamsWhoseOrderEndedAreDroppedAndWithNoneLeftLoginOpens() throws Exception {
        Intent start = TestSupport.signIn();
        storeOrder(1, 1, new DateTime().plusYears(1));
        storeOrder(2, 2, new DateTime().minusDays(1));
        MainActivity main = open(start);
        assertEquals(Arrays.asList("North Hoof Care"), items(main, R.id.spGroupSelector));

        storeOrder(3, 1, new DateTime().minusDays(1));
        // Built directly rather than with open, which would wait for a herd that never appears.
        MainActivity none = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(none, 10000).getComponent().getClassName());
    }

    /**
     * Picking a date stores a visit with a local id for the selected herd and opens
     * TrimVisitActivity. Picking the same date again starts nothing, while a second date does. A
     * manual refresh then lists both visits newest first. With the VISIT sync logs deleted and the
     * stub server stopped, a refresh must still end the spinner.
     */
    @Test
    public void newVisitIsStoredOpensTrimVisitAndListsNewestFirst() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        pickDate(main, 2031, 5, 6);
        assertEquals(TrimVisitActivity.class.getName(), TestSupport.nextStarted(main, 1000).getComponent().getClassName());
        Visit visit = TrimVisitActivity.DataHolder.getData();
        assertEquals(Long.valueOf(102), visit.getHerdId());
        assertEquals(new LocalDate(2031, 5, 6), visit.getVisitDate().toLocalDate());
        assertNotNull(visit.getId());

        pickDate(main, 2031, 5, 6);
        // Half a second with nothing started shows the duplicate date was refused.
        assertNull(TestSupport.nextStarted(main, 500));

        pickDate(main, 2030, 1, 2);
        assertNotNull(TestSupport.nextStarted(main, 1000));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swRefreshVisit);
        // The refresh listener is private, so it is read by reflection and called directly in
        // place of a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Newest first: the later visit must be above the earlier one.
        List<String> expected = dates(new LocalDate(2031, 5, 6), new LocalDate(2030, 1, 2));
        until(() -> visitDates(main).size() >= 2 && visitDates(main).subList(0, 2).equals(expected));

        new DbControllerFactory(app).getController(DbControllerSyncLog.class).delete(new FilterBuilder()
                .and("SyncType", Filter.Operation.EQUALS, SyncType.VISIT.getValue(), false));
        StubServer.stop(); // visits not kept on the device and no server: the refresh fails
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner must be showing right after onRefresh and clear once the failed request
        // ends; until fails if it never clears.
        assertTrue(swipe.isRefreshing());
        until(() -> !swipe.isRefreshing());
    }

    /**
     * The io work that loads teams is held back until triggerActions, which runs only after the
     * screen is destroyed; the team spinner, kept from before, must stay empty.
     */
    @Test
    public void teamsArrivingAfterTheScreenClosedAreDropped() throws Exception {
        Intent start = TestSupport.signIn();
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        Spinner teams = spinner(main.get(), R.id.spGroupSelector);
        main.pause().stop().destroy();
        io.triggerActions();
        TestSupport.runFor(500);
        assertEquals(0, teams.getCount());
    }

    @Test
    public void addingAVisitWithNoHerdChosenShowsTheDialog() throws Exception {
        Intent start = TestSupport.signIn();
        // This TestScheduler is never triggered, so no team or herd loads and picking a date must
        // show the no-herd dialog instead of starting TrimVisitActivity.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // no team or herd arrives
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        pickDate(main, 2032, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_herd_selected), Shadows.shadowOf(dialog).getMessage().toString());
        assertNull(TestSupport.nextStarted(main, 300));
    }

    /**
     * Logout empties the auth token, removes the refresh token so the null default is returned,
     * and starts LoginActivity.
     */
    @Test
    public void logoutClearsTheTokensAndOpensLogin() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        assertTrue(app.getAuthToken().length() > 0);
        Shadows.shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals("", app.getAuthToken());
        assertNull(SharedPreferenceController.getStringFromPreferences(app, LoginActivity.ARG_REFRESH_TOKEN, null));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main, 500).getComponent().getClassName());
    }

    /**
     * Choosing dark stores DARK_MODE and sets MODE_NIGHT_YES; choosing default stores
     * DEFAULT_MODE, sets DARK_MODE to false and switches to following the system.
     */
    @Test
    public void darkModeChoiceIsStoredAndApplied() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        Shadows.shadowOf(main).clickMenuItem(R.id.darkMode);
        Intent next = TestSupport.nextStarted(main, 500);
        ActivityDarkMode dark = Robolectric.buildActivity(ActivityDarkMode.class, next).setup().get();
        dark.findViewById(R.id.idRBDark).performClick();
        assertTrue(SharedPreferenceController.getBooleanFromPreferences(app, LoginActivity.DARK_MODE, false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        dark.findViewById(R.id.idRBDefault).performClick();
        assertTrue(SharedPreferenceController.getBooleanFromPreferences(app, LoginActivity.DEFAULT_MODE, false));
        // The default of true means this passes only if false was actually stored, not if the key
        // was missing.
        assertEquals(false, SharedPreferenceController.getBooleanFromPreferences(app, LoginActivity.DARK_MODE, true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * The preferences screen hosts SettingsFragment in frmContainer, which must contain the auto
     * sync and days-before-delete entries.
     */
    @Test
    public void settingsOpensThePreferences() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        Intent next = TestSupport.nextStarted(main, 500);
        PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class, next).setup().get();
        SettingsFragment settings = (SettingsFragment) prefs.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        assertEquals(prefs.getString(R.string.pref_title_auto_synch), settings.findPreference("auto_synch").getTitle().toString());
        assertNotNull(settings.findPreference("days_before_delete"));
    }

    /**
     * Both menu actions start a mail chooser whose inner intent carries a file uri from the app's
     * provider. The copied database is named after the user and has the database file's size; the
     * log file must not be empty.
     */
    @Test
    public void copyDatabaseAndSendLogsOfferTheirFileThroughTheProvider() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        Shadows.shadowOf(main).clickMenuItem(R.id.copyDatabase);
        assertEquals(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).length(), size(offered(main), TestSupport.USER + "_accutrim.db"));

        Shadows.shadowOf(main).clickMenuItem(R.id.send_logs);
        assertTrue(size(offered(main), "Accutrim_log_latest.txt") > 0);
    }

    /**
     * The version dialog's view is one TextView with the version name and ending in the user's
     * mail; a long press puts exactly that text on the clipboard.
     */
    @Test
    public void versionInfoShowsItsDialogAndALongPressCopiesIt() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        Shadows.shadowOf(main).clickMenuItem(R.id.versionInfo);
        TextView info = (TextView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(info.getText().toString().contains("Version Name: 1.0"));
        assertTrue(info.getText().toString().endsWith(TestSupport.USER));
        info.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info.getText().toString(), clipboard.getText().toString());
    }

    /**
     * The menu action stores a manual-sync queue entry with high priority; getQueueBySyncType
     * returning null would fail here with a NullPointerException.
     */
    @Test
    public void syncNowQueuesAManualSync() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        Shadows.shadowOf(main).clickMenuItem(R.id.syncNow);
        Queue queued = new DbControllerFactory(app).getController(DbControllerQueue.class).getQueueBySyncType(QueueConstants.MANUAL_SYNC);
        assertEquals(QueueConstants.HIGH_PRIORITY, queued.getPriority());
    }

    /**
     * SyncStarted on the default EventBus shows the bar, and a screen created during the sync
     * shows it as well. SyncStopped hides it on the first screen.
     */
    @Test
    public void progressBarFollowsTheSync() throws Exception {
        MainActivity main = open(TestSupport.signIn());
        View bar = main.findViewById(R.id.syncProgressBar);
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post(new GeneralEvents.SyncStarted());
        TestSupport.runFor(100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        MainActivity later = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.syncProgressBar).getVisibility());
        EventBus.getDefault().post(new GeneralEvents.SyncStopped());
        TestSupport.runFor(100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Opens the main screen and waits until its herds are listed. */
    private static MainActivity open(Intent start) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        until(() -> spinner(main, R.id.spHerdSelector).getSelectedItem() != null);
        return main;
    }

    /**
     * waited counts requested looper time, not wall time, so the timeout comes after 100 rounds of
     * 100 ms.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; !done.getAsBoolean(); waited += 100) {
            assertTrue("timed out", waited < 10000);
            TestSupport.runFor(100);
        }
    }

    private static Spinner spinner(MainActivity main, int id) {
        return main.findViewById(id);
    }

    /**
     * Item names in adapter order, from each item's toString.
     */
    private static List<String> items(MainActivity main, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner(main, id).getCount(); i++) {
            names.add(spinner(main, id).getItemAtPosition(i).toString());
        }
        return names;
    }

    private static RecyclerView visitRows(MainActivity main) {
        // Laid out at 1080 by 1920 pixels so rows bind; only rows that fit this height are seen.
        RecyclerView list = main.findViewById(R.id.lstVisit);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> visitDates(MainActivity main) {
        RecyclerView list = visitRows(main);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.txtVisitDate)).getText().toString());
        }
        return shown;
    }

    private static List<String> dates(LocalDate... days) {
        List<String> shown = new ArrayList<>();
        for (LocalDate day : days) {
            shown.add(DateTimeFormat.mediumDate().print(day));
        }
        return shown;
    }

    /**
     * month is 1 based while DatePicker months start at 0, so 5 becomes 4. The positive button
     * confirms the date, and the looper then runs so the screen can store the visit and start the
     * next activity.
     */
    private static void pickDate(MainActivity main, int year, int month, int day) throws InterruptedException {
        main.findViewById(R.id.btnAddVisit).performClick();
        TestSupport.runFor(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.runFor(100);
    }

    /**
     * Writes the order straight to the local database, with the given id, team and end date.
     */
    private void storeOrder(long id, long teamId, DateTime end) {
        Order order = new Order();
        order.setId(id);
        order.setTeamId(teamId);
        order.setProductId(5);
        order.setEndDate(end);
        new DbControllerFactory(app).getController(DbControllerOrder.class).insert(order);
    }

    /** The file that the mail chooser started by the activity offers. */
    private static Uri offered(MainActivity main) {
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvevo.accutrim.provider", file.getAuthority());
        return file;
    }

    /** The size of the file behind the provider's uri, after checking its name. */
    private long size(Uri file, String name) {
        try (Cursor row = app.getContentResolver().query(file, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(name, row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            return row.getLong(row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
