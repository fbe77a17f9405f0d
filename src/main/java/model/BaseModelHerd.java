/*
 * Adds a herd id, mapped from "HerdId", to BaseModel for records that carry a herd reference.
 */
package model;

import com.google.gson.annotations.SerializedName;

public abstract class BaseModelHerd extends BaseModel
{
    @SerializedName("HerdId")
    protected Long herdId;

    public BaseModelHerd()
    {
        super();
    }

    public Long getHerdId()
    {
        return herdId;
    }

    public void setHerdId(Long herdId)
    {
        this.herdId = herdId;
    }
}
