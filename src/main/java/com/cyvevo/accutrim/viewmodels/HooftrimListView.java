/*
 * Holder for one animal's hoof-trim visit: identifiers, event, visit date as a Joda DateTime, and
 * lesions both as a flat list and grouped per limb.
 */
package com.cyvevo.accutrim.viewmodels;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class HooftrimListView{
    public long animalId;
    public String animalName;
    public long localId;
    public String event;
    public DateTime visitDate;
    public ArrayList<HoofTrimListLesionsView> lesions;
    public ArrayList<HooftrimListLimbView> limbs;

    /**
     * Both lists start empty rather than null, until a caller assigns them.
     */
    public HooftrimListView(){
        this.lesions = new ArrayList<HoofTrimListLesionsView>();
        this.limbs = new ArrayList<HooftrimListLimbView>();
    }
}
