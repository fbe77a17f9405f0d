/*
 * Drives the animal list of a trim visit end to end under Robolectric. Each test signs in through
 * TestSupport, syncs, opens MainActivity, selects herd 101 and taps its seeded visit, then works
 * TrimVisitActivity's views and checks three places: the screen, the local database through
 * DbControllerFactory, and the stub server through AnimalRestClient. The helpers share the fields
 * app, controller and visit, which only openVisit fills, so every test calls it first. Loading,
 * saving and uploads finish on background threads and post back to the main looper, so results are
 * awaited by polling with waitFor rather than read at once.
 */
package com.cyvevo.accutrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.activities.MainActivity;
import com.cyvevo.accutrim.activities.SyncDetailsActivity;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.fragments.ListVisitFragment;
import com.cyvevo.accutrim.util.SharedPreferenceController;
import com.google.android.material.tabs.TabLayout;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import model.Animals;
import model.SyncLog;
import model.SyncType;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import queue.QueueConstants;
import rest.AnimalRestClient;
import rest.Filter;
import rest.FilterBuilder;
import sync.SyncHelper;

/** The visit screen of herd 101 (Meadow Farm), opened by tapping its visit in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VisitAnimalsTest {

    /**
     * Eartags of the three seeded animals in the order the list shows them first. Animals added by
     * other tests can follow them, so checks use subList or containsAll unless a filter narrows
     * the list to exactly these.
     */
    private static final List<String> SEEDED = List.of("AT000012345", "AT000012346", "AT000012347");

    /**
     * Filled by openVisit; stored and onStandIn need it for the database and the auth token, so
     * they fail if called before it.
     */
    private App app;
    /**
     * Kept so tests can pause, resume, recreate or destroy the very screen they opened.
     */
    private ActivityController<TrimVisitActivity> controller;
    /**
     * Must be reassigned after controller.recreate, which yields a new activity instance.
     */
    private TrimVisitActivity visit;

    /**
     * Signs in, then syncs with the new token so the local database holds the herds, visits and
     * animals before MainActivity reads them. It waits for both herds, selects the seeded one by
     * its shown name, waits for the seeded visit's row, taps it and builds TrimVisitActivity from
     * the intent MainActivity started. Because waitFor never fails on timeout, a missing step
     * shows up later as a null or a failed assertion rather than here.
     */
    private void openVisit() throws Exception {
        Intent signedIn = TestSupport.signIn();
        app = (App) RuntimeEnvironment.getApplication();
        new SyncHelper(app, app.getAuthToken()).PerformSync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        Spinner herds = main.findViewById(R.id.spHerdSelector);
        // The seeded team has two herds; selecting before both are listed could miss the target
        // herd.
        waitFor(() -> herds.getCount() == 2);
        for (int i = 0; i < herds.getCount(); i++) {
            // Matches the adapter item's string form, so the herds' order does not matter; if no
            // item matches, the spinner keeps its current selection.
            if ("Meadow Farm".equals(String.valueOf(herds.getItemAtPosition(i)))) herds.setSelection(i);
        }
        RecyclerView visits = main.findViewById(R.id.lstVisit);
        // laidOut forces a measure and layout on each poll so the RecyclerView binds its rows even
        // when no layout pass has run yet.
        waitFor(() -> seedVisit(laidOut(visits)) != null);
        seedVisit(visits).findViewById(R.id.txtVisitDate).performClick();
        // nextStarted returns null if nothing started within 2 s, and the activity would then be
        // built without the visit's intent.
        controller = Robolectric.buildActivity(TrimVisitActivity.class, TestSupport.nextStarted(main, 2000)).setup();
        visit = controller.get();
        // Three rows means the seeded animals of the visit's herd have been loaded.
        waitFor(() -> rows().size() >= 3);
    }

    /** The seed's visit of herd 101; other tests may have added visits to that herd. */
    private static View seedVisit(RecyclerView visits) {
        for (int i = 0; i < visits.getChildCount(); i++) {
            if ("Mar 12, 2024".equals(text(visits.getChildAt(i), R.id.txtVisitDate))) return visits.getChildAt(i);
        }
        return null;
    }

    /**
     * Up to 200 rounds of 50 ms of looper and background time, about 10 s; on timeout it returns
     * silently, so the following assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) TestSupport.runFor(50);
    }

    /**
     * Measures and lays out at exactly 1600 by 1600 pixels so a RecyclerView binds as many rows as
     * fit, and returns the same view for chaining; tests later expect a row width of 1600 to show
     * that rows fill the list.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1600, 1600);
        return view;
    }

    /**
     * Lays the list out again on every call so the rows match the adapter's current data; returns
     * null past the last bound child.
     */
    private View row(int i) {
        return laidOut((RecyclerView) visit.findViewById(R.id.lstAnimal)).getChildAt(i);
    }

    /** The eartags the animal list shows. */
    private List<String> rows() {
        // The loop stops at the first null row, so only bound rows count.
        List<String> eartags = new ArrayList<>();
        for (int i = 0; row(i) != null; i++) eartags.add(text(row(i), R.id.txtAnimalName));
        return eartags;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches inside the given panel because several panels reuse the same ids, such as edtNumber
     * and btnSave.
     */
    private View in(int container, int id) {
        return visit.findViewById(container).findViewById(id);
    }

    /**
     * Clicks in the given order, so btn4 then btn6 types 46 into the filter.
     */
    private void press(int container, int... ids) {
        for (int id : ids) in(container, id).performClick();
    }

    /** Presses the form's save button and returns the toast it leads to. */
    private String save(int form) throws InterruptedException {
        // Counting toasts first makes the wait end on a new toast even if it repeats an earlier
        // text; if none arrives in time, the latest older toast is returned.
        int shown = ShadowToast.shownToastCount();
        press(form, R.id.btnSave);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private String addAnimal(String number) throws InterruptedException {
        visit.findViewById(R.id.btnAddAnimal).performClick();
        ((TextView) in(R.id.frlAddAnimal, R.id.edtNumber)).setText(number);
        return save(R.id.frlAddAnimal);
    }

    private Animals stored(String eartag) {
        // Looks the eartag up in herd 101 of the local database; null when no such animal is
        // stored.
        return new DbControllerFactory(app).getController(DbControllerAnimal.class).getByEartag(101L, eartag);
    }

    private Animals onStandIn(int number) {
        // Asks the stub server for herd 101's animals whose Number equals the given one, blocking
        // until the first result.
        Animals[] found = AnimalRestClient.getAnimalApiService(app.getAuthToken(), app).getAnimalsForHerd(101,
                new FilterBuilder().and("Number", Filter.Operation.EQUALS, number, false).build()).blockingFirst();
        // Both no match and more than one match read as absent.
        return found.length == 1 ? found[0] : null;
    }

    /**
     * Checks the action bar shows the visit's herd and date, the last-sync line and no sync-issue
     * button, that tapping the second row picks Clara with eartag and number, and that the second
     * tab shows a resumed ListVisitFragment.
     */
    @Test
    public void visitShowsItsHerdAndAnimalsAndATapPicksOne() throws Exception {
        openVisit();
        assertEquals("Meadow Farm", visit.getSupportActionBar().getTitle());
        assertEquals("Mar 12, 2024", visit.getSupportActionBar().getSubtitle());
        // The last-sync line becomes visible only once the sync log has been read, so it is
        // awaited before its text is checked.
        waitFor(() -> visit.findViewById(R.id.txtLastSync).getVisibility() == View.VISIBLE);
        assertTrue(text(visit.getWindow().getDecorView(), R.id.txtLastSync).startsWith(app.getString(R.string.last_sync)));
        assertEquals(View.GONE, visit.findViewById(R.id.btnSyncIssue).getVisibility());
        assertEquals(SEEDED, rows().subList(0, 3));

        row(1).performClick();
        TestSupport.runFor(200);
        assertTrue(text(visit.getWindow().getDecorView(), R.id.btnAnimal).startsWith("AT000012346 - 17 - Clara"));

        ((TabLayout) visit.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.runFor(200);
        assertEquals(1, ((ViewPager) visit.findViewById(R.id.view_pager)).getCurrentItem());
        // Requires the fragment to be resumed, not merely held by the fragment manager.
        assertTrue(visit.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ListVisitFragment && f.isResumed()));
        ((TabLayout) visit.findViewById(R.id.tabLayout)).getTabAt(0).select();
        assertEquals(0, ((ViewPager) visit.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void systemModeOnALightDeviceShowsTheLightPanels() throws Exception {
        // DEFAULT_MODE is stored before login so the app follows the system, which here is in day
        // mode, and every panel should get the light background.
        SharedPreferenceController.saveToPreferences(RuntimeEnvironment.getApplication(), LoginActivity.DEFAULT_MODE, true);
        openVisit();
        visit.findViewById(R.id.btnAddAnimal).performClick();
        // Focusing the number field opens the number keyboard panel, so all three panels exist
        // before their backgrounds are read.
        press(R.id.frlAddAnimal, R.id.edtNumber);
        List<Integer> backgrounds = new ArrayList<>();
        for (int panel : new int[] {R.id.frlAnimalFilter, R.id.frlAnimalKeyboard, R.id.frlVisitCowEditor}) {
            backgrounds.add(((ColorDrawable) ((ViewGroup) visit.findViewById(panel)).getChildAt(0).getBackground()).getColor());
        }
        assertEquals(Collections.nCopies(3, app.getColor(R.color.white)), backgrounds);
    }

    /**
     * Filter digits match parts of the eartag: 46 matches only AT000012346, and 5 only
     * AT000012345, while 23 matches all three. With number-only search, 23 leaves just
     * AT000012347, because the other two numbers are 12 and 17.
     */
    @Test
    public void filterKeysNarrowTheList() throws Exception {
        openVisit();
        visit.findViewById(R.id.btnAnimal).performClick();
        assertEquals(View.VISIBLE, visit.findViewById(R.id.frlAnimalFilter).getVisibility());
        press(R.id.frlAnimalFilter, R.id.btn4, R.id.btn6);
        waitFor(() -> rows().size() == 1);
        assertEquals(List.of("AT000012346"), rows());
        // Clear empties the whole filter, while erase removes only the last digit, here turning 5
        // into an empty filter; both bring back the full list.
        press(R.id.frlAnimalFilter, R.id.btnClearFilter);
        waitFor(() -> rows().size() >= 3);
        assertTrue(rows().containsAll(SEEDED));
        press(R.id.frlAnimalFilter, R.id.btn5);
        waitFor(() -> rows().size() == 1);
        assertEquals(List.of("AT000012345"), rows());
        press(R.id.frlAnimalFilter, R.id.btnErase);
        waitFor(() -> rows().size() >= 3);
        assertEquals("", text(visit.findViewById(R.id.frlAnimalFilter), R.id.txtFilter));
        assertTrue(rows().containsAll(SEEDED));

        press(R.id.frlAnimalFilter, R.id.btn2, R.id.btn3);
        waitFor(() -> rows().size() == 3);
        assertEquals(SEEDED, rows());
        // Number-only search compares the filter against the animal number instead of the eartag.
        CheckBox numberOnly = (CheckBox) in(R.id.frlAnimalFilter, R.id.chkNumberSearchOnly);
        numberOnly.setChecked(true);
        waitFor(() -> rows().size() == 1);
        assertEquals(List.of("AT000012347"), rows());
        numberOnly.setChecked(false);
    }

    /**
     * The keyboard types into whichever field opened it. Digits 4, 7, 1, 1 and confirm put 4711
     * into the number field and hide the keyboard; after the eartag field is focused, 9, 0 and
     * confirm put 90 into the eartag and leave the number as it was.
     */
    @Test
    public void numberKeyboardFillsTheAddForm() throws Exception {
        openVisit();
        visit.findViewById(R.id.btnAddAnimal).performClick();
        press(R.id.frlAddAnimal, R.id.edtNumber);
        assertEquals(View.VISIBLE, visit.findViewById(R.id.frlAnimalKeyboard).getVisibility());
        // Disabled while the keyboard was opened from the number field; after the eartag field is
        // focused the button is enabled.
        assertFalse(in(R.id.frlAnimalKeyboard, R.id.btnShowKeyboard).isEnabled());
        press(R.id.frlAnimalKeyboard, R.id.btn4, R.id.btn7, R.id.btn1, R.id.btn1, R.id.btnConfirm);
        assertEquals(View.GONE, visit.findViewById(R.id.frlAnimalKeyboard).getVisibility());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.frlAddAnimal).getVisibility());
        assertEquals("4711", text(visit.findViewById(R.id.frlAddAnimal), R.id.edtNumber));

        press(R.id.frlAddAnimal, R.id.edtEartag);
        assertTrue(in(R.id.frlAnimalKeyboard, R.id.btnShowKeyboard).isEnabled());
        press(R.id.frlAnimalKeyboard, R.id.btn9, R.id.btn0, R.id.btnConfirm);
        assertEquals("90", text(visit.findViewById(R.id.frlAddAnimal), R.id.edtEartag));
        assertEquals("4711", text(visit.findViewById(R.id.frlAddAnimal), R.id.edtNumber));
    }

    /**
     * Saving with only the number 4711 builds the eartag AT 000004711, the number padded to nine
     * digits after the country prefix. The new animal is picked and its editor opened, it is
     * uploaded until the local row has a server id and is no longer dirty, and the stub server
     * holds it under the same server id.
     */
    @Test
    public void addedAnimalIsStoredPickedAndReachesTheStandIn() throws Exception {
        openVisit();
        visit.findViewById(R.id.btnAddAnimal).performClick();
        ((TextView) in(R.id.frlAddAnimal, R.id.edtNumber)).setText("4711");
        int shown = ShadowToast.shownToastCount();
        press(R.id.frlAddAnimal, R.id.btnSave);
        // Read right after the click, before the looper runs, while the server check is still
        // pending.
        assertFalse("no second tap while the server checks", in(R.id.frlAddAnimal, R.id.btnSave).isEnabled());
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(app.getString(R.string.animal_added_succesfull), ShadowToast.getTextOfLatestToast());
        assertTrue(text(visit.getWindow().getDecorView(), R.id.btnAnimal).startsWith("AT 000004711 - 4711"));
        assertEquals(View.VISIBLE, visit.findViewById(R.id.frlVisitCowEditor).getVisibility());
        // The server id is set only after the upload returns; if the row were missing, stored
        // would return null and this poll would throw.
        waitFor(() -> stored("AT 000004711").getServerId() != null);
        Animals animal = stored("AT 000004711");
        assertEquals(Integer.valueOf(4711), animal.getNumber());
        assertFalse(animal.isDirty());
        Animals server = onStandIn(4711);
        assertEquals("AT 000004711", server.getEartag());
        assertEquals(animal.getServerId(), server.getServerId());
    }

    /**
     * Save stays disabled while the number field is empty, even after the field was typed into,
     * cleared and lost focus. A second add of 4712 is refused as existing, and 123 is refused as
     * an invalid eartag; the database keeps exactly one 4712 and no 123 animal.
     */
    @Test
    public void duplicateOrShortEartagIsRefused() throws Exception {
        openVisit();
        visit.findViewById(R.id.btnAddAnimal).performClick();
        TextView number = (TextView) in(R.id.frlAddAnimal, R.id.edtNumber);
        number.setText("5");
        number.setText("");
        // Moving focus away and back runs the field's focus handling with empty text.
        in(R.id.frlAddAnimal, R.id.edtEartag).requestFocus();
        assertTrue(number.requestFocus());
        assertFalse("nothing to build an eartag from", in(R.id.frlAddAnimal, R.id.btnSave).isEnabled());
        assertEquals(app.getString(R.string.animal_added_succesfull), addAnimal("4712"));
        assertEquals(app.getString(R.string.animal_already_exists), addAnimal("4712"));
        assertEquals(app.getString(R.string.eartag_invalid), addAnimal("123"));
        // CONTAINS counts every stored eartag holding 4712, so exactly one proves the refused add
        // wrote nothing.
        assertEquals(1, new DbControllerFactory(app).getController(DbControllerAnimal.class)
                .get(new FilterBuilder().and("Eartag", Filter.Operation.CONTAINS, "4712", false)).length);
        assertNull(stored("AT 000000123"));
    }

    /**
     * Renaming the first animal updates its row, the local record and, after upload, the stub
     * server. The animal is then deleted locally, and saving the still-open edit form must not
     * bring it back.
     */
    @Test
    public void editedAnimalIsStoredAndUploaded() throws Exception {
        openVisit();
        row(0).performClick();
        visit.findViewById(R.id.editAnimal).performClick();
        View form = visit.findViewById(R.id.frlEditAnimal);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("AT000012345", text(form, R.id.edtEartag));
        assertEquals("Berta", text(form, R.id.edtName));
        assertEquals("12", text(form, R.id.edtNumber));
        ((TextView) form.findViewById(R.id.edtName)).setText("Bertha");
        assertEquals(app.getString(R.string.animal_updated_succesfull), save(R.id.frlEditAnimal));
        // The sub line combines number and name, here 12 - Bertha.
        assertEquals("12 - Bertha", text(row(0), R.id.txtAnimalSubName));
        assertEquals("Bertha", stored("AT000012345").getName());
        waitFor(() -> !stored("AT000012345").isDirty());
        // Not dirty means the upload finished and the local change was marked as sent.
        assertFalse(stored("AT000012345").isDirty());
        assertEquals("Bertha", onStandIn(12).getName());

        new DbControllerFactory(app).getController(DbControllerAnimal.class)
                .delete(new FilterBuilder().and("Eartag", Filter.Operation.EQUALS, "AT000012345", false));
        // Reopens the edit form for the animal that no longer exists, so the save must not insert
        // it again.
        visit.findViewById(R.id.editAnimal).performClick();
        press(R.id.frlEditAnimal, R.id.btnSave);
        assertNull(stored("AT000012345"));
    }

    /**
     * With no active network, adding and editing still report success. The edited animal stays
     * dirty, a queue entry for automatic sync exists, and the stub server does not have the
     * animal.
     */
    @Test
    public void offlineAddAndEditAreStoredAndQueued() throws Exception {
        openVisit();
        List<String> listed = rows();
        // A null active network makes the device appear offline to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.animal_added_succesfull), addAnimal("4713"));
        // The edit opens the animal just added because a successful add picks it.
        visit.findViewById(R.id.editAnimal).performClick();
        assertEquals("AT 000004713", text(visit.findViewById(R.id.frlEditAnimal), R.id.edtEartag));
        ((TextView) in(R.id.frlEditAnimal, R.id.edtName)).setText("Nova");
        assertEquals(app.getString(R.string.animal_updated_succesfull), save(R.id.frlEditAnimal));
        // The rows read back match the list captured before the add.
        assertEquals(listed, rows());

        Animals animal = stored("AT 000004713");
        assertEquals("Nova", animal.getName());
        assertTrue(animal.isDirty());
        assertNotNull(new DbControllerFactory(app).getController(DbControllerQueue.class)
                .getQueueBySyncType(QueueConstants.AUTOMATIC_SYNC));
        assertNull(onStandIn(4713));
    }

    /**
     * A failed hoof-trim sync log is stored for herd 101; after pause and resume the sync-issue
     * button appears. The sync details screen then lists three entries: the failed hoof trim
     * first, then Visit and Animal as successes in either order.
     */
    @Test
    public void syncDetailsListTheHerdsLastSyncs() throws Exception {
        openVisit();
        SyncLog failed = new SyncLog();
        failed.setHerdId(101L);
        failed.setSyncType(SyncType.HOOF_TRIM);
        // Dated a minute ahead so it is newer than the logs written during openVisit and is listed
        // first.
        failed.setSyncDate(new DateTime().plusMinutes(1));
        failed.setSyncSuccessResult(false);
        new DbControllerFactory(app).getController(DbControllerSyncLog.class).insert(failed);
        // The screen reads the sync logs again on resume, which shows the new failed entry.
        controller.pause().resume();
        waitFor(() -> visit.findViewById(R.id.btnSyncIssue).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, visit.findViewById(R.id.btnSyncIssue).getVisibility());

        shadowOf(visit).clickMenuItem(R.id.sync_details);
        SyncDetailsActivity details = Robolectric.buildActivity(SyncDetailsActivity.class,
                TestSupport.nextStarted(visit, 1000)).setup().get();
        RecyclerView list = laidOut((RecyclerView) details.findViewById(R.id.lstSyncDetails));
        assertEquals(3, list.getChildCount());
        assertEquals("Hoof trim", text(list.getChildAt(0), R.id.txtName));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.txtNotSuccessResult).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txtSuccessResult).getVisibility());
        for (int i = 1; i < 3; i++) {
            assertTrue(List.of("Visit", "Animal").contains(text(list.getChildAt(i), R.id.txtName)));
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.txtSuccessResult).getVisibility());
        }
    }

    /**
     * Three pause and resume rounds and a recreate must keep the visit's title and subtitle. After
     * a second of background time no new thread named pool- may remain; that is the prefix of
     * threads from the JDK's default executor thread factory.
     */
    @Test
    public void recreatedVisitKeepsItsVisitAndLeavesNoThreadBehind() throws Exception {
        openVisit();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 3; i++) controller.pause().resume();
        controller.recreate();
        visit = controller.get();
        assertEquals("Meadow Farm", visit.getSupportActionBar().getTitle());
        assertEquals("Mar 12, 2024", visit.getSupportActionBar().getSubtitle());
        TestSupport.runFor(1000);
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
    }

    @Test
    public void darkRowsFillTheListAndStayDarkInDefaultModeAtNight() throws Exception {
        SharedPreferenceController.saveToPreferences(RuntimeEnvironment.getApplication(), LoginActivity.DEFAULT_MODE, true);
        TestSupport.signIn(); // the app follows the system from here on, which then turns to night
        // Set after login, so activities created from here on get the night configuration.
        RuntimeEnvironment.setQualifiers("+night");
        // openVisit signs in again; the stored DEFAULT_MODE keeps the app following the now-night
        // system.
        openVisit();
        assertEquals(1600, row(0).getWidth());
        // In night configuration each row spans the full 1600 pixel width and has a black
        // background.
        assertEquals(Color.BLACK, ((ColorDrawable) row(0).getBackground()).getColor());

        SharedPreferenceController.saveToPreferences(app, LoginActivity.DARK_MODE, true);
        RecyclerView list = visit.findViewById(R.id.lstAnimal);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        visit.findViewById(R.id.btnAnimal).performClick();
        press(R.id.frlAnimalFilter, R.id.btn2, R.id.btn3);
        // Applying the filter installs a new adapter, so the wait is for a different adapter
        // object rather than a row count.
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(1600, row(0).getWidth());
        controller.pause().stop().destroy(); // a night screen left behind would be recreated by later tests' day mode
    }
}
