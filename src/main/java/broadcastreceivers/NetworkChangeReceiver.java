/*
 * Reacts to connectivity broadcasts by moving the work onto a background handler thread. When the
 * active network is Wi-Fi or mobile, it runs the pending jobs held by QueueJob, or, if there are
 * none, queues an automatic sync when the last recorded sync is over an hour old. The runnable
 * posted from onReceive sets dbFactory, which addToTheQueue and addToTheQueueIfNeeded both use, so
 * they must run after it. Entries are built here and handed to QueueJob, which holds the list.
 */
package broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;
import database.controllers.DbControllerSyncLog;

import model.Queue;
import model.SyncLog;

import org.joda.time.DateTime;

import queue.QueueConstants;
import queue.QueueInterface;
import queue.QueueJob;

import rest.FilterBuilder;

import timber.log.Timber;

/**
 * Implements QueueInterface so other code can enqueue a sync of any type through addToTheQueue,
 * using the context and factory set by the latest broadcast.
 */
public class NetworkChangeReceiver extends BroadcastReceiver implements QueueInterface {

    private Context context;
    private HandlerThread handlerThread;
    private Handler backgroundHandler;
    private DbControllerFactory dbFactory;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Timber.i("onReceive executed");

        try {
            this.context = context;
            // One thread serves every broadcast this receiver gets.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("NetworkReceiverThread");
                handlerThread.start();
                backgroundHandler = new Handler(handlerThread.getLooper());
            }
            // Database and connectivity work runs on the handler thread, not on the thread that
            // calls onReceive. The catch below covers only this scheduling, so an exception thrown
            // inside run is not caught there.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A new factory is made for each broadcast and replaces the one that
                    // addToTheQueue uses.
                    dbFactory = new DbControllerFactory(context);
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // With no network, or with any type other than Wi-Fi or mobile, nothing is
                    // done.
                    if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                        // Waiting jobs come first, and a new automatic sync is considered only
                        // when none are pending.
                        if (QueueJob.getInstance(context).lstQueue != null && QueueJob.getInstance(context).lstQueue.size() > 0) {
                            QueueJob.getInstance(context).executeQueue();
                        } else {
                            addToTheQueueIfNeeded();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Error in onReceive method. Details: %s", e.getMessage());
        }

    }


    @Override
    public void addToTheQueue(String type) {

        try {
            Timber.i("addToTheQueue executed");

            Queue currentQueue;

            // An existing entry of the same type is reused and reset, so calling this twice for
            // one type updates that entry instead of building a second one.
            currentQueue = dbFactory.getController(DbControllerQueue.class).getQueueBySyncType(type);

            if (currentQueue == null) {
                currentQueue = new Queue();
            }

            currentQueue.setType(type);
            currentQueue.setPriority(QueueConstants.LOW_PRIORITY);
            currentQueue.setStatus(QueueConstants.TO_DO);
            currentQueue.setTime(new DateTime());

            QueueJob.getInstance(context).addToTheQueue(currentQueue);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Error in addToTheQueue method. Details: %s", e.getMessage());
        }
    }

    //we add to the queue in order to perform the automatic synchronization only if the queue is empty
    private void addToTheQueueIfNeeded() {
        try {
            Timber.i("addToTheQueueIfNeeded executed");

            if (QueueJob.getInstance(context).lstQueue.size() == 0) {
                // Takes the log with the latest SyncDate under an empty filter. If there is no
                // log, nothing is queued, so automatic sync waits for a first recorded sync.
                SyncLog lastSuccessfulSyncLog = dbFactory.getController(DbControllerSyncLog.class).getLast("SyncDate", new FilterBuilder());

                if (lastSuccessfulSyncLog != null) {
                    // The comparison is strictly before: a sync 90 minutes ago queues one, but a
                    // sync exactly 60 minutes ago does not.
                    if (lastSuccessfulSyncLog.getSyncDate().isBefore(new DateTime().minusHours(1))) {
                        addToTheQueue(QueueConstants.AUTOMATIC_SYNC);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Error in addToTheQueueIfNeeded method. Details: %s", e.getMessage());
        }
    }
}
