/*
 * Flag enum for print parts. Codes 0, 1 and 2 let FlagEnumSet store any subset of Main and Action
 * as a value from 0 to 3.
 */
package com.cyvevo.accutrim.domain;

public enum PrintParts implements IFlaggedEnum {
    None(0),
    Main(1),
    Action(2);

    private int code;
    PrintParts(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
