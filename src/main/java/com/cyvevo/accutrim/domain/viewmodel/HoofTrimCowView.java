/*
 * Holds one hoof-trim record for a single cow as Gson reads and writes it. Each field is bound to
 * a capitalised JSON key through SerializedName, and the plain getters and setters are the only
 * way to reach the data. A few Java names differ from their keys: the JSON "Id" is stored in _id,
 * "VisitDate" in mVisitDate and "DIM" in DIM, whose accessors are getDim and setDim. The type
 * keeps no derived state and does no checks, so any value a caller or the JSON supplies is stored
 * as given.
 */
package com.cyvevo.accutrim.domain.viewmodel;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class HoofTrimCowView {
    @SerializedName("Action")
    private int Action;

    @SerializedName("AnimalId")
    private long AnimalId;

    @SerializedName("AnimalName")
    private String AnimalName;

    @SerializedName("AnimalNumber")
    private int AnimalNumber;

    /**
     * The DateTime fields are null when their key is absent.
     */
    @SerializedName("CalvingDate")
    private DateTime CalvingDate;

    @SerializedName("DIM")
    private int DIM;

    @SerializedName("EventType")
    private int EventType;

    @SerializedName("HerdId")
    private int HerdId;

    @SerializedName("HerdName")
    private String HerdName;

    @SerializedName("Lesion")
    private int Lesion;

    @SerializedName("Limb")
    private int Limb;

    @SerializedName("Modified")
    private DateTime Modified;

    @SerializedName("Parity")
    private int Parity;

    @SerializedName("ReCheck")
    private int ReCheck;

    @SerializedName("Severity")
    private int Severity;

    @SerializedName("TreatmentType")
    private int TreatmentType;

    @SerializedName("Trimmer")
    private String Trimmer;

    @SerializedName("Id")
    private long _id;

    @SerializedName("VisitDate")
    private DateTime mVisitDate;

    //region getter

    public int getAction() {
        return Action;
    }

    public long getAnimalId() {
        return AnimalId;
    }

    public String getAnimalName() {
        return AnimalName;
    }

    public int getAnimalNumber() {
        return AnimalNumber;
    }

    public DateTime getCalvingDate() {
        return CalvingDate;
    }

    /**
     * Accessor named getDim for the field and key DIM.
     */
    public int getDim() {
        return DIM;
    }

    public int getEventType() {
        return EventType;
    }

    public int getHerdId() {
        return HerdId;
    }

    public String getHerdName() {
        return HerdName;
    }

    public int getLesion() {
        return Lesion;
    }

    public int getLimb() {
        return Limb;
    }

    public DateTime getModified() {
        return Modified;
    }

    public int getParity() {
        return Parity;
    }

    public int getReCheck() {
        return ReCheck;
    }

    public int getSeverity() {
        return Severity;
    }

    public int getTreatmentType() {
        return TreatmentType;
    }

    public String getTrimmer() {
        return Trimmer;
    }

    public DateTime getVisitDate() {
        return mVisitDate;
    }

    public long get_id() {
        return _id;
    }

    //endregion

    //region setter

    public void setAction(int action) {
        Action = action;
    }

    public void setAnimalId(long animalId) {
        AnimalId = animalId;
    }

    public void setAnimalName(String animalName) {
        AnimalName = animalName;
    }

    public void setAnimalNumber(int animalNumber) {
        AnimalNumber = animalNumber;
    }

    public void setCalvingDate(DateTime calvingDate) {
        CalvingDate = calvingDate;
    }

    /**
     * Writes DIM; the accessor name differs from the field name.
     */
    public void setDim(int dim) {
        DIM = dim;
    }

    public void setEventType(int eventType) {
        EventType = eventType;
    }

    public void setHerdId(int herdId) {
        HerdId = herdId;
    }

    public void setHerdName(String herdName) {
        HerdName = herdName;
    }

    public void setLesion(int lesion) {
        Lesion = lesion;
    }

    public void setLimb(int limb) {
        Limb = limb;
    }

    public void setModified(DateTime modified) {
        Modified = modified;
    }

    public void setParity(int parity) {
        Parity = parity;
    }

    public void setReCheck(int reCheck) {
        ReCheck = reCheck;
    }

    public void setSeverity(int severity) {
        Severity = severity;
    }

    public void setTreatmentType(int treatmentType) {
        TreatmentType = treatmentType;
    }

    public void setTrimmer(String trimmer) {
        Trimmer = trimmer;
    }

    public void setVisitDate(DateTime visitDate) {
        mVisitDate = visitDate;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    //endregion
}
