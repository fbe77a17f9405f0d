/*
 * Flag enum for email targets whose codes are powers of two, so FlagEnumSet can pack any subset
 * into one int.
 */
package com.cyvevo.accutrim.domain;

public enum EmailTargets implements IFlaggedEnum {
    None(0),
    Herd(1),
    User(2),
    Group(4);

    private int code;
    EmailTargets(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
