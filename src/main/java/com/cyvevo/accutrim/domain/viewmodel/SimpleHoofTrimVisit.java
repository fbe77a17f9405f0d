/*
 * Holds a trim visit for one herd on one date, with the server id, a local _id and two local flags
 * for offline availability and unsynced changes. Equality and hashing use only the visit date and
 * herd id, so two instances that differ only in ids or flags count as the same visit in sets and
 * maps.
 */
package com.cyvevo.accutrim.domain.viewmodel;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.Objects;

public class SimpleHoofTrimVisit {
    @SerializedName("HerdVisitId")
    private Integer serverId;


    @SerializedName("HerdId")
    private int herdId;

    @SerializedName("VisitDate")
    private DateTime visitDate;

    /**
     * Carries no SerializedName, so Gson uses the field name itself as the key; the same holds for
     * _id and dirty.
     */
    private boolean availableOffline;

    private Integer _id;


    private boolean dirty;

    public int getHerdId() {
        return herdId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public DateTime getVisitDate() {
        return visitDate;
    }

    public Integer get_id() {
        return _id;
    }

    public boolean isAvailableOffline() {
        return availableOffline;
    }

    public void setAvailableOffline(boolean availableOffline) {
        this.availableOffline = availableOffline;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setHerdId(int herdId) {
        this.herdId = herdId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setVisitDate(DateTime visitDate) {
        this.visitDate = visitDate;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass is compared instead of instanceof, so an instance of a subclass never equals a
        // plain SimpleHoofTrimVisit.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }

        SimpleHoofTrimVisit simpleHoofTrimVisit = (SimpleHoofTrimVisit) obj;
        // Objects.equals lets two null dates match; Joda compares the instant and chronology.
        // Example: herd 5 on the same DateTime with _id 1 and _id 2 gives true.
        if (Objects.equals(simpleHoofTrimVisit.getVisitDate(), visitDate) && simpleHoofTrimVisit.getHerdId() == herdId) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal visits share a hash code.
        return Objects.hash(visitDate, herdId);
    }
}
