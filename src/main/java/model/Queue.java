/*
 * Holds one queued item described by type, status, priority and time, with equality and hashing
 * based on type and status only.
 */
package model;

import org.joda.time.DateTime;

public class Queue extends BaseModelHerd {

    private String type;
    private String status;

    private String priority;
    private DateTime time;

    public Queue() {
    }

    /**
     * Two queues with the same type and status are equal even when priority and time differ, so
     * hash-based collections keep just one of them. A null type or status on this object throws
     * NullPointerException; a null on the other object just yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if
        (
                obj != null
                        && obj.getClass() == getClass()
                        && type.equals(((Queue)obj).getType())
                        && status.equals(((Queue)obj).getStatus())
        )
        {
            return true;
        }

        return false;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects land in the same bucket.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, status);
    }

    // Getters and Setters

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    public DateTime getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
