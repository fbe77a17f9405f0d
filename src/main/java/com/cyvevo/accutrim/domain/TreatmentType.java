/*
 * Treatment flag enum with distinct power-of-two codes, so a set fits in one int; Topical plus
 * Conventional, for example, is 8194.
 */
package com.cyvevo.accutrim.domain;

public enum TreatmentType implements IFlaggedEnum {
    None(0),
    TherapeuticTrim(1),
    Topical(2),
    PreventiveTrim(4),
    AntibioticTreatment(4096),
    Conventional(8192);

    private int code;

    TreatmentType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
