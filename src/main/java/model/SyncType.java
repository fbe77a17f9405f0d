/*
 * Lists the kinds of data a sync covers, each with a fixed integer code; Gson reads and writes
 * each constant as its code in string form.
 */
package model;

import com.google.gson.annotations.SerializedName;

public enum SyncType {

    @SerializedName("0")
    TEAM(0),

    @SerializedName("1")
    HERD(1),

    @SerializedName("2")
    ANIMAL(2),

    @SerializedName("3")
    VISIT(3),

    @SerializedName("4")
    HOOF_TRIM(4),

    @SerializedName("5")
    ORDER(5);

    private int value;

    SyncType(int x) {
        this.value = x;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all six constants; returns null rather than throwing for a code outside 0
     * to 5.
     */
    public static SyncType getSyncType(int x) {
        for (SyncType syncType : values()) {
            if (syncType.getValue() == x) {
                return syncType;
            }
        }

        return null;
    }
}
