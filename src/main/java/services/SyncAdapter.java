/*
 * Runs the account sync requested by the Android sync framework. A run does real work only when
 * the request is flagged as manual: it refreshes the account token, reads the stored token from
 * shared preferences and hands it to a new SyncHelper, which performs the sync on the calling
 * thread. The syncActive flag makes a call return at once while an earlier run on this instance is
 * still marked active. Whatever the outcome, the finally block removes the job from QueueJob and
 * clears the flag.
 */
package services;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import database.controllers.DbControllerFactory;

import queue.QueueJob;

import sync.SyncHelper;

import timber.log.Timber;

import util.AccountHelper;
import com.cyvevo.accutrim.util.SharedPreferenceController;

// Define a SyncAdapter Class
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Shared-preferences key under which the current token is stored and read back.
     */
    public static String ARG_CURRENT_TOKEN = "com.cyvevo.cyvevo.currentToken";
    private static final String TAG = "SyncAdapter";

    private Context context;
    private ContentResolver mContentResolver;
    /**
     * Set just before SyncHelper runs and cleared in both finally blocks, so it only stays true
     * while a sync is in progress.
     */
    private boolean syncActive = false;
    private SyncHelper syncHelper;

    // Required Constructor
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult result) {
        Timber.i("onPerformSync executed");
        // A second request that arrives during a run is dropped rather than queued.
        if(syncActive)
            return;

        try {
            // Non-manual requests skip all the work below but still reach the outer finally, so
            // they also trigger the queue cleanup.
            boolean isManual = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
            if(isManual) {
                try {
                    // A failed token check is only logged; the run goes on with whatever token is
                    // already stored.
                    AccountHelper.checkToken(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String token = SharedPreferenceController.getStringFromPreferences(getContext(), ARG_CURRENT_TOKEN, "");
                if(token == null) {
                    Timber.e("No token found");

                    syncActive = false;

                    return;
                }

                try {
                    syncActive = true;
                    syncHelper = new SyncHelper(getContext(), token);
                    syncHelper.PerformSync();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Timber.e("Error on sync");
                } finally {
                    syncActive = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            Timber.e("Unexpected error on sync");
        } finally {
            // Runs after every path, including the early returns, so the queue entry is removed
            // even when nothing was synced.
            QueueJob.getInstance(context).removeFromTheQueue(new DbControllerFactory(getContext()));
            syncActive = false;
        }
    }

}
