/*
 * Holder for one lesion row, with public fields set and read directly, no accessors and no
 * defaults.
 */
package com.cyvevo.accutrim.viewmodels;

public class HoofTrimListLesionsView {
    public String Event;
    public String Lesion;
    public String Limb;
    public String Recheck;
    public String RecheckDate;
    public int Severity;
    public boolean TheraTrim;
    public boolean Topical;
    public String Treatment;
}
