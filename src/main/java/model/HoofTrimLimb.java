/*
 * Holds one limb's trim result within a cow's hoof-trim record: its position, treatment, action,
 * recheck value and the lesions found on it, with ids linking it to the trim record. Gson maps the
 * annotated fields to JSON keys. The Parcel constructor and writeToParcel move the lesions first,
 * then the scalar fields in a fixed order, and clone builds a copy whose lesions are cloned one by
 * one.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class HoofTrimLimb extends BaseModelHerd implements Parcelable
{
    public static final Creator<HoofTrimLimb> CREATOR = new Creator<HoofTrimLimb>()
    {
        @Override
        public HoofTrimLimb createFromParcel(Parcel source)
        {
            return new HoofTrimLimb(source);
        }

        @Override
        public HoofTrimLimb[] newArray(int size)
        {
            return new HoofTrimLimb[size];
        }
    };

    /**
     * Compared against the position passed to HoofTrimCow's limb lookup, which returns the first
     * limb holding a given value.
     */
    @SerializedName("Position")
    private int limbType;
    @SerializedName("TreatmentType")
    private int treatmentType;
    @SerializedName("ActionType")
    private int actionType;
    @SerializedName("Lesions")
    private List<HoofTrimLesion> lesions = new ArrayList<>();
    /**
     * Transient like modified below; clone copies both, but only trimServerId is written to the
     * parcel.
     */
    @SerializedName("Id")
    private transient Long trimServerId;
    @SerializedName("ReCheck")
    private int reCheck;
    @SerializedName("Modified")
    private transient DateTime modified;

    /**
     * Change-tracking flags; clone copies them but the parcel does not.
     */
    private transient boolean dirty;
    public transient boolean deleted;
    private Long localId;
    private Long trimLocalId;

    /**
     * Starts with an empty lesion list, which clone relies on when it adds copied lesions through
     * getLesions.
     */
    public HoofTrimLimb()
    {
        lesions = new ArrayList<>();
    }

    /**
     * Reads in the exact order writeToParcel writes: lesions first, then localId, limbType,
     * trimLocalId, trimServerId, reCheck, treatmentType, actionType; modified and the two flags
     * keep their defaults. The int casts unbox values that were written as boxed non-null ints.
     */
    protected HoofTrimLimb(Parcel in)
    {
        this.lesions = in.createTypedArrayList(HoofTrimLesion.CREATOR);
        this.localId = (Long) in.readValue(Integer.class.getClassLoader());
        this.limbType = (int) in.readValue(Integer.class.getClassLoader());
        this.trimLocalId = (Long) in.readValue(Integer.class.getClassLoader());
        this.trimServerId = (Long) in.readValue(Integer.class.getClassLoader());
        this.reCheck = (int) in.readValue(Integer.class.getClassLoader());
        this.treatmentType = (int) in.readValue(Integer.class.getClassLoader());
        this.actionType = (int) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Lesions go first through writeTypedList, which writes each one with HoofTrimLesion's own
     * writeToParcel; any change to this order needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(this.lesions);
        dest.writeValue(this.localId);
        dest.writeValue(this.limbType);
        dest.writeValue(this.trimLocalId);
        dest.writeValue(this.trimServerId);
        dest.writeValue(this.reCheck);
        dest.writeValue(this.treatmentType);
        dest.writeValue(this.actionType);
    }

    /**
     * Copies each scalar field, flag and the inherited id, then clones each lesion into the new
     * limb's own list; a null lesion list yields a copy with an empty list rather than null.
     */
    @Override
    public HoofTrimLimb clone()
    {
        HoofTrimLimb limb = new HoofTrimLimb();

        limb.setLocalId(this.getLocalId());
        limb.setDeleted(this.isDeleted());
        limb.setDirty(this.isDirty());
        limb.setModified(this.getModified());
        limb.setActionType(this.getActionType());
        limb.setTrimLocalId(this.getTrimLocalId());
        limb.setTrimServerId(this.getTrimServerId());
        limb.setLimbType(this.getLimbType());
        limb.setReCheck(this.getReCheck());
        limb.setId(this.getId());
        limb.setTreatmentType(this.getTreatmentType());

        // This unbraced if guards the whole for loop that follows.
        if(this.getLesions() != null)
        for(HoofTrimLesion lesion : this.getLesions())
        {
            limb.getLesions().add(lesion.clone());
        }

        return limb;
    }

    // GETTERS AND SETTERS
    public int getActionType()
    {
        return actionType;
    }

    public List<HoofTrimLesion> getLesions()
    {
        return lesions;
    }

    public int getLimbType()
    {
        return limbType;
    }

    public Long getLocalId()
    {
        return localId;
    }

    public DateTime getModified()
    {
        return modified;
    }

    public int getReCheck()
    {
        return reCheck;
    }

    public int getTreatmentType()
    {
        return treatmentType;
    }

    public Long getTrimLocalId()
    {
        return trimLocalId;
    }

    public Long getTrimServerId()
    {
        return trimServerId;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setActionType(int actionTypeId)
    {
        this.actionType = actionTypeId;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public void setLesions(List<HoofTrimLesion> lesions)
    {
        this.lesions = lesions;
    }

    public void setLimbType(int limbTypeId)
    {
        this.limbType = limbTypeId;
    }

    public void setLocalId(Long localId)
    {
        this.localId = localId;
    }

    public void setModified(DateTime modified)
    {
        this.modified = modified;
    }

    public void setReCheck(int reCheck)
    {
        this.reCheck = reCheck;
    }

    public void setTreatmentType(int treatmentTypeId)
    {
        this.treatmentType = treatmentTypeId;
    }

    public void setTrimLocalId(Long trimLocalId)
    {
        this.trimLocalId = trimLocalId;
    }

    public void setTrimServerId(Long trimServerId)
    {
        this.trimServerId = trimServerId;
    }
}
