/*
 * Holds one animal's hoof-trim record for a herd visit: the animal's identifiers, the visit it
 * belongs to, and a list of limb records, each of which carries its own lesions. Gson maps the
 * annotated fields to the JSON keys shown. Limbs sit in a plain list and are reached by position
 * through one private lookup and one private replace routine, which the four per-limb accessors
 * share. The record can cross Android component boundaries as a Parcelable, and clone builds a
 * copy whose limbs are cloned as well.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class HoofTrimCow extends BaseModelHerd implements Parcelable
{
    /**
     * Rebuilds instances for the Android parcel system; createFromParcel defers to the protected
     * Parcel constructor, which must read fields in the order writeToParcel wrote them.
     */
    public static final Creator<HoofTrimCow> CREATOR = new Creator<HoofTrimCow>()
    {
        @Override
        public HoofTrimCow createFromParcel(Parcel source)
        {
            return new HoofTrimCow(source);
        }

        @Override
        public HoofTrimCow[] newArray(int size)
        {
            return new HoofTrimCow[size];
        }
    };

    @Expose
    @SerializedName("HerdVisitId")
    private Integer hoofTrimVisitId;
    @Expose
    @SerializedName("Reason")
    private int eventType;
    @Expose
    @SerializedName("AnimalId")
    private Long animalServerId;
    @Expose
    @SerializedName("AnimalNumber")
    private int animalNumber;
    @Expose
    @SerializedName("AnimalName")
    private String animalName;
    @Expose
    @SerializedName("AnimalEarTag")
    private String animalEartag;
    @Expose
    @SerializedName("VisitDate")
    private DateTime visitDate;
    @Expose
    @SerializedName("Limbs")
    private List<HoofTrimLimb> limbs = new ArrayList<>();
    @Expose
    @SerializedName("Modified")
    private DateTime modified;
    @Expose
    @SerializedName("Trimmer")
    private String trimmer;

    /**
     * Device-side identifiers; localId, animalLocalId and hoofTrimVisitLocalId carry no JSON key
     * annotation.
     */
    private Long localId;
    private Long animalLocalId;
    /**
     * Change-tracking flags, transient so Gson's default settings leave them out of JSON; clone
     * copies them but the parcel does not.
     */
    private transient boolean deleted;
    private transient boolean dirty;
    private Long hoofTrimVisitLocalId;

    /**
     * Cached visit, built lazily by getVisit or assigned by setVisit; transient, and never written
     * to the parcel.
     */
    private transient Visit visit;

    public HoofTrimCow()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so swapping any two lines on
     * either side misreads every later value. animalNumber and eventType arrive boxed and are
     * unboxed on assignment. Fields outside that sequence, such as modified, trimmer, the flags,
     * herdId and the visit local id, keep their defaults.
     */
    protected HoofTrimCow(Parcel in)
    {
        this.visitDate = (DateTime) in.readSerializable();
        this.animalServerId = (Long) in.readValue(Long.class.getClassLoader());
        this.localId = (Long) in.readValue(Long.class.getClassLoader());
        this.animalLocalId = (Long) in.readValue(Long.class.getClassLoader());
        this.animalNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.animalName = in.readString();
        this.animalEartag = in.readString();
        this.hoofTrimVisitId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.eventType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limbs = in.createTypedArrayList(HoofTrimLimb.CREATOR);
    }

    /**
     * writeValue tags each boxed value with its type, so null Long and Integer ids survive the
     * round trip; the order here fixes the order the Parcel constructor must read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeSerializable(this.visitDate);
        dest.writeValue(this.animalServerId);
        dest.writeValue(this.localId);
        dest.writeValue(this.animalLocalId);
        dest.writeValue(this.animalNumber);
        dest.writeString(this.animalName);
        dest.writeString(this.animalEartag);
        dest.writeValue(this.hoofTrimVisitId);
        dest.writeValue(this.eventType);
        dest.writeTypedList(this.limbs);
    }

    /**
     * Builds the Visit once from the server visit id, herdId and visitDate, then returns the same
     * instance on later calls; changing those fields afterwards does not update a visit already
     * cached.
     */
    public Visit getVisit()
    {
        if(visit == null)
        {
            visit = new Visit();
            visit.setServerId(this.hoofTrimVisitId);
            visit.setHerdId(this.herdId);
            visit.setVisitDate(this.visitDate);
        }
        return visit;
    }

    /**
     * Stores the given visit and copies its herd id and date into this record; the server visit id
     * is left unchanged, and a null visit throws NullPointerException at getHerdId.
     */
    public void setVisit(Visit visit)
    {
        this.visit = visit;
        this.herdId = visit.getHerdId();
        this.visitDate = visit.getVisitDate();
    }

    // Limb positions: 0 = left front, 1 = right front, 2 = left rear, 3 = right rear
    public HoofTrimLimb getLimbLf()
    {
        return getLimb(Enums.LIMB_TYPE_LF);
    }

    /**
     * Passing null removes the left-front limb through setLimb; the other three setters behave the
     * same for their positions.
     */
    public void setLimbLf(HoofTrimLimb limbLf)
    {
        this.setLimb(limbLf, Enums.LIMB_TYPE_LF);
    }

    public HoofTrimLimb getLimbRf()
    {
        return getLimb(Enums.LIMB_TYPE_RF);

    }

    public void setLimbRf(HoofTrimLimb limbRf)
    {
        this.setLimb(limbRf, Enums.LIMB_TYPE_RF);
    }

    public HoofTrimLimb getLimbLr()
    {
        return getLimb(Enums.LIMB_TYPE_LR);
    }

    public void setLimbLr(HoofTrimLimb limbLr)
    {
        this.setLimb(limbLr, Enums.LIMB_TYPE_LR);
    }

    public HoofTrimLimb getLimbRr()
    {
        return getLimb(Enums.LIMB_TYPE_RR);
    }

    public void setLimbRr(HoofTrimLimb limbRr)
    {
        this.setLimb(limbRr, Enums.LIMB_TYPE_RR);
    }

    /**
     * Linear scan returning the first limb whose type equals position, or null when the list is
     * null, empty or has no match.
     */
    private HoofTrimLimb getLimb(int position)
    {
        if (limbs != null && limbs.size() != 0)
        {
            for (HoofTrimLimb limb : limbs)
            {
                if (limb.getLimbType() == position)
                {
                    return limb;
                }
            }
        }

        return null;
    }

    /**
     * Replaces the limb at a position, or removes it when limb is null. Nothing happens when limb
     * is null and there are no limbs. Otherwise a null list is created, the first limb of that
     * type is removed and the new one appended, so order shifts: with [LF, RR], setting a new LF
     * gives [RR, newLF]. The new limb's own type is not compared with position.
     */
    private void setLimb(HoofTrimLimb limb, int position)
    {
        if (limb != null || (limbs != null && limbs.size() != 0))
        {
            if (this.limbs == null)
            {
                this.limbs = new ArrayList<>();
            }

            if (this.limbs.size() == 0 && limb != null)
            {
                this.limbs.add(limb);
            }
            else
            {
                for (HoofTrimLimb existingLimb : this.limbs)
                {
                    if (existingLimb.getLimbType() == position)
                    {
                        // The break ends the for-each right after removal, so the iterator never
                        // takes another step over the changed list and cannot throw
                        // ConcurrentModificationException.
                        this.limbs.remove(existingLimb);
                        break;
                    }
                }

                if (limb != null)
                {
                    this.limbs.add(limb);
                }
            }
        }
    }

    /**
     * Copies scalar fields and flags, then shares the visit instance through setVisit, which also
     * carries over herdId and visitDate; calling getVisit here creates and caches a visit on this
     * record if none existed. Limbs are copied one clone per position through the four setters, so
     * a limb whose type matches none of the four lookups is not copied.
     */
    @Override
    public HoofTrimCow clone()
    {
        HoofTrimCow cow = new HoofTrimCow();

        cow.setModified(this.getModified());
        cow.setLocalId(this.getLocalId());
        cow.setAnimalLocalId(this.getAnimalLocalId());
        // These null checks only skip assigning null over a field that is already null in the
        // fresh copy.
        if (this.getAnimalServerId() != null)
        {
            cow.setAnimalServerId(this.getAnimalServerId());
        }
        cow.setDeleted(this.isDeleted());
        cow.setDirty(this.isDirty());
        cow.setEventType(this.getEventType());
        cow.setHoofTrimVisitId(this.getHoofTrimVisitId());
        if (this.getId() != null)
        {
            cow.setId(this.getId());
        }
        cow.setModified(this.getModified());
        cow.setTrimmer(this.getTrimmer());
        cow.setAnimalNumber(this.getAnimalNumber());
        cow.setAnimalName(this.getAnimalName());
        cow.setAnimalEartag(this.getAnimalEartag());
        cow.setVisitLocalId(this.getVisitLocalId());
        cow.setVisit(this.getVisit());

        if (this.getLimbLf() != null)
        {
            cow.setLimbLf(this.getLimbLf().clone());
        }

        if (this.getLimbRf() != null)
        {
            cow.setLimbRf(this.getLimbRf().clone());
        }

        if (this.getLimbLr() != null)
        {
            cow.setLimbLr(this.getLimbLr().clone());
        }

        if (this.getLimbRr() != null)
        {
            cow.setLimbRr(this.getLimbRr().clone());
        }

        return cow;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    // GETTERS AND SETTERS

    public String getAnimalEartag()
    {
        return animalEartag;
    }

    public Long getAnimalLocalId()
    {
        return animalLocalId;
    }

    public String getAnimalName()
    {
        return animalName;
    }

    public int getAnimalNumber()
    {
        return animalNumber;
    }

    public Long getAnimalServerId()
    {
        return animalServerId;
    }

    public int getEventType()
    {
        return eventType;
    }

    public Integer getHoofTrimVisitId()
    {
        return hoofTrimVisitId;
    }

    /**
     * Returns the live list, so callers' edits change this record directly.
     */
    public List<HoofTrimLimb> getLimbs()
    {
        return limbs;
    }

    public Long getLocalId()
    {
        return localId;
    }

    public DateTime getModified()
    {
        return modified;
    }

    public String getTrimmer()
    {
        return trimmer;
    }

    public DateTime getVisitDate()
    {
        return visitDate;
    }

    public Long getVisitLocalId()
    {
        return hoofTrimVisitLocalId;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setAnimalEartag(String animalEartag)
    {
        this.animalEartag = animalEartag;
    }

    public void setAnimalLocalId(Long animalLocalId)
    {
        this.animalLocalId = animalLocalId;
    }

    public void setAnimalName(String animalName)
    {
        this.animalName = animalName;
    }

    public void setAnimalNumber(int animalNumber)
    {
        this.animalNumber = animalNumber;
    }

    public void setAnimalServerId(Long animalServerId)
    {
        this.animalServerId = animalServerId;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public void setEventType(int eventType)
    {
        this.eventType = eventType;
    }

    public void setHoofTrimVisitId(Integer hoofTrimVisitId)
    {
        this.hoofTrimVisitId = hoofTrimVisitId;
    }

    /**
     * Stores the reference as given; null is allowed and handled by the limb accessors.
     */
    public void setLimbs(List<HoofTrimLimb> limbs)
    {
        this.limbs = limbs;
    }

    public void setLocalId(Long localId)
    {
        this.localId = localId;
    }

    public void setModified(DateTime modified)
    {
        this.modified = modified;
    }

    public void setTrimmer(String trimmer)
    {
        this.trimmer = trimmer;
    }

    public void setVisitDate(DateTime visitDate)
    {
        this.visitDate = visitDate;
    }

    public void setVisitLocalId(Long hoofTrimVisitLocalId)
    {
        this.hoofTrimVisitLocalId = hoofTrimVisitLocalId;
    }
}
