/*
 * Base for log event records. Gson serializes event_id, timestamp, event_type and source_id under
 * those same names. The id field has no annotation, so Gson reads and writes it under the key
 * "id". All five fields are protected so that subclasses can fill them directly.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class BaseLogEvent
{
    protected Long id;

    @SerializedName("event_id")
    protected String event_id;

    /**
     * The timestamp is a plain string, so no date format is checked or applied here.
     */
    @SerializedName("timestamp")
    protected String timestamp;

    @SerializedName("event_type")
    protected String event_type;

    @SerializedName("source_id")
    protected String source_id;

    public BaseLogEvent()
    {

    }

    public String getEvent_id()
    {
        return event_id;
    }

    public String getEvent_type()
    {
        return event_type;
    }

    public Long getId()
    {
        return id;
    }

    public String getSource_id()
    {
        return source_id;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setEvent_id(String event_id)
    {
        this.event_id = event_id;
    }

    public void  setEvent_type(String event_type)
    {
        this.event_type = event_type;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void  setSource_id(String source_id)
    {
        this.source_id = source_id;
    }

    public void  setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
}
