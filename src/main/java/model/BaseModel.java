/*
 * Root of the model classes. It holds the "Id" and "ModifiedId" values that Gson maps, both as
 * boxed Longs that stay null until they are set.
 */
package model;

import com.google.gson.annotations.SerializedName;

public abstract class BaseModel
{
    @SerializedName("Id")
    protected Long id;

    @SerializedName("ModifiedId")
    protected Long modifiedId;

    public BaseModel()
    {
    }

    public Long getId()
    {
        return id;
    }

    public Long getModifiedId()
    {
        return modifiedId;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setModifiedId(Long modifiedId)
    {
        this.modifiedId = modifiedId;
    }
}
