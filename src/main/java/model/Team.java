/*
 * Holds a team's name and contact fields for Gson, which maps each JSON key given in
 * SerializedName to the field beside it. Java field names can therefore change without changing
 * the JSON keys.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * A team as the back office returns it; the keys follow the Teams columns.
 */
public class Team extends BaseModel {
    @SerializedName("Name")
    private String name;

    /**
     * The field is named mail but reads and writes the JSON key Email.
     */
    @SerializedName("Email")
    private String mail;

    @SerializedName("PhoneNumber")
    private String phone;

    @SerializedName("MobileNumber")
    private String mobile;

    public Team() {
    }

    public String getMail() {
        return mail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
