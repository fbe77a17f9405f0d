/*
 * Records one synchronization attempt: when it ran, which kind of data it covered, whether it
 * succeeded, and an exception message.
 */
package model;

import org.joda.time.DateTime;

public class SyncLog extends BaseModelHerd {

    private DateTime syncDate;
    private boolean syncSuccessResult;
    /**
     * Nothing ties this to syncSuccessResult; callers decide when to fill it.
     */
    private String exceptionMessage;
    /**
     * Can hold null, which SyncType.getSyncType returns for an unknown code.
     */
    private SyncType syncType;

    public SyncLog()
    {

    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public DateTime getSyncDate() {
        return syncDate;
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public boolean isSyncSuccessResult() {
        return syncSuccessResult;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setSyncDate(DateTime syncDate) {
        this.syncDate = syncDate;
    }

    public void setSyncSuccessResult(boolean syncSuccessResult) {
        this.syncSuccessResult = syncSuccessResult;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }
}
