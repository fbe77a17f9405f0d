/*
 * Flat record of one hoof-trim event that carries visit, animal, limb, trimmer and treatment data
 * together, mapped by Gson from capitalised JSON keys. Its codes are plain ints and longs that
 * nothing here checks against any range. Most fields are public, so code can write them directly
 * and skip the setters. The animal, herd and visit fields, including visitDate, are private and
 * reachable only through their accessors.
 */
package com.cyvevo.accutrim.domain;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class HoofTrimSummary {
    /**
     * A public field, so the setter is not the only path by which this value can change.
     */
    @SerializedName("TrimEventId")
    public long trimEventId;
    @SerializedName("VisitDate")
    private DateTime visitDate;
    @SerializedName("Modified")
    public DateTime modified;
    @SerializedName("Reason")
    public int reason;
    @SerializedName("Severity")
    public int severity;
    @SerializedName("Position")
    public int position;
    @SerializedName("ActionType")
    public int actionType;
    @SerializedName("Parity")
    public int parity;
    @SerializedName("DIM")
    public int dim;
    @SerializedName("CalvingDate")
    public DateTime calvingDate;
    @SerializedName("OptionalTreatments")
    public String optionalTreatments;
    @SerializedName("LesionType")
    public int lesionType;
    @SerializedName("LimbId")
    public long limbId;
    /**
     * If this holds a sum of TreatmentType codes, FlagEnumSet.getEnumSet recovers the set. For
     * example, 4097 gives AntibioticTreatment and TherapeuticTrim.
     */
    @SerializedName("TreatmentType")
    public int treatmentType;
    @SerializedName("ReCheck")
    public int reCheck;
    @SerializedName("Trimmer")
    public String trimmer;
    @SerializedName("AnimalName")
    private String animalName;
    /**
     * An int, while animalId below is a long; the two are separate identifiers.
     */
    @SerializedName("AnimalNumber")
    private int animalNumber;
    @SerializedName("AnimalId")
    private long animalId;
    @SerializedName("HerdId")
    private int herdId;

    @SerializedName("HerdVisitId")
    private int herdVisitId;

    /**
     * Public and a long. It is read through getTimmerId, whose name does not match the field's.
     */
    @SerializedName("TrimmerId")
    public long trimmerId;

    public int getActionType() {
        return actionType;
    }

    public long getAnimalId() {
        return animalId;
    }

    public String getAnimalName() {
        return animalName;
    }

    public int getAnimalNumber() {
        return animalNumber;
    }

    public DateTime getCalvingDate() {
        return calvingDate;
    }

    public int getDim() {
        return dim;
    }

    public int getHerdId() {
        return herdId;
    }

    public int getHerdVisitId() {
        return herdVisitId;
    }

    public int getLesionType() {
        return lesionType;
    }

    public long getLimbId() {
        return limbId;
    }

    public DateTime getModified() {
        return modified;
    }

    public String getOptionalTreatments() {
        return optionalTreatments;
    }

    public int getParity() {
        return parity;
    }

    public int getPosition() {
        return position;
    }

    public int getReCheck() {
        return reCheck;
    }

    public int getReason() {
        return reason;
    }

    public int getSeverity() {
        return severity;
    }

    public long getTimmerId() {
        return trimmerId;
    }

    public int getTreatmentType() {
        return treatmentType;
    }

    public long getTrimEventId() {
        return trimEventId;
    }

    public String getTrimmer() {
        return trimmer;
    }

    /**
     * visitDate is private here, unlike modified, so this getter and setVisitDate are the only
     * access to it.
     */
    public DateTime getVisitDate() {
        return visitDate;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAnimalId(long animalId) {
        this.animalId = animalId;
    }

    public void setAnimalName(String animalName) {
        this.animalName = animalName;
    }

    public void setAnimalNumber(int animalNumber) {
        this.animalNumber = animalNumber;
    }

    public void setCalvingDate(DateTime calvingDate) {
        this.calvingDate = calvingDate;
    }

    public void setDim(int dim) {
        this.dim = dim;
    }

    public void setHerdId(int herdId) {
        this.herdId = herdId;
    }

    public void setHerdVisitId(int herdVisitId) {
        this.herdVisitId = herdVisitId;
    }

    public void setLesionType(int lesionType) {
        this.lesionType = lesionType;
    }

    public void setLimbId(long limbId) {
        this.limbId = limbId;
    }

    public void setModified(DateTime modified) {
        this.modified = modified;
    }

    public void setOptionalTreatments(String optionalTreatments) {
        this.optionalTreatments = optionalTreatments;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReCheck(int reCheck) {
        this.reCheck = reCheck;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    public void setTrimEventId(long trimEventId) {
        this.trimEventId = trimEventId;
    }

    public void setTrimmer(String trimmer) {
    }

    public void setTrimmerId(long trimmerId) {
        this.trimmerId = trimmerId;
    }

    public void setVisitDate(DateTime visitDate) {
        this.visitDate = visitDate;
    }
}
