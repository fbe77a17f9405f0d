package queue;

/**
 * Values stored in the Queue table: sync types (column SyncType), priorities and the status of an
 * entry still waiting to run.
 */
public class QueueConstants {

    public static final String MANUAL_SYNC = "MANUAL SYNC";
    public static final String AUTOMATIC_SYNC = "AUTOMATIC SYNC";

    public static final String HIGH_PRIORITY = "HIGH PRIORITY";
    public static final String LOW_PRIORITY = "LOW PRIORITY";

    /**
     * BaseDbController.getQueueBySyncType matches this value literally.
     */
    public static final String TO_DO = "TO DO";

    private QueueConstants() {
    }
}
