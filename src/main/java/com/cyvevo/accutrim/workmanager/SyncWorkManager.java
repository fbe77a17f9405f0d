/*
 * Runs as the periodic background job and turns each run into a pending automatic-sync queue
 * entry. When a Queue row of that type is already stored it is reused, otherwise a new one is
 * made; either way it is reset to low priority, to-do status and the current time, then passed to
 * the QueueJob singleton. Failures are logged and swallowed.
 */
package com.cyvevo.accutrim.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;

import model.Queue;

import org.joda.time.DateTime;

import queue.QueueConstants;
import queue.QueueInterface;
import queue.QueueJob;

import timber.log.Timber;

public class SyncWorkManager extends Worker implements QueueInterface {
    private Context context;
    DbControllerFactory dbControllerFactory;

    public SyncWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        dbControllerFactory = new DbControllerFactory(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Timber.i("doWork executed");
        addToTheQueue(QueueConstants.AUTOMATIC_SYNC);
        // Success is returned even when queueing failed, because addToTheQueue catches its own
        // exceptions; the periodic work simply runs again next period.
        return Result.success();
    }

    @Override
    public void addToTheQueue(String type) {
        try {
            Timber.i("automatic sync: add to the queue");
            DbControllerQueue dbControllerQueue = dbControllerFactory.getController(DbControllerQueue.class);
            Queue existingQueue = dbControllerQueue.getQueueBySyncType(type);

            // With no stored row for this sync type a fresh Queue is built; otherwise the stored
            // row is updated in place and queued again.
            if (existingQueue == null){
                existingQueue = new Queue();
            }
            existingQueue.setType(type);
            existingQueue.setPriority(QueueConstants.LOW_PRIORITY);
            existingQueue.setStatus(QueueConstants.TO_DO);
            existingQueue.setTime(new DateTime());

            QueueJob.getInstance(context).addToTheQueue(existingQueue);

        } catch (Exception e){
            e.printStackTrace();
            Timber.e("Error. Details: " + e.getMessage());
        }
    }
}
