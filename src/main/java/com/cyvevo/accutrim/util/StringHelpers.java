package com.cyvevo.accutrim.util;

public class StringHelpers {
    /**
     * The number of an eartag: its digits without leading zeros, e.g. "AT 000001234" gives "1234".
     */
    public static String extractNumber(String eartag) {
        return eartag.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }
}
