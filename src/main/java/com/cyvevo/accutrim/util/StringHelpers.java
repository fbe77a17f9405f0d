package com.cyvevo.accutrim.util;

public class StringHelpers {
    /**
     * The digits of an eartag, e.g. "AT 000001234" gives "000001234".
     */
    public static String extractNumber(String eartag) {
        return eartag.replaceAll("[^0-9]", "");
    }
}
