/*
 * Read-only holder that Gson fills from JSON by SerializedName key; with no setters and no
 * constructor logic, the getters return exactly what was parsed.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One herd the user may reach through a team, as "userteamherdaccess/me" returns it.
 */
public class UserHerdTeamAccess {
    /**
     * Boxed like herdModifiedId, so a key missing from the JSON leaves null. Unboxing either to
     * long without a check throws NullPointerException.
     */
    @SerializedName("HerdId")
    private Long herdId;

    @SerializedName("HerdName")
    private String herdName;

    /**
     * Each string stays null when its key is absent from the response.
     */
    @SerializedName("HerdEmail")
    private String herdEmail;

    @SerializedName("HerdTelephoneNumber")
    private String herdTelephoneNumber;

    @SerializedName("HerdMobilePhoneNumber")
    private String herdMobilePhoneNumber;

    @SerializedName("RegistrationNumber")
    private String registrationNumber;

    @SerializedName("HerdModifiedId")
    private Long herdModifiedId;

    public Long getHerdId() {
        return herdId;
    }

    public String getHerdName() {
        return herdName;
    }

    public String getHerdEmail() {
        return herdEmail;
    }

    public String getHerdTelephoneNumber() {
        return herdTelephoneNumber;
    }

    public String getHerdMobilePhoneNumber() {
        return herdMobilePhoneNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public Long getHerdModifiedId() {
        return herdModifiedId;
    }
}
