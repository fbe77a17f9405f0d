/*
 * Herd contact record that Gson maps from keys such as "RegistrationNumber" and "Email". It can be
 * built empty, from explicit values, or from the herd fields of a UserHerdTeamAccess entry. Two
 * herds are equal when their ids are equal. As a Parcelable, it carries both ids and all five text
 * fields.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("NullableProblems")
public class Herd extends BaseModel implements Parcelable {
    @SerializedName("RegistrationNumber")
    private String registrationNumber;

    @SerializedName("Name")
    private String name;

    @SerializedName("Email")
    private String mail;

    @SerializedName("TelephoneNumber")
    private String phone;

    @SerializedName("MobilePhoneNumber")
    private String mobile;

    public Herd() {
    }

    /**
     * The string parameters come in the order mail, mobile, name, phone, registrationNumber, not
     * in the order the fields are declared, so callers must follow that order.
     */
    public Herd(Long id, String mail, String mobile, String name, String phone, String registrationNumber, Long modifiedId) {
        this.id = id;
        this.mail = mail;
        this.mobile = mobile;
        this.name = name;
        this.phone = phone;
        this.registrationNumber = registrationNumber;
        this.modifiedId = modifiedId;
    }

    /**
     * Copies the id, the modified id and the contact fields from the access entry's herd getters.
     */
    public Herd(UserHerdTeamAccess uhta) {
        id = uhta.getHerdId();
        mail = uhta.getHerdEmail();
        mobile = uhta.getHerdMobilePhoneNumber();
        name = uhta.getHerdName();
        phone = uhta.getHerdTelephoneNumber();
        registrationNumber = uhta.getRegistrationNumber();
        modifiedId = uhta.getHerdModifiedId();
    }

    @Override
    public Long getModifiedId() {
        return modifiedId;
    }

    @Override
    public void setModifiedId(Long modifiedId) {
        this.modifiedId = modifiedId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on id alone. Two herds with null ids are equal, because Objects.equals
        // treats two nulls as equal. Instances of any subclass also pass the instanceof check.
        return (obj instanceof Herd) && Objects.equals(((Herd) obj).id, this.id);
    }

    // ------------------------------------------Parcelable ---------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match Herd(Parcel). The ids are written with writeValue so that
        // null survives, and the five strings follow.
        dest.writeValue(id);
        dest.writeValue(modifiedId);
        dest.writeString(registrationNumber);
        dest.writeString(name);
        dest.writeString(mail);
        dest.writeString(phone);
        dest.writeString(mobile);
    }

    protected Herd(Parcel in) {
        // If reading either id throws, the exception is printed and logged and the remaining id
        // stays null. Reading then goes on with the strings.
        try {
            id = (Long) in.readValue(Long.class.getClassLoader());
            modifiedId = (Long) in.readValue(Long.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Herd Parcel", e.getMessage());
        }
        registrationNumber = in.readString();
        name = in.readString();
        mail = in.readString();
        phone = in.readString();
        mobile = in.readString();
    }

    @Override
    public String toString() {
        // Used wherever the herd is turned into text, for example in string concatenation. It
        // returns null when no name is set.
        return this.getName();
    }

    /**
     * Android finds this field by the name CREATOR and uses it to rebuild herds and herd arrays
     * from a parcel.
     */
    public static final Creator<Herd> CREATOR = new Creator<Herd>() {
        @Override
        public Herd createFromParcel(Parcel source) {
            return new Herd(source);
        }

        @Override
        public Herd[] newArray(int size) {
            return new Herd[size];
        }
    };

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

    public String getRegistrationNumber() {
        return registrationNumber;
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

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
}
