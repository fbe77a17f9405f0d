package queue;

/**
 * Implemented by the components that put a sync of the given type (a QueueConstants sync type) on
 * the queue.
 */
public interface QueueInterface {

    void addToTheQueue(String type);
}
