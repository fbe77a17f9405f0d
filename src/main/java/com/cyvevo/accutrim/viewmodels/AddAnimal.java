/*
 * Request body for adding an animal, copied from an Animals model and written by Gson under the
 * keys in each SerializedName. Renaming a field therefore leaves the JSON unchanged, while editing
 * an annotation changes what the server receives.
 */
package com.cyvevo.accutrim.viewmodels;

import com.google.gson.annotations.SerializedName;

import model.Animals;

public class AddAnimal {

    @SerializedName("EarTag")
    private String eartag;
    @SerializedName("Number")
    private Integer number ;
    @SerializedName("Name")
    private String name ;
    @SerializedName("Gender")
    private Integer gender;
    @SerializedName("HerdId")
    private Long herdId ;

    /**
     * Copies the five values straight from animal, which must not be null; later setters change
     * only this copy, not the Animals object.
     */
    public AddAnimal(Animals animal){
        this.herdId = animal.getHerdId();
        this.eartag = animal.getEartag();
        this.name = animal.getName();
        this.number = animal.getNumber();
        this.gender = animal.getGender();
    }

    public String getEartag() {
        return eartag;
    }

    public Integer getGender() {
        return gender;
    }

    public Long getHerdId() {
        return herdId;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public void setEartag(String eartag) {
        this.eartag = eartag;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHerdId(Long herdId) {
        this.herdId = herdId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
