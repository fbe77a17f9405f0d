/*
 * Holds one lesion found on a limb: its type, severity and modified time, plus local and server
 * ids for itself and for the limb it belongs to. Equality depends on lesion type alone, so two
 * lesions of the same type compare equal whatever their severity or ids. The record can pass
 * through an Android Parcel, and clone copies every field, including the transient dirty and
 * deleted flags.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class HoofTrimLesion extends BaseModelHerd implements Parcelable
{
    public static final Creator<HoofTrimLesion> CREATOR = new Creator<HoofTrimLesion>()
    {
        @Override
        public HoofTrimLesion createFromParcel(Parcel source)
        {
            return new HoofTrimLesion(source);
        }

        @Override
        public HoofTrimLesion[] newArray(int size)
        {
            return new HoofTrimLesion[size];
        }
    };

    @SerializedName("LesionType")
    private int lesionType;
    @SerializedName("Severity")
    private int severity;
    @SerializedName("Modified")
    private DateTime modified;

    /**
     * Transient, so Gson's default settings skip these fields in JSON; the two limb ids are still
     * written to the parcel.
     */
    private transient boolean dirty;
    private transient boolean deleted;
    private transient Long limbServerId;
    private transient Long limbLocalId;
    /**
     * localId and serverId carry no JSON key annotation.
     */
    private Long localId;
    private Long serverId;

    public HoofTrimLesion()
    {

    }

    /**
     * Requires the exact same class, so a subclass instance is never equal. Only lesionType is
     * compared, so a list's contains or remove matches the first lesion of that type.
     */
    @Override
    public boolean equals(Object o)
    {
        if(o == null || o.getClass() != this.getClass()) return false;

        HoofTrimLesion other = (HoofTrimLesion)o;
        return other.getLesionType() == lesionType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes seven values in a fixed order that the Parcel constructor reads back one for one;
     * modified goes as a Serializable, and the dirty and deleted flags are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.localId);
        dest.writeValue(this.serverId);
        dest.writeValue(this.limbLocalId);
        dest.writeValue(this.limbServerId);
        dest.writeValue(this.lesionType);
        dest.writeValue(this.severity);
        dest.writeSerializable(modified);
    }

    /**
     * writeValue stores a type tag with each value, so the Long ids come back as Long for these
     * core types whatever class loader is passed. The int fields are unboxed straight from the
     * read Object, which works because writeValue was given a boxed non-null int.
     */
    protected HoofTrimLesion(Parcel in)
    {
        this.localId = (Long) in.readValue(Integer.class.getClassLoader());
        this.serverId = (Long) in.readValue(Integer.class.getClassLoader());
        this.limbLocalId = (Long) in.readValue(Integer.class.getClassLoader());
        this.limbServerId = (Long) in.readValue(Integer.class.getClassLoader());
        this.lesionType = (int) in.readValue(Integer.class.getClassLoader());
        this.severity = (int) in.readValue(Integer.class.getClassLoader());
        this.modified = (DateTime) in.readSerializable();
    }

    /**
     * Copies every field into a fresh instance; the DateTime reference is shared, and since Joda
     * DateTime is immutable neither copy can change it through the other.
     */
    @Override
    public HoofTrimLesion clone()
    {
        HoofTrimLesion lesion = new HoofTrimLesion();

        lesion.setLocalId(this.getLocalId());
        lesion.setServerId(this.getServerId());
        lesion.setLimbLocalId(this.getLimbLocalId());
        lesion.setLimbServerId(this.getLimbServerId());
        lesion.setLesionType(this.getLesionType());
        lesion.setSeverity(this.getSeverity());
        lesion.setModified(this.getModified());
        lesion.setDirty(this.isDirty());
        lesion.setDeleted(this.isDeleted());

        return lesion;
    }

    // GETTERS AND SETTERS

    public int getLesionType()
    {
        return lesionType;
    }

    public Long getLimbLocalId()
    {
        return limbLocalId;
    }

    public Long getLimbServerId()
    {
        return limbServerId;
    }

    public Long getLocalId()
    {
        return localId;
    }

    public DateTime getModified()
    {
        return modified;
    }

    public Long getServerId()
    {
        return serverId;
    }

    public int getSeverity()
    {
        return severity;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public void setLesionType(int lesionTypeId)
    {
        this.lesionType = lesionTypeId;
    }

    public void setLimbLocalId(Long limbLocalId)
    {
        this.limbLocalId = limbLocalId;
    }

    public void setLimbServerId(Long limbServerId)
    {
        this.limbServerId = limbServerId;
    }

    public void setLocalId(Long localId)
    {
        this.localId = localId;
    }

    public void setModified(DateTime modified)
    {
        this.modified = modified;
    }

    public void setServerId(Long serverId)
    {
        this.serverId = serverId;
    }

    public void setSeverity(int severity)
    {
        this.severity = severity;
    }
}
