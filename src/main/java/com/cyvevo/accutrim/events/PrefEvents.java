/*
 * Event types that carry a preference key and, for booleans, its value.
 */
package com.cyvevo.accutrim.events;

public class PrefEvents {

    public static class PrefEvent {
        public String key;
    }

    public static class BoolPrefEvent extends PrefEvent {
        public boolean value;
    }

}
