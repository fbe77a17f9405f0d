package model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A herd visit. id holds the local row id (LocalId); the server's id is serverId ("HerdVisitId").
 * Two visits are equal when their visit date and herd id match.
 */
public class Visit extends BaseModelHerd
{
    @SerializedName("HerdVisitId")
    private Integer serverId;

    @SerializedName("VisitDate")
    private DateTime visitDate;

    @SerializedName("Modified")
    private DateTime modified;

    private transient boolean dirty;

    public Visit()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof Visit)
                && Objects.equals(((Visit) obj).visitDate, visitDate)
                && Objects.equals(((Visit) obj).herdId, herdId);
    }

    public Integer getServerId()
    {
        return serverId;
    }

    public DateTime getVisitDate()
    {
        return visitDate;
    }

    public DateTime getModified()
    {
        return modified;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setServerId(Integer serverId)
    {
        this.serverId = serverId;
    }

    public void setVisitDate(DateTime visitDate)
    {
        this.visitDate = visitDate;
    }

    public void setModified(DateTime modified)
    {
        this.modified = modified;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }
}
