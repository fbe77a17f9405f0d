/*
 * Hosts the main screen, with a herd list fragment and a visit selector fragment side by side, and
 * routes selections between them. A herd chosen in the list is forwarded to the visit selector. A
 * picked visit or a date from the add-visit picker opens TrimVisitActivity, but only once a herd
 * with an id above zero is selected. A sync progress bar follows sync start and stop events, and
 * their state is kept in a shared-preference flag so the bar is right after the screen is
 * recreated. The options menu starts settings, logout, a manual sync via the job queue, sharing of
 * the database copy and the log file, a version dialog, and the dark mode screen.
 */
package com.cyvevo.accutrim.activities;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvevo.accutrim.ActivityDarkMode;
import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IGroupHerdListener;
import com.cyvevo.accutrim.IGroupHerdSelector;
import com.cyvevo.accutrim.IVisitListener;
import com.cyvevo.accutrim.IVisitSelector;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.baseclasses.BaseActivity;
import com.cyvevo.accutrim.databinding.ActivityVisitSelectorBinding;
import com.cyvevo.accutrim.dialogs.DatePickerFragment;
import com.cyvevo.accutrim.dialogs.IDatePickerFragmentHandler;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.fragments.TeamHerdFragment;
import com.cyvevo.accutrim.fragments.VisitSelectorFragment;
import com.cyvevo.accutrim.util.PermissionHelper;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;
import database.dbHelper.DatabaseHelper;

import java.io.File;
import java.util.Calendar;

import model.Queue;
import model.Visit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import queue.QueueConstants;
import queue.QueueInterface;
import queue.QueueJob;

import timber.log.Timber;

/**
 * Acts as the callback target for both fragments (herd and visit selection), for the date picker
 * (handleDate), for the job queue (addToTheQueue) and for the add-visit button.
 */
