/*
 * Holder for one limb's recheck and treatment values and the lesions listed under that limb.
 */
package com.cyvevo.accutrim.viewmodels;

import java.util.ArrayList;

public class HooftrimListLimbView  {
    public String recheck;
    public String recheckDate;
    public String limb;
    public String treatment;

    public ArrayList<HoofTrimListLesionsView> lesions;

    /**
     * Starts with an empty list so callers can add lesions without a null check.
     */
    public HooftrimListLimbView(){
        this.lesions = new ArrayList<HoofTrimListLesionsView>();
    }
}
