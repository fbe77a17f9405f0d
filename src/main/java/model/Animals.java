/*
 * Animal record tied to a herd, with a server id, a local id, identification fields, and deleted
 * and dirty flags. Gson fills the annotated fields from JSON keys such as "AnimalId" and "EarTag".
 * localId, numberString, deleted and dirty have no annotation, so Gson uses their field names. The
 * class also implements Parcelable, but the parcel carries only localId, serverId, eartag, name,
 * number and numberString.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Animals extends BaseModelHerd implements Parcelable
{
    /**
     * Gson fills serverId from "AnimalId", while the inherited id is filled from "Id" in
     * BaseModel.
     */
    @SerializedName("AnimalId")
    private Long serverId;
    private Long localId;

    @SerializedName("EarTag")
    private String eartag;

    @SerializedName("Name")
    private String name;

    @SerializedName("Number")
    private Integer number;

    @SerializedName("Parity")
    private Integer parity;

    @SerializedName("Gender")
    private Integer gender;

    @SerializedName("LastCalvingDate")
    private DateTime lastCalvingDate;

    @SerializedName("Modified")
    private DateTime modified;

    private String numberString;
    private boolean deleted;
    private boolean dirty;

    public Animals()
    {
    }

    /**
     * Overloads BaseModel.setId(Long) with a primitive long, so this setter can never store null.
     */
    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * Like setServerId, this takes a primitive, so through this setter the boxed field can only
     * receive a non-null value.
     */
    public void setLocalId(long localId)
    {
        this.localId = localId;
    }

    public void setServerId(long serverId)
    {
        this.serverId = serverId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the reads in Animals(Parcel) exactly. writeValue is used for
        // the boxed fields so that a null value survives the round trip. gender, parity, the two
        // dates, the flags, herdId and the inherited ids are not written, so they come back as
        // null or false.
        dest.writeValue(localId);
        dest.writeValue(serverId);
        dest.writeString(eartag);
        dest.writeString(name);
        dest.writeValue(number);
        dest.writeString(numberString);
    }

    protected Animals(Parcel in)
    {
        // Reads the values in the same order writeToParcel wrote them. The casts expect the boxed
        // types that writeValue stored.
        localId = (Long)in.readValue(Long.class.getClassLoader());
        serverId = (Long) in.readValue(Long.class.getClassLoader());
        eartag = in.readString();
        name = in.readString();
        number = (Integer)in.readValue(Integer.class.getClassLoader());
        numberString = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild single instances
     * and arrays from a parcel.
     */
    public static final Creator<Animals> CREATOR = new Creator<Animals>()
    {
        @Override
        public Animals createFromParcel(Parcel source)
        {
            return new Animals(source);
        }

        @Override
        public Animals[] newArray(int size)
        {
            return new Animals[size];
        }
    };

    public String getEartag()
    {
        return eartag;
    }

    public Integer getGender()
    {
        return gender;
    }

    public DateTime getLastCalvingDate()
    {
        return lastCalvingDate;
    }

    public Long getLocalId()
    {
        return localId;
    }

    public DateTime getModified()
    {
        return modified;
    }

    public String getName()
    {
        return name;
    }

    public Integer getNumber()
    {
        return number;
    }

    public String getNumberString()
    {
        return numberString;
    }

    public Integer getParity()
    {
        return parity;
    }

    public Long getServerId()
    {
        return serverId;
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

    public void setEartag(String eartag)
    {
        this.eartag = eartag;
    }

    public void setGender(Integer gender)
    {
        this.gender = gender;
    }

    public void setLastCalvingDate(DateTime lastCalvingDate)
    {
        this.lastCalvingDate = lastCalvingDate;
    }

    public void setModified(DateTime modified)
    {
        this.modified = modified;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNumber(Integer number)
    {
        this.number = number;
    }

    public void setNumberString(String numberString)
    {
        this.numberString = numberString;
    }

    public void setParity(Integer parity)
    {
        this.parity = parity;
    }
}
