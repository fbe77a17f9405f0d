/*
 * Herd record mapped to JSON by Gson, whose SerializedName annotations tie each capitalised JSON
 * key to a field. groupId is transient, so Gson skips it and it must be set locally. Coordinates
 * and the country and language codes are boxed, so a missing key leaves them null, yet their
 * getters return primitives. The herd has two identifiers: _id maps the JSON key Id, and herdId
 * maps RegistrationNumber.
 */
package com.cyvevo.accutrim.domain;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Herd {
    @SerializedName("Number")
    private String number;
    @SerializedName("Name")
    private String name;
    @SerializedName("Street")
    private String street;
    @SerializedName("Zip")
    private String zip;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String State;
    @SerializedName("CountryCode")
    private Integer countryCode;
    @SerializedName("Prefix")
    private String prefix;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String LastName;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Mail")
    private String mail;
    @SerializedName("Id")
    private int _id;
    @SerializedName("RegistrationNumber")
    private String herdId;
    @SerializedName("Modified")
    private DateTime Modified;
    @SerializedName("MilkUnit")
    private int milkUnit;

    /**
     * Excluded from serialisation, so it is 0 on any herd built from JSON until setGroupId is
     * called.
     */
    private transient int groupId;
    @SerializedName("LanguageCode")
    private Integer languageCode;

    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;

    /**
     * Unboxes the Double, so calling this while latitude is null, for example when the JSON had no
     * Latitude key, throws NullPointerException.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Autoboxes the argument, so after this call getLatitude can no longer throw.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Same unboxing as getLatitude: a null longitude throws NullPointerException.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Unboxes countryCode, so this throws NullPointerException if the JSON had no CountryCode and
     * setCountryCode was never called.
     */
    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Unboxes languageCode, and throws NullPointerException in the same way when no LanguageCode
     * was received or set.
     */
    public int getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(int languageCode) {
        this.languageCode = languageCode;
    }

    public String getCity() {
        return city;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHerdId() {
        return herdId;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMail() {
        return mail;
    }

    public int getMilkUnit() {
        return milkUnit;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the stored object itself. Joda DateTime is immutable, so a caller cannot change the
     * herd's timestamp through it.
     */
    public DateTime getModified() {
        return Modified;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getState() {
        return State;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Spelled get_Id with a capital I, unlike get_id in HoofTrimVisit. Search for both spellings
     * when tracing ids.
     */
    public int get_Id() {
        return _id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHerdId(String herdId) {
        this.herdId = herdId;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMilkUnit(int milkUnit) {
        this.milkUnit = milkUnit;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModified(DateTime modified) {
        Modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void set_Id(int _id) {
        this._id = _id;
    }
}
