/*
 * Record of a sync: when it last ran, its type, and whether it succeeded; the fields are public
 * and are also exposed through getters and setters, which read and write them with no checks.
 */
package com.cyvevo.accutrim.viewmodels;

import org.joda.time.DateTime;

public class SyncDetailsViewModel {

    public DateTime lastSyncDate;
    public String syncType;
    public boolean syncResult;

    public DateTime getLastSyncDate() {
        return lastSyncDate;
    }

    public String getSyncType() {
        return syncType;
    }

    public boolean isSyncResult() {
        return syncResult;
    }

    public void setLastSyncDate(DateTime lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setSyncResult(boolean syncResult) {
        this.syncResult = syncResult;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }
}
