package com.cyvevo.sync;

/**
 * R
 *
 * R file is a class containing resource IDs
 * heavily used in android code
 */
public final class R {
    private R() {
        // Restrict access to constructor.
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820597;
    }
}
