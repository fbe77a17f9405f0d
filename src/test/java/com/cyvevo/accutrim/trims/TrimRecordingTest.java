/*
 * Drives the trim-visit screen under Robolectric as a user would, then checks the results in the
 * local database, through the app's main API service and on the server. openVisit must run first
 * in each test: it signs in, syncs, inserts a visit and builds the activity, and it sets the app,
 * db, visit, activity and trims fields that every helper reads. The helpers find child fragments
 * of the trim fragment by container id and click views inside them. After each action they call
 * TestSupport.runFor before the next read. The tests cover saving, uploading and reloading a trim,
 * dialogs, cancelling and deleting limbs, queueing while offline, the history list and the lists
 * tab.
 */
package com.cyvevo.accutrim.trims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.TestSupport;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.fragments.ListVisitFragment;
import com.cyvevo.accutrim.fragments.TeamHerdFragment;
import com.cyvevo.accutrim.fragments.TrimVisitFragment;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerVisit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import model.HoofTrimCow;
import model.HoofTrimLimb;
import model.Queue;
import model.SyncType;
import model.Visit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import queue.QueueConstants;
import queue.QueueJob;
import rest.AnimalRestClient;
import rest.Filter;
import rest.FilterBuilder;

import stubs.StubServer;

/** Records trims from the visit screen, as a trimmer does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrimRecordingTest {

    /**
     * pickCow taps the first row whose name text contains one of these strings.
     */
    private static final String DORA = "AT000012347";
    private static final String BERTA = "AT000012345";
    private static final String CLARA = "AT000012346";

    /**
     * These fields stay null until openVisit runs, and each helper below dereferences at least one
     * of them.
     */
    private App app;
    private DbControllerFactory db;
    private Visit visit;
    private TrimVisitActivity activity;
    private TrimVisitFragment trims;

    /** Signs in, syncs, makes a visit of herd 101 on the given day (as the main screen's date picker does) and opens it. */
    private void openVisit(int month, int day) throws Exception {
        // Sign-in comes before the sync because the sync is given app.getAuthToken(). The herd
        // preference and DataHolder are set before the activity is built, because setup() runs
        // create through resume at once.
        TestSupport.signIn();
        app = (App) RuntimeEnvironment.getApplication();
        new sync.SyncHelper(app, app.getAuthToken()).PerformSync();
        db = new DbControllerFactory(app);
        SharedPreferenceController.saveLongToPreferences(app, TeamHerdFragment.LAST_SELECTED_HERD_ID, 101L);
        visit = new Visit();
        // Each test passes its own May day, so each test has a different visit date.
        // historyShowsTheSavedTrim formats this date to find its group.
        // listsTabShowsTheTrimUnderItsAnimal compares it with equals against the spinner's visits.
        visit.setVisitDate(new DateTime(2025, month, day, 0, 0));
        visit.setHerdId(101L);
        visit.setDirty(true);
        // The id that insertVisit returns becomes the visit's local id, and storedTrim filters
        // trims by VisitLocalId equal to it.
        visit.setId(db.getController(DbControllerVisit.class).insertVisit(visit));
        TrimVisitActivity.DataHolder.setData(visit);
        // After setup() and 1000 ms of runFor, fragment 0 of the support manager is cast to
        // TrimVisitFragment, so that fragment must be listed first.
        activity = Robolectric.buildActivity(TrimVisitActivity.class, new Intent(app, TrimVisitActivity.class)).setup().get();
        TestSupport.runFor(1000);
        trims = (TrimVisitFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View child(int frame) {
        // Returns the view of the child fragment in the given container. If no fragment sits
        // there, findFragmentById returns null and getView throws.
        return trims.getChildFragmentManager().findFragmentById(frame).getView();
    }

    /** Taps the cow's row in the animal list. */
    private void pickCow(String eartag) throws Exception {
        // A RecyclerView only creates row views during layout, so it is measured and laid out at
        // 1000 by 2000 px here. A cow whose row does not fit in that area has no child view, and
        // the search ends in the AssertionError.
        RecyclerView rows = child(R.id.frlAnimalSelector).findViewById(R.id.lstAnimal);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // This is a substring match, so the first row in child order whose text contains the
            // eartag is clicked, and the search stops there.
            if (((TextView) row.findViewById(R.id.txtAnimalName)).getText().toString().contains(eartag)) {
                row.performClick();
                TestSupport.runFor(500);
                return;
            }
        }
        throw new AssertionError("cow not listed: " + eartag);
    }

    /**
     * Clicks the view with the given id inside the given child container and runs 100 ms. editor
     * targets the cow editor container and limb targets the limb editor container.
     */
    private void tap(int frame, int id) throws Exception {
        child(frame).findViewById(id).performClick();
        TestSupport.runFor(100);
    }

    private void editor(int id) throws Exception {
        tap(R.id.frlVisitCowEditor, id);
    }

    private void limb(int id) throws Exception {
        tap(R.id.frlLimbEditor, id);
    }

    /**
     * Casting to CompoundButton lets one helper read both check boxes and radio buttons.
     */
    private boolean checked(int frame, int id) {
        return ((CompoundButton) child(frame).findViewById(id)).isChecked();
    }

    private void answerYes() throws Exception {
        // Presses the positive button of the most recent AlertDialog, then runs 300 ms so the
        // answer is handled before the next assertion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the app asks first", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.runFor(300);
    }

    private HoofTrimCow storedTrim() {
        // Exactly one local trim must belong to the visit, so only tests that save a trim for one
        // cow call this.
        HoofTrimCow[] found = db.getController(DbControllerHoofTrimCow.class).get(new FilterBuilder()
                .and("VisitLocalId", Filter.Operation.EQUALS, visit.getId(), false));
        assertEquals(1, found.length);
        return found[0];
    }

    /** The stored limbs of the trim by position, each with its stored lesions. */
    private Map<Integer, HoofTrimLimb> storedLimbs() {
        Map<Integer, HoofTrimLimb> limbs = new HashMap<>();
        // Limbs and their lesions are read through the main API service, not the DB controllers.
        // Keying the map by limb type means a later limb with the same type replaces an earlier
        // one.
        for (HoofTrimLimb l : app.getMainApiService(app.getAuthToken()).getHoofTrimLimb(storedTrim())) {
            l.setLesions(Arrays.asList(app.getMainApiService(app.getAuthToken()).getLesions(l)));
            limbs.put(l.getLimbType(), l);
        }
        return limbs;
    }

    private HoofTrimCow uploadedTrim() throws Exception {
        // Polls up to 100 times at 100 ms each until the local trim has a server id. It then asks
        // the server for that id in herd 101 and blocks on the first emitted array.
        for (int i = 0; i < 100 && storedTrim().getId() == null; i++) TestSupport.runFor(100);
        Long id = storedTrim().getId();
        assertNotNull("server id stored", id);
        HoofTrimCow[] onServer = AnimalRestClient.getAnimalApiService(app.getAuthToken(), app)
                .getHoofTrims(101, new FilterBuilder().and("Id", Filter.Operation.EQUALS, id, false).build()).blockingFirst();
        assertEquals(1, onServer.length);
        return onServer[0];
    }

    /** LF with lesion A (2); RR with lesions B (1) and U (3), block, topical, re-check in two weeks. */
    private void recordTwoLimbs() throws Exception {
        // Each limb starts with its check box in the cow editor and ends with btnNextLimb in the
        // limb editor. Lesion A (2) is chkLesion00 with rbtnSev2; B (1) is chkLesion10 with
        // rbtnSev1; U (3) is chkLesion03 with rbtnSev3, reached through btnMoreLesions.
        editor(R.id.chkLimbLf);
        limb(R.id.chkLesion00);
        limb(R.id.rbtnSev2);
        limb(R.id.btnNextLimb);
        editor(R.id.chkLimbRr);
        limb(R.id.chkLesion10);
        limb(R.id.rbtnSev1);
        limb(R.id.btnMoreLesions);
        limb(R.id.chkLesion03);
        limb(R.id.rbtnSev3);
        limb(R.id.chkActBlock);
        limb(R.id.chkTopical);
        limb(R.id.rbtnReCheck2wks);
        limb(R.id.btnNextLimb);
    }

    @Test
    public void trimWithTwoLimbsIsSavedUploadedAndReloaded() throws Exception {
        openVisit(5, 1);
        pickCow(DORA);
        recordTwoLimbs();

        // The test expects limb type 0 to hold the LF data and type 3 the RR data. The two-week
        // re-check is expected to be stored as 1.
        Map<Integer, HoofTrimLimb> limbs = storedLimbs();
        assertEquals(2, limbs.size());
        assertEquals(1, limbs.get(0).getLesions().size());
        assertEquals(2, limbs.get(0).getLesions().get(0).getSeverity());
        // the lesion has not come back from the server yet
        assertNull(limbs.get(0).getLesions().get(0).getServerId());
        assertEquals(2, limbs.get(3).getLesions().size());
        assertEquals(1, limbs.get(3).getReCheck());

        // After the upload, the server copy, the local trim and the local visit row must all agree
        // on the visit's server id. The local trim must also no longer be dirty.
        HoofTrimCow onServer = uploadedTrim();
        assertEquals(2, onServer.getLimbs().size());
        assertEquals(Long.valueOf(1003), onServer.getAnimalServerId());
        assertEquals(onServer.getHoofTrimVisitId(), storedTrim().getHoofTrimVisitId());
        assertEquals(onServer.getHoofTrimVisitId(), db.getController(DbControllerVisit.class).getById(visit.getId()).getServerId());
        assertFalse(storedTrim().isDirty());
        assertEquals("Trimmed cows: 1", ((TextView) child(R.id.frlVisitCowEditor).findViewById(R.id.trimmedCows)).getText().toString());

        // Switching to another cow and back reloads DORA's trim from storage, so these checks read
        // restored state rather than the state left over on screen.
        pickCow(BERTA);
        pickCow(DORA);
        assertTrue(checked(R.id.frlVisitCowEditor, R.id.chkLimbLf));
        assertTrue(checked(R.id.frlVisitCowEditor, R.id.chkLimbRr));
        assertFalse(checked(R.id.frlVisitCowEditor, R.id.chkLimbRf));
        assertFalse(checked(R.id.frlVisitCowEditor, R.id.chkLimbLr));
        editor(R.id.chkLimbRr);
        // The reloaded RR lesion's check box is looked up by its tag, not by an id.
        assertTrue(((CheckBox) child(R.id.frlLimbEditor).findViewWithTag("LESION_12")).isChecked());
        assertTrue(checked(R.id.frlLimbEditor, R.id.chkActBlock));
        assertTrue(checked(R.id.frlLimbEditor, R.id.chkTopical));
        assertFalse(checked(R.id.frlLimbEditor, R.id.chkActWrap));
        assertTrue(checked(R.id.frlLimbEditor, R.id.rbtnReCheck2wks));

        // The stored action type is captured first. The wrap is then added and the limb left with
        // btnNextLimb. After the long press and the yes answer, the box must stay checked and the
        // stored action type and both lesions must be unchanged. In
        // aLongPressRevertsALimbAndAChangedEventIsSaved, the same long press on a freshly recorded
        // limb unchecks RR instead.
        int stored = storedLimbs().get(3).getActionType();
        limb(R.id.chkActWrap);
        limb(R.id.btnNextLimb);
        assertTrue(child(R.id.frlVisitCowEditor).findViewById(R.id.chkLimbRr).performLongClick());
        answerYes();
        assertTrue("restored, not cleared", checked(R.id.frlVisitCowEditor, R.id.chkLimbRr));
        assertEquals(stored, storedLimbs().get(3).getActionType());
        assertEquals(2, storedLimbs().get(3).getLesions().size());
    }

    @Test
    public void aCowWhoseTrimHasNoLimbsShowsNoneOfThePreviousCow() throws Exception {
        // CLARA first gets a trim that has only an event and no limbs. DORA then gets an LF limb.
        // Reselecting CLARA must show neither DORA's LF box nor any limbs in the selected trim.
        openVisit(5, 8);
        pickCow(CLARA);
        editor(R.id.rbtnEventLame);
        editor(R.id.btnSaveChanges);
        pickCow(DORA);
        editor(R.id.chkLimbLf);
        limb(R.id.chkLesion00);
        limb(R.id.rbtnSev2);
        limb(R.id.btnNextLimb);

        pickCow(CLARA);
        assertFalse(checked(R.id.frlVisitCowEditor, R.id.chkLimbLf));
        assertTrue(trims.getSelectedTrim().getLimbs() == null || trims.getSelectedTrim().getLimbs().isEmpty());
    }

    @Test
    public void limbEditorShowsPicturesCancelsRemovesAndDeletes() throws Exception {
        openVisit(5, 2);
        pickCow(DORA);
        editor(R.id.chkLimbLf);
        View limbEditor = child(R.id.frlLimbEditor);
        // Lesion check boxes must carry a left compound drawable (index 0), and severity buttons a
        // top one (index 1).
        assertNotNull(((TextView) limbEditor.findViewById(R.id.chkLesion00)).getCompoundDrawables()[0]);
        limb(R.id.chkLesion00);
        limb(R.id.rbtnSev2);
        limb(R.id.btnNextLimb);

        editor(R.id.chkLimbLf);
        limb(R.id.btnMoreLesions);
        assertNotNull(((TextView) limbEditor.findViewById(R.id.chkLesion15)).getCompoundDrawables()[0]);
        limb(R.id.chkLesion02);
        TextView sev = limbEditor.findViewById(R.id.rbtnSev1);
        assertNotNull(sev.getCompoundDrawables()[1]);
        // The long press on a severity button must make imgFullSeverity visible with a drawable
        // set.
        assertTrue(sev.performLongClick());
        ImageView big = limbEditor.findViewById(R.id.imgFullSeverity);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertNotNull(big.getDrawable());
        limb(R.id.rbtnSev1);
        limb(R.id.chkActWrap);
        // btnCancel must drop the second lesion and the wrap. The limb in memory then keeps one
        // lesion of type 1 and action type 0.
        limb(R.id.btnCancel);
        HoofTrimLimb lf = trims.getSelectedTrim().getLimbLf();
        assertEquals(1, lf.getLesions().size());
        assertEquals(1, lf.getLesions().get(0).getLesionType());
        assertEquals(0, lf.getActionType());

        editor(R.id.chkLimbLf);
        limb(R.id.btnMoreLesions);
        // chkLesion00 followed by btnRemoveLesion leaves LF with no lesions. btnNextAnimal saves
        // that, and the animal filter must be visible again.
        limb(R.id.chkLesion00);
        limb(R.id.btnRemoveLesion);
        limb(R.id.btnNextAnimal);
        assertEquals(0, storedLimbs().get(0).getLesions().size());
        assertEquals(View.VISIBLE, trims.getView().findViewById(R.id.frlAnimalFilter).getVisibility());

        pickCow(DORA);
        editor(R.id.chkLimbLf);
        // btnDeleteLimb removes the limb record itself, so no stored limb remains.
        limb(R.id.btnDeleteLimb);
        assertTrue(storedLimbs().isEmpty());
    }

    @Test
    public void offlineTheSaveQueuesAnAutomaticSync() throws Exception {
        openVisit(5, 3);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection while
        // the trim is saved.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        pickCow(CLARA);
        editor(R.id.chkLimbRf);
        limb(R.id.chkLesion00);
        limb(R.id.rbtnSev1);
        limb(R.id.btnNextLimb);
        TestSupport.runFor(1000);

        // The save must leave an AUTOMATIC_SYNC row in the queue table and an equal entry in
        // QueueJob's list. The local trim must stay dirty, with no server id.
        Queue queued = db.getController(DbControllerQueue.class).getQueueBySyncType(QueueConstants.AUTOMATIC_SYNC);
        assertNotNull(queued);
        assertTrue(QueueJob.getInstance(app).lstQueue.contains(queued));
        assertTrue(storedTrim().isDirty());
        assertNull(storedTrim().getId());
        assertEquals(1, storedLimbs().size());
    }

    @Test
    public void allOkMarksEveryLimbAfterAsking() throws Exception {
        openVisit(5, 4);
        pickCow(BERTA);
        editor(R.id.chkLimbLf);
        limb(R.id.chkLesion00);
        limb(R.id.rbtnSev2);
        limb(R.id.btnNextLimb);
        // After the yes answer, all four limbs must be stored, and none of them, including the LF
        // limb recorded earlier, may keep a lesion.
        editor(R.id.chkAllLimbOk);
        answerYes();

        Map<Integer, HoofTrimLimb> limbs = storedLimbs();
        assertEquals(4, limbs.size());
        for (HoofTrimLimb l : limbs.values()) assertEquals(0, l.getLesions().size());
        pickCow(DORA);
        pickCow(BERTA);
        assertTrue(checked(R.id.frlVisitCowEditor, R.id.chkAllLimbOk));
    }

    @Test
    public void aLongPressRevertsALimbAndAChangedEventIsSaved() throws Exception {
        openVisit(5, 5);
        pickCow(CLARA);
        recordTwoLimbs();
        // On a freshly recorded limb, the long press and yes answer must uncheck RR.
        assertTrue(child(R.id.frlVisitCowEditor).findViewById(R.id.chkLimbRr).performLongClick());
        answerYes();
        assertFalse(checked(R.id.frlVisitCowEditor, R.id.chkLimbRr));

        editor(R.id.rbtnEventLame);
        View save = child(R.id.frlVisitCowEditor).findViewById(R.id.btnSaveChanges);
        assertEquals(View.VISIBLE, save.getVisibility());
        editor(R.id.btnSaveChanges);
        assertEquals(1, storedTrim().getEventType());
        HoofTrimCow onServer = uploadedTrim();
        // uploadedTrim returns as soon as a server id exists, which can be before the event change
        // reaches the server. So the trim is fetched again, up to 50 times, until the server shows
        // event type 1. It must then hold only the LF limb.
        for (int i = 0; i < 50 && onServer.getEventType() != 1; i++) {
            TestSupport.runFor(100);
            onServer = uploadedTrim();
        }
        assertEquals(1, onServer.getLimbs().size());

        pickCow(DORA);
        pickCow(CLARA);
        assertTrue(checked(R.id.frlVisitCowEditor, R.id.chkLimbLf));
        assertFalse(checked(R.id.frlVisitCowEditor, R.id.chkLimbRr));
        assertTrue(checked(R.id.frlVisitCowEditor, R.id.rbtnEventLame));
    }

    @Test
    public void historyShowsTheSavedTrim() throws Exception {
        openVisit(5, 6);
        pickCow(BERTA);
        recordTwoLimbs();
        TestSupport.runFor(1000);

        // The cow selector's expandable list shows the animal's past trims. At least two groups
        // are expected.
        ExpandableListView list = child(R.id.frlVisitCowSelector).findViewById(R.id.lstCows);
        ExpandableListAdapter history = list.getExpandableListAdapter();
        assertTrue("the seeded trim and the new one", history.getGroupCount() >= 2);
        int g = 0;
        String day = DateTimeFormat.mediumDate().print(visit.getVisitDate());
        while (!day.equals(((TextView) history.getGroupView(g, true, null, list).findViewById(R.id.txtDate)).getText().toString())) g++;
        View group = history.getGroupView(g, true, null, list);
        assertEquals(app.getString(R.string.event_trim), ((TextView) group.findViewById(R.id.txtEvent)).getText().toString());
        // The expected colors are red for RR, which has lesions, and black for RF, which was not
        // recorded.
        assertEquals(app.getColor(R.color.red), ((TextView) group.findViewById(R.id.txtRr)).getCurrentTextColor());
        assertEquals(app.getColor(android.R.color.black), ((TextView) group.findViewById(R.id.txtRf)).getCurrentTextColor());
        assertEquals(2, history.getChildrenCount(g));
        View rr = history.getChildView(g, 1, true, null, list);
        assertEquals("RR", ((TextView) rr.findViewById(R.id.txtLimbType)).getText().toString());
        // Child 1 is expected to be RR, with its lesions joined by " | " in the order they were
        // recorded.
        assertEquals("B (1) | U (3)", ((TextView) rr.findViewById(R.id.txtLesion)).getText().toString());
        assertEquals(app.getString(R.string.recheck_2_wks_abbr), ((TextView) rr.findViewById(R.id.txtReCheck)).getText().toString());
    }

    @Test
    public void listsTabStopsLoadingWhenTheServerCannotBeReached() throws Exception {
        openVisit(5, 9);
        // The HOOF_TRIM sync log rows are deleted and the server is stopped before switching to
        // page 1. After 3 s the trim list's progress bar must be GONE.
        db.getController(DbControllerSyncLog.class).delete(new FilterBuilder()
                .and("SyncType", Filter.Operation.EQUALS, SyncType.HOOF_TRIM.getValue(), false));
        StubServer.stop();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestSupport.runFor(3000);
        // Fragment 1 of the activity's manager is cast to ListVisitFragment, which holds the trim
        // list in its frlList child.
        ListVisitFragment lists = (ListVisitFragment) activity.getSupportFragmentManager().getFragments().get(1);
        View trimList = lists.getChildFragmentManager().findFragmentById(R.id.frlList).getView();
        assertEquals(View.GONE, trimList.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void listsTabShowsTheTrimUnderItsAnimal() throws Exception {
        openVisit(5, 7);
        pickCow(DORA);
        recordTwoLimbs();
        // Waits for the upload so that the lists tab can find the trim before page 1 is opened.
        uploadedTrim();

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestSupport.runFor(1500);
        ListVisitFragment lists = (ListVisitFragment) activity.getSupportFragmentManager().getFragments().get(1);
        Spinner visits = lists.getView().findViewById(R.id.spnVisits);
        for (int i = 0; i < visits.getCount(); i++)
            if (((Visit) visits.getItemAtPosition(i)).getVisitDate().equals(visit.getVisitDate())) visits.setSelection(i);
        TestSupport.runFor(1500);

        ExpandableListView list = lists.getView().findViewById(R.id.expList);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        View group = adapter.getGroupView(0, true, null, list);
        // The expected group title contains "23 - " and DORA's eartag, with three children.
        assertTrue(((TextView) group.findViewById(R.id.txtTitle)).getText().toString().contains("23 - " + DORA));
        assertEquals(3, adapter.getChildrenCount(0));

        ((Spinner) lists.getView().findViewById(R.id.spnListTypes)).setSelection(1);
        TestSupport.runFor(1500);
        assertEquals(View.VISIBLE, lists.getView().findViewById(R.id.spnMargin).getVisibility());
        adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
