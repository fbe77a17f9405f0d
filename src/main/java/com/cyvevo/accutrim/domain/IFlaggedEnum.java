/*
 * Gives an enum constant an int flag code, which FlagEnumSet casts to so it can sum or split sets.
 */
package com.cyvevo.accutrim.domain;

public interface IFlaggedEnum {
    public int getCode();
}
