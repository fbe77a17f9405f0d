/*
 * Gson model for one access entry, which links an external id and an email to a team, a herd and a
 * numeric role. Admin status is worked out from the role, not stored.
 */
package model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"CanBeFinal", "NullableProblems", "unused"})
public class DataAccess
{
    // This field has no annotation, so Gson maps it under the key "id".
    private Long id;

    @SerializedName("ExternalId")
    private String externalId;

    @SerializedName("TeamId")
    private int teamId;

    @SerializedName("HerdId")
    private long herdId;

    @SerializedName("Role")
    private int role;

    @SerializedName("Email")
    private String email;

    // Being transient, this field is skipped by Gson. isAdmin does not read it and uses role
    // instead.
    private transient boolean admin;

    public String getEmail()
    {
        return email;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public long getHerdId()
    {
        return herdId;
    }

    public Long getId()
    {
        return id;
    }

    public int getRole()
    {
        return role;
    }

    public int getTeamId()
    {
        return teamId;
    }

    // Only role value 1 counts as admin. Any other value returns false, including the default 0
    // when the JSON has no "Role" key.
    public boolean isAdmin()
    {
        return role == 1;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setExternalId(String externalId)
    {
        this.externalId = externalId;
    }

    public void setHerdId(long herdId)
    {
        this.herdId = herdId;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setRole(int role)
    {
        this.role = role;
    }

    public void setTeamId(int teamId)
    {
        this.teamId = teamId;
    }
}
