package com.cyvevo.accutrim.domain;

/**
 * Actions taken on a limb, stored as a sum of these bits.
 */
public enum ActionType implements IFlaggedEnum {
    None(0),
    Block(1),
    Wrap(2);

    private int code;

    ActionType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