public class MainActivity extends BaseActivity implements QueueInterface, IGroupHerdListener, IVisitListener,
        IDatePickerFragmentHandler, View.OnClickListener {
    /**
     * Held only while the picker may be showing; onPause clears the reference but does not dismiss
     * the dialog.
     */
    private DatePickerFragment datePickerFragment;
    private static MainActivity activity;
    private ActivityVisitSelectorBinding binding;
    /**
     * Preference key for the sync flag; the two event handlers write it and checkSyncInProgress
     * reads it.
     */
    public static final String SYNC_IN_PROGRESS = "SYNC_IN_PROGRESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate. It holds the most recently created instance; onClick
        // passes this instance, the one shown, to the date picker.
        activity = this;
        super.onCreate(savedInstanceState);
        binding = ActivityVisitSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnAddVisit.setOnClickListener(this);
        setUpToolbar();
        // Asks for external storage read and write permissions, passing 30 as given.
        PermissionHelper.checkAndSetPermissionsNeeded(PermissionHelper.getReadAndWriteExternalStoragePermissions(), this, 30);
        // Runs on every onCreate, including after recreation, so both frames always receive fresh
        // fragment instances.
        setFragments();
        checkSyncInProgress();
    }

    private void setUpToolbar(){
        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic); // Add an icon here
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Sets the bar from the stored flag rather than from events, so it shows the last known sync
     * state after recreation or on resume; an absent flag counts as false.
     */
    private void checkSyncInProgress(){
        if (SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), SYNC_IN_PROGRESS, false)){
            // View binding fields can be null when a view exists only in some layout variants, so
            // each access to the bar is guarded.
            if (binding.syncProgressBar != null){
                binding.syncProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.syncProgressBar != null){
                binding.syncProgressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shows the bar and stores true, so later checkSyncInProgress calls agree with this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStarted(GeneralEvents.SyncStarted event){
        if (binding.syncProgressBar != null){
            binding.syncProgressBar.setVisibility(View.VISIBLE);
        }
        SharedPreferenceController.saveToPreferences(this.getApplicationContext(), SYNC_IN_PROGRESS, true);
    }

    /**
     * Hides the bar and stores false, the counterpart of onSyncStarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStopped(GeneralEvents.SyncStopped event){
        if (binding.syncProgressBar != null){
            binding.syncProgressBar.setVisibility(View.GONE);
        }
        SharedPreferenceController.saveToPreferences(this.getApplicationContext(), SYNC_IN_PROGRESS, false);
    }

    /**
     * Both replacements go into one transaction and commit together; the frame ids used here are
     * the ids that visitSelected, herdSelected and handleDate look up, so they must change
     * together.
     */
    private void setFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment groupListFragment = TeamHerdFragment.newInstance();
        ft.replace(R.id.groupListFrame, groupListFragment);
        Fragment reportFragment = VisitSelectorFragment.newInstance();
        ft.replace(R.id.reportFrame, reportFragment);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_visit_selector, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch falls through to the super call, so its return value decides whether the
        // item counts as handled.
        if (item.getItemId() == R.id.menu_main_settings){
            Intent intent = new Intent(this, PreferenceActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_logout) {
            ((App)getApplication()).clearTokens();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.syncNow) {
            // A manual sync is just a MANUAL_SYNC entry handed to addToTheQueue.
            addToTheQueue(QueueConstants.MANUAL_SYNC);
        } else if (item.getItemId() == R.id.copyDatabase){
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            // Nothing is shared when the copy reports failure; on success the attachment is
            // <external files dir>/<account>_accutrim.db, e.g. account "abc" gives
            // ".../abc_accutrim.db".
            if (databaseHelper.copyDatabase(getApp().getCurrentAccount())) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/"+getApp().getCurrentAccount()+ "_accutrim.db";

                // The rfc822 type limits the chooser to apps that handle email.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                // Below API 24 a file Uri is attached directly. From 24 on, where a shared file Uri
                // throws, a FileProvider content Uri is used, and its authority must match the
                // provider declared in the manifest.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.cyvevo.accutrim.provider", new File(path)));
                }
                startActivity(Intent.createChooser(intent, "Send mail"));
            }
        } else if (item.getItemId() == R.id.versionInfo){
            getBasicInfo();
        } else if (item.getItemId() == R.id.send_logs){
            Timber.i("Send logs triggered");
            sendLogsToEmail();
        } else if (item.getItemId() == R.id.darkMode) {
            Intent intent = new Intent(this, ActivityDarkMode.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void visitSelected(long visitDate) {
        IGroupHerdSelector fragmentGroupList = (IGroupHerdSelector) getSupportFragmentManager().findFragmentById(R.id.groupListFrame);
        if (fragmentGroupList == null) {
            return;
        }

        int selectedHerdId = fragmentGroupList.getSelectedHerdId();

        // Zero or a negative id means no herd is chosen; an alert is shown and no activity starts.
        if (selectedHerdId <= 0) {
            // no herd selected
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(R.string.no_herd_selected);
            build.setTitle(R.string.no_herd_selected_title);
            build.setNeutralButton(android.R.string.ok, null);
            build.show();
            return;
        }

        Intent trimVisitIntent = new Intent(this, TrimVisitActivity.class);
        // The extra keys are literal strings, so any code that reads them must use exactly the
        // same text.
        trimVisitIntent.putExtra("be.bovinet.hooftrimvisit.herdid", selectedHerdId);
        trimVisitIntent.putExtra("be.bovinet.hooftrimvisit.date", visitDate);
        trimVisitIntent.putExtra("be.bovinet.hooftrimvisit.herdname", fragmentGroupList.getSelectedHerdName());
        startActivity(trimVisitIntent);
        Timber.i("Selected herd:" + fragmentGroupList.getSelectedHerdName());
    }

    @Override
    public void herdSelected(int herdId) {
        if (herdId == 0) {
            return;
        }
        IVisitSelector fragmentVisitSelector = (IVisitSelector) getSupportFragmentManager().findFragmentById(R.id.reportFrame);
        fragmentVisitSelector.selectedHerdIdChanged(herdId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSyncInProgress();
    }

    @Override
    protected void onPause() {
        datePickerFragment = null;
        super.onPause();
        // Runs after super.onPause so the bar again reflects the stored flag.
        checkSyncInProgress();
    }

    @Override
    public void handleDate(long selectedDate, String eventType, Visit visit) {
        if (selectedDate == 0) {
            return;
        }
        IGroupHerdSelector fragmentGroupList = (IGroupHerdSelector) getSupportFragmentManager().findFragmentById(R.id.groupListFrame);
        if (fragmentGroupList == null) {
            return;
        }

        int selectedHerdId = fragmentGroupList.getSelectedHerdId();

        // Same herd check as visitSelected.
        if (selectedHerdId <= 0) {
            // no herd selected
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(R.string.no_herd_selected);
            build.setTitle(R.string.no_herd_selected_title);
            build.setNeutralButton(android.R.string.ok, null);
            build.show();
            return;
        }
        Intent trimVisitIntent = new Intent(this, TrimVisitActivity.class);
        trimVisitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The visit goes through a static holder, not intent extras, and is set before
        // startActivity so it is in place when the new activity reads it.
        TrimVisitActivity.DataHolder.setData(visit);
        startActivity(trimVisitIntent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAddVisit){
            // The picker opens on the current time, with "VisitDate" as both event type and tag,
            // and this activity as the handler that receives handleDate.
            datePickerFragment = DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(), "VisitDate", this);
            // Uses the framework fragment manager, not the support manager that holds the two
            // frames.
            datePickerFragment.show(getFragmentManager(), "VisitDate");
        } }

    /**
     * Gathers app, database, OS and account details into a dialog whose text can be copied by a
     * long press.
     */
    public void getBasicInfo() {
        String versionDB = String.valueOf(DatabaseHelper.DATABASE_VERSION);
        // Measures the app's own accutrim.db in the database directory, not the account-named copy
        // shared from the menu.
        String path = getApplicationContext().getDatabasePath("accutrim.db").toString();
        File file = new File(path);
        // Integer division truncates: 5,500,000 bytes gives 5371 KB, then 5 MB; anything under 1
        // MB, or a missing file with length 0, shows 0 MB.
        long sizeInMegabytes = file.length() / 1024 / 1024;

        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        String osName = Build.VERSION.RELEASE;
        // These defaults stay when the package lookup fails, so the dialog still opens and shows
        // -1 and an empty name.
        int versionCode = -1;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.custom_style_dialog));

        String code = "Version Code: " + versionCode;
        String name = "Version Name: " + versionName;
        String database = "Version Database: " + versionDB;
        String size = "Database Size: " + sizeInMegabytes + " MB";
        String sdk = "Android SDK: " + osVersion + " (" + osName + ") ";
        // With no stored account the null default is concatenated, so the dialog shows the text
        // "null".
        String account = "Account (used for data access check):\n" + SharedPreferenceController.getStringFromPreferences(this.getApplicationContext(), LoginActivity.ARG_CURRENT_USED_ACCOUNT, null);

        // add a custom view to the alert dialog
        TextView view = new TextView(this);
        // copy to clipboard on long click
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                TextView txt = (TextView) v;
                // Copies the whole text, all six lines, not a selection.
                clipboardManager.setText(txt.getText());
                Toast.makeText(v.getContext(), "Copied", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        String messageContent =
                code + "\n" +
                        name + "\n" +
                        database + "\n" +
                        size + "\n" +
                        sdk + "\n" +
                        account;

        // make email and link clickable; the mask applies to the text set after it
        view.setAutoLinkMask(-1);
        view.setText(messageContent);

        builder.setView(view);
        builder.show();
        // Set after the text so links made by the auto-link mask can be tapped.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void sendLogsToEmail() {
        try {
            Timber.i("sendLogsToEmail triggered");
            // The file read is <external files
            // dir>/com.cyvevo.accutrim/Accutrim_logs/Accutrim_log_latest.txt. Nothing is sent
            // when it does not exist.
            File LogsFile = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "com.cyvevo.accutrim" + File.separator + "Accutrim_logs");
            File Log = new File(LogsFile, "Accutrim_log_latest.txt");
            if (Log.exists()) {
                // The authority is the package name plus ".provider", which must match a provider
                // declared in the manifest.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", Log);
                ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this)
                        .setStream(uri)
                        .setType("text/*");
                Intent intent = intentBuilder.getIntent()
                        .setAction(Intent.ACTION_SEND)
                        .setDataAndType(uri, "text/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"bug-reports@support.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Accutrim_log_latest.txt");
                // add account information as extra text
                intent.putExtra(Intent.EXTRA_TEXT, getApp().getCurrentAccount());
                startActivity(Intent.createChooser(intent, getString(R.string.send_logs_to_email_label)));
            }
        } catch (Exception e) {
            // Any failure, including a missing external files directory, is only printed, so the
            // user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void addToTheQueue(String type) {
        try {
            Timber.i("manually sync: add to the queue");
            DbControllerQueue queueController = new DbControllerFactory(getApplicationContext()).getController(DbControllerQueue.class);
            Queue queue = queueController.getQueueBySyncType(type);
            if(queue == null){
                queue = new Queue();
                queue.setType(type);
                queue.setPriority(QueueConstants.HIGH_PRIORITY);
                queue.setStatus(QueueConstants.TO_DO);
            }
            DateTime jodaTime = new DateTime();
            // Both new and reused entries get the current time before they are handed to the queue
            // job.
            queue.setTime(jodaTime);
            QueueJob queueJob = QueueJob.getInstance(getApplicationContext());
            queueJob.addToTheQueue(queue);
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the menu action fails silently.
            e.printStackTrace();
            Timber.e("Error in addToTheQueue method. Details: %s", e.getMessage());
        }
    }
}
