/*
 * Shows one trim visit for a herd. It takes the Visit handed over through DataHolder or restored
 * from saved state, loads that visit's herd, and builds the toolbar, a two-tab TabLayout and a
 * ViewPager whose adapter receives the herd. A background task asks the API service for the herd's
 * last sync time and for its sync logs by type, then updates views on the UI thread; this runs in
 * onCreate and again on every onResume. Sync start and stop events from the event bus toggle a
 * progress bar and store a shared-preferences flag, which checkSyncInProgress reads to restore the
 * bar. Fragments reach the visit, herd id, date and trimmer through the IVisitController getters,
 * and searchCow and cowEditTextClick forward to the fragment at the pager's current index.
 */
package com.cyvevo.accutrim.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IVisitController;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.baseclasses.BaseActivity;
import com.cyvevo.accutrim.databinding.ActivityVisitBinding;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.fragments.ListVisitFragment;
import com.cyvevo.accutrim.fragments.TrimVisitFragment;
import com.cyvevo.accutrim.listadapters.EventListViewPager;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHerd;
import database.controllers.DbControllerVisit;
import database.dataprovider.ApiServiceBroker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Herd;
import model.SyncLog;
import model.SyncType;
import model.Visit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

import zalbeto.StandardGson;

public class TrimVisitActivity extends BaseActivity implements IVisitController, ActionBar.TabListener {
    /**
     * Shared-preferences key for the sync flag, written by onSyncStarted and onSyncStopped and
     * read by checkSyncInProgress; it is public so the same key can be used outside this class.
     */
    public static final String SYNC_IN_PROGRESS = "SYNC_IN_PROGRESS";
    private static final String dateTimeFormat = "YYYY-MM-dd HH:mm";
    /**
     * Prints the last sync time as year, month and day, then hours in 24-hour form and minutes.
     */
    private static final DateTimeFormatter dtf = DateTimeFormat.forPattern(dateTimeFormat);
    private DbControllerFactory dbFactory;
    private Herd herd;
    private Activity activity;
    private String selectedHerdName = "";
    private long selectedDate = 0;
    private String mToken;
    private ActivityVisitBinding binding;
    public ApiServiceBroker mApiService;
    private Long visitLocalId;
    private Visit currentSelectedVisit;
    private String defaultTrimmer;
    private Visit selectedVisit;
    /**
     * Lets the tab listener built in loadActionBar ignore its first onTabSelected call.
     */
    private boolean first = true;
    /**
     * Bundle key under which onSaveInstanceState stores selectedVisit as JSON and onCreate reads
     * it back.
     */
    private static final String VISIT = "visit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityVisitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A Visit waiting in DataHolder is checked first, so a new hand-over takes priority over
        // state saved in the Bundle.
        if (DataHolder.hasData()) {
            selectedVisit = DataHolder.getData();
        } else if (savedInstanceState != null) {
            // Reads the JSON written in onSaveInstanceState, using the same StandardGson instance,
            // back into a Visit.
            selectedVisit = StandardGson.getGson().fromJson(savedInstanceState.getString(VISIT), Visit.class);
        }
        dbFactory = new DbControllerFactory(getApplicationContext());
        // The herd id comes from the Visit passed in through DataHolder, which must be set before
        // this activity starts. getData clears the holder, so a recreated activity takes the Visit
        // that onSaveInstanceState kept.
        herd = dbFactory.getController(DbControllerHerd.class).getById(selectedVisit.getHerdId());
        mToken = ((App) getApplication()).getAuthToken();
        // A service already set on the public field is kept; otherwise one is built from the
        // application's auth token.
        if (mApiService == null){ mApiService = ((App) getApplication()).getMainApiService(mToken);}
        // Must run after herd and mApiService are set, because the background task reads both of
        // them.
        setLastSyncHerd();
        setUpToolbar();
        // Tabs are added before setUpViewPager, because the adapter is built with getTabCount,
        // which is 2 at that point.
        setUpTabLayout();
        setUpViewPager();
        // Keeps the pager in step with the tabs: the position of the selected tab, 0 for events
        // and 1 for lists, becomes the pager's current item.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        currentSelectedVisit = dbFactory.getController(DbControllerVisit.class).getById(visitLocalId);
        checkSyncInProgress();
    }

    private void setUpViewPager() {
        EventListViewPager adapter = new EventListViewPager(getSupportFragmentManager(), binding.tabLayout.getTabCount(), herd);
        // The pager enters fake-drag mode before its adapter is set; in this activity, page
        // changes come from the tab listener calling setCurrentItem.
        binding.viewPager.beginFakeDrag();
        binding.viewPager.setAdapter(adapter);
    }

    private void setUpTabLayout() {
        // Tab order fixes the positions that the tab listener passes on to the pager.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("events"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("lists"));
    }

    private void setUpToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        checkSyncInProgress();
        // The title is the herd's name, and the subtitle is the visit date in the locale's medium
        // date format.
        getSupportActionBar().setTitle(herd.getName());
        getSupportActionBar().setSubtitle(DateTimeFormat.mediumDate().print(selectedVisit.getVisitDate()));
    }

    private void checkSyncInProgress() {
        // Defaults to false, so the bar is hidden when no sync state has been stored yet.
        boolean syncInProgress = SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), SYNC_IN_PROGRESS, false);

        if (syncInProgress) {
            if (binding.syncProgressBar != null)
                binding.syncProgressBar.setVisibility(View.VISIBLE);
        } else {
            if (binding.syncProgressBar != null)
                binding.syncProgressBar.setVisibility(View.GONE);
        }
    }

    private void setLastSyncHerd() {
        try {
            // Each call makes a new single-thread executor, shut down once its task has run. The API
            // calls run off the main thread and every view change goes back through runOnUiThread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                // A null result hides the last-sync label rather than showing an empty value.
                DateTime lastSync = mApiService.getLastSyncHerd(herd.getId());
                runOnUiThread(() -> {
                    if (lastSync != null) {
                        binding.txtLastSync.setVisibility(View.VISIBLE);
                        binding.txtLastSync.setText(getResources().getString(R.string.last_sync) + " : " + dtf.print(lastSync));
                    } else {
                        binding.txtLastSync.setVisibility(View.GONE);
                    }
                });
                // Makes one API call for each sync type. The issue button is only ever made
                // visible here, never hidden, so once any type's latest log reports a failed sync,
                // the button stays shown for the life of this activity.
                for (SyncType syncType : allSyncTypes()) {
                    SyncLog lastSyncLog = mApiService.getLastSyncLogByType(herd.getId(), syncType.getValue());
                    runOnUiThread(() -> {
                        if (lastSyncLog != null && lastSyncLog.isSyncSuccessResult() == false) {
                            binding.btnSyncIssue.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            // shutdown lets the task already submitted finish but accepts no new ones.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Error when trying to set last sync date. Details:%s", e.getMessage());
        }
    }

    /**
     * EventBus delivers this event on the main thread, so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStarted(GeneralEvents.SyncStarted event) {
        if (binding.syncProgressBar != null)
            binding.syncProgressBar.setVisibility(View.VISIBLE);
        // The flag is stored so that checkSyncInProgress can show the bar again after this
        // activity is recreated.
        SharedPreferenceController.saveToPreferences(getApplicationContext(), SYNC_IN_PROGRESS, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStopped(GeneralEvents.SyncStopped event) {
        if (binding.syncProgressBar != null)
            binding.syncProgressBar.setVisibility(View.GONE);
        SharedPreferenceController.saveToPreferences(getApplicationContext(), SYNC_IN_PROGRESS, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(VISIT, StandardGson.getGson().toJson(selectedVisit));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The sync label and issue button are refreshed on every resume, not only when the
        // activity is created.
        setLastSyncHerd();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_visit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void searchCow() {
        // The fragment manager's list is indexed by the pager position, so its order must match
        // the pager's pages, and that fragment must implement IVisitCowController or the cast
        // throws.
        IVisitCowController curFrag = (IVisitCowController) getSupportFragmentManager().getFragments().get(binding.viewPager.getCurrentItem());
        curFrag.searchClicked();
    }

    public void cowEditTextClick(long returnCowId) {
        IVisitCowController curFrag = (IVisitCowController) getSupportFragmentManager().getFragments().get(binding.viewPager.getCurrentItem());
        curFrag.cowEditTextClicked(returnCowId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish does not return early, so the item still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home)
            finish();
        if (item.getItemId() == R.id.sync_details) {
            Intent intent = new Intent(this, SyncDetailsActivity.class);
            // The extra named herdId carries the whole Herd object, not its id; putExtra only
            // accepts it because Herd is Serializable or Parcelable.
            intent.putExtra("herdId", herd);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These ActionBar.TabListener callbacks do nothing; tab switching is handled by the TabLayout
     * listener set in onCreate.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Builds platform-style action-bar tabs tagged events and lists. On selection, a tab reuses
     * the fragment found under its tag or creates one from getClassName, then replaces the content
     * of frlContainer with it.
     */
    private void loadActionBar() {
        ActionBar bar = getSupportActionBar();
        ActionBar.TabListener listener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                // The first selection happens while the tabs are being added; skip it
                if (first) {
                    first = false;
                    return;
                }
                // Looking the fragment up by the tab's tag reuses an existing instance instead of
                // creating a new one on each selection.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag((String) tab.getTag());
                if (fragment == null) {
                    fragment = Fragment.instantiate(activity, getClassName((String) tab.getTag()));
                }
                try {
                    FragmentTransaction fragmentTransactionHandler = getSupportFragmentManager().beginTransaction();
                    fragmentTransactionHandler.replace(R.id.frlContainer, fragment, (String) tab.getTag());
                    fragmentTransactionHandler.commit();
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }
        };
        ActionBar.Tab actionsTab = bar.newTab();
        actionsTab.setText(R.string.actions);
        actionsTab.setTabListener(listener);
        actionsTab.setTag("events");
        bar.addTab(actionsTab);
        ActionBar.Tab listsTab = bar.newTab();
        listsTab.setText(R.string.lists);
        listsTab.setTabListener(listener);
        listsTab.setTag("lists");
        bar.addTab(listsTab);
        bar.setHomeButtonEnabled(true);
        bar.setTitle(selectedHerdName);
        bar.setSubtitle(DateTimeFormat.mediumDate().print(new DateTime(selectedDate)));

        // Tab navigation mode is what makes the two added tabs show in the action bar.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        bar.setDisplayShowTitleEnabled(true);
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    /**
     * Maps a tab tag to a class name for Fragment.instantiate, and returns null for any other tag.
     * Both branches for lists return ListVisitFragment, so the result does not depend on
     * connectivity.
     */
    public String getClassName(String fragmentTag) {
        switch (fragmentTag) {
            case "events":
                return TrimVisitActivity.class.getName();
            case "lists":
                if (checkInternetConnection()) {
                    return ListVisitFragment.class.getName();
                } else {
                    return ListVisitFragment.class.getName();
                }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // This uses the platform action bar, not the support one. When no tab is selected the
        // press is ignored; on the events tab, the TrimVisitFragment in frlContainer gets the
        // press first and consumes it by returning true.
        if (getActionBar() != null) {
            if (getActionBar().getSelectedTab() == null)
                return;
            Object tab = getActionBar().getSelectedTab().getTag();
            if (tab.equals("events")) {
                TrimVisitFragment fragmentToShow = (TrimVisitFragment) getSupportFragmentManager().findFragmentById(R.id.frlContainer);
                if (fragmentToShow != null) {
                    if (fragmentToShow.backPressed())
                        return;
                }
                super.onBackPressed();
            }
        }
        super.onBackPressed();
    }

    @Override
    public Long getSelectedHerdId() {
        return herd.getId();
    }

    public boolean checkInternetConnection() {
        // Returns true only when the active network is Wi-Fi or mobile and is connected or
        // connecting; any other network type, or no network at all, gives false.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting() &&
                ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ||
                        (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)));
    }

    @Override
    public String getDefaultTrimmer() {
        return defaultTrimmer;
    }

    @Override
    public long getSelectedDate() {
        return selectedDate;
    }

    @Override
    public Visit getVisit() {
        // Returns the Visit taken from DataHolder or restored from saved state in onCreate.
        return selectedVisit;
    }

    // Hands a Visit over to this activity; reading it clears the holder
    public enum DataHolder {
        /**
         * The single enum constant holds at most one Visit for the whole process, so a later
         * setData call overwrites any Visit not yet read.
         */
        INSTANCE;

        public static boolean hasData() {
            return INSTANCE.mDataObject != null;
        }

        public static void setData(final Visit data) {
            INSTANCE.mDataObject = data;
        }

        public static Visit getData() {
            // The value is read and then cleared, so a second call returns null until setData is
            // called again.
            Visit data = INSTANCE.mDataObject;
            INSTANCE.mDataObject = null;
            return data;
        }

        private Visit mDataObject;
    }
}
