package queue;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;

import java.util.ArrayList;
import java.util.List;

import model.Queue;

import timber.log.Timber;

import util.AccountHelper;

/**
 * Process-wide queue of pending syncs. Entries are stored in the Queue table and kept in lstQueue
 * (at most one per type and status) until SyncAdapter has run and removes them.
 */
public class QueueJob {

    private static final String SYNC_AUTHORITY = "com.cyvevo.android.accutrim.contentprovider";

    private static QueueJob instance;

    private final Context context;

    public List<Queue> lstQueue = new ArrayList<>();

    private QueueJob(Context context) {
        this.context = context;
    }

    public static synchronized QueueJob getInstance(Context context) {
        if (instance == null) {
            instance = new QueueJob(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the entry and runs the queue.
     */
    public synchronized void addToTheQueue(Queue queue) {
        addToTheQueueOffline(queue);
        executeQueue();
    }

    /**
     * Stores the entry without running the queue; it runs on the next executeQueue.
     */
    public synchronized void addToTheQueueOffline(Queue queue) {
        // The insert replaces a stored row with the same Id and sets the id of a new one.
        new DbControllerFactory(context).getController(DbControllerQueue.class).insertAndReturnNewLocalId(queue);
        if (!lstQueue.contains(queue)) {
            lstQueue.add(queue);
        }
    }

    /**
     * Asks for a manual, expedited sync of the account, as LoginActivity does after login.
     */
    public void executeQueue() {
        Timber.i("executeQueue executed");
        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AccountHelper.CreateSyncAccount(context), SYNC_AUTHORITY, args);
    }

    /**
     * Deletes the entries handled by the sync that just ran and empties the list.
     */
    public synchronized void removeFromTheQueue(DbControllerFactory dbFactory) {
        DbControllerQueue controller = dbFactory.getController(DbControllerQueue.class);
        for (Queue queue : lstQueue) {
            controller.deleteQueue(queue.getId());
        }
        lstQueue.clear();
    }
}
