/*
 * Shows, for one herd, the latest sync result of each of three sync types, newest first, in a
 * list. onCreate takes the auth token and API broker from the application, reads the Herd from the
 * intent, builds the type list, then asks the broker for the last log of each type. The resulting
 * view models are sorted and handed to the adapter, along with the broker and the herd id. The
 * type list must be filled before setSyncDetails runs, and the adapter must be built after it,
 * because that method replaces the list instance.
 */
package com.cyvevo.accutrim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.baseclasses.BaseActivity;
import com.cyvevo.accutrim.databinding.ActivitySyncDetailsBinding;
import com.cyvevo.accutrim.listadapters.SyncDetailsAdapter;
import com.cyvevo.accutrim.viewmodels.SyncDetailsViewModel;

import database.dataprovider.ApiServiceBroker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.Herd;
import model.SyncLog;
import model.SyncType;

public class SyncDetailsActivity extends BaseActivity {
    /**
     * Despite its value, this key carries a whole Herd parcelable, which onCreate then
     * dereferences.
     */
    public static final String HERD = "herdId";
    private ActivitySyncDetailsBinding binding;
    private SyncDetailsAdapter adapter;
    private ApiServiceBroker mApiService;
    private String mAuthToken;
    private Herd mHerd;
    /**
     * Reassigned in setSyncDetails; the adapter keeps whichever instance exists when it is built.
     */
    private ArrayList<SyncDetailsViewModel> lstSyncLogs = new ArrayList<>();
    private ArrayList<SyncType> lstOfSyncTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySyncDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpToolbar();
        mAuthToken = ((App) getApplication()).getAuthToken();
        mApiService = ((App) getApplication()).getMainApiService(mAuthToken);
        Intent intent = getIntent();
        mHerd = intent.getParcelableExtra(HERD);
        setSyncTypesInList();
        setSyncDetails();
        adapter = new SyncDetailsAdapter(lstSyncLogs, this.getApplicationContext(), mApiService, mHerd.getId());
        binding.lstSyncDetails.setLayoutManager(new LinearLayoutManager(this));
        binding.lstSyncDetails.setHasFixedSize(true);
        binding.lstSyncDetails.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setUpToolbar closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    private void setUpToolbar(){
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        actionBar.setTitle(R.string.sync_details);
    }
    private void setSyncTypesInList(){
        addAllSyncDetails();
    }
    private void setSyncDetails(){
        if (lstSyncLogs != null) {
            lstSyncLogs.clear();
            lstSyncLogs = new ArrayList<SyncDetailsViewModel>();
        }
        // One broker call per type; types with no log are skipped, so the list holds zero to three
        // entries.
        for(SyncType type: lstOfSyncTypes){
            SyncLog syncLog = mApiService.getLastSyncLogByType(mHerd.getId(), type.getValue());
            if(syncLog != null){
                SyncDetailsViewModel syncDetailsViewModel = new SyncDetailsViewModel();
                syncDetailsViewModel.setSyncType(syncLog.getSyncType().toString());
                syncDetailsViewModel.setSyncResult(syncLog.isSyncSuccessResult());
                syncDetailsViewModel.setLastSyncDate(syncLog.getSyncDate());
                lstSyncLogs.add(syncDetailsViewModel);
            }
        }
        // newest sync first
        Collections.sort(lstSyncLogs, new Comparator<SyncDetailsViewModel>() {
            @Override public int compare(SyncDetailsViewModel o1, SyncDetailsViewModel o2) {
                return o1.getLastSyncDate().compareTo(o2.getLastSyncDate());
            }
        });
        Collections.reverse(lstSyncLogs);
    }
    /**
     * Fixed list of the three sync types queried; their order is lost once the results are sorted.
     */
    private void addAllSyncDetails(){
        lstOfSyncTypes.clear();
        lstOfSyncTypes = new ArrayList<>();
        lstOfSyncTypes.add(SyncType.ANIMAL);
        lstOfSyncTypes.add(SyncType.VISIT);
        lstOfSyncTypes.add(SyncType.HOOF_TRIM);
    }
}
