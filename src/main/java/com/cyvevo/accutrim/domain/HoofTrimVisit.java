/*
 * Hoof-trim visit kept locally and exchanged through Gson. The transient fields, the local row id
 * _id and the dirty flag, are never serialised, so a visit read from JSON has dirty false and _id
 * null until they are set. serverId maps HerdVisitId and is separate from _id, and boxed types let
 * either id be null.
 */
package com.cyvevo.accutrim.domain;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class HoofTrimVisit {
    /**
     * Public, so it can be changed without calling setDirty.
     */
    public transient boolean dirty;

    private transient Long _id;

    @SerializedName("HerdVisitId")
    private Integer serverId;

    @SerializedName("HerdId")
    private Long herdProfileId;

    @SerializedName("VisitDate")
    private DateTime visitDate;

    @SerializedName("Modified")
    private DateTime modified;

    @SerializedName("Deleted")
    private DateTime deleted;

    /**
     * Protected, so subclasses, and classes in the same package, can write it without
     * setModifiedId.
     */
    @SerializedName("ModifiedId")
    protected Long modifiedId;

    public Long getHerdProfileId() {
        return herdProfileId;
    }

    public DateTime getModified() {
        return modified;
    }

    public Long getModifiedId() {
        return modifiedId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public DateTime getVisitDate() {
        return visitDate;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Returns the deletion timestamp rather than a boolean, so a non-null result means a Deleted
     * value was received or set.
     */
    public DateTime isDeleted() {
        return deleted;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDeleted(DateTime deleted) {
        this.deleted = deleted;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setHerdProfileId(Long herdProfileId) {
        this.herdProfileId = herdProfileId;
    }

    public void setModified(DateTime modified) {
        this.modified = modified;
    }

    public void setModifiedId(Long modifiedId) {
        this.modifiedId = modifiedId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setVisitDate(DateTime visitDate) {
        this.visitDate = visitDate;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
