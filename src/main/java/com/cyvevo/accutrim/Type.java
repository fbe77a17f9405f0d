/*
 * Pairs each constant with a numeric code (EARTAG 0, NUMBER 1), and Gson serializes the constants
 * as the strings "0" and "1".
 */
package com.cyvevo.accutrim;

import com.google.gson.annotations.SerializedName;

public enum Type {

    @SerializedName("0")
    EARTAG(0),

    @SerializedName("1")
    NUMBER(1);

    private long value;

    Type(long value) {
        this.value = value;
    }

    /**
     * Scans values() in order and returns the first match, so any code other than 0 or 1 gives
     * null.
     */
    public static Type getAnType(long value)
    {
        for (Type type : Type.values())
        {
            if (type.getValue() == value)
                return type;
        }

        return null;
    }

    public long getValue() {
        return value;
    }}
