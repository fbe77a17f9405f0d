/*
 * Static helpers that read, write and remove typed values in one preferences file opened in
 * private mode. Each write gets a new editor and commits with apply, which updates the in-memory
 * values at once and writes to disk in the background. Reads return the given default when the key
 * is absent.
 */
package com.cyvevo.accutrim.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the app's shared preferences file
 */

public class SharedPreferenceController {
    public final static String PREF_FILE_NAME = "Accutrim_prefs";

    //Private methods
    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE makes the file readable only by this app's user id.
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getSharedPreferenecesEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    //Public methods
    public static void saveToPreferences(Context context, String preferenceKey, String value) {
        getSharedPreferenecesEditor(context).putString(preferenceKey, value).apply();
    }

    public static void saveToPreferences(Context context, String preferenceKey, boolean value) {
        getSharedPreferenecesEditor(context).putBoolean(preferenceKey, value).apply();
    }

    /**
     * The boxed value is unboxed for putInt, so passing null throws a NullPointerException; the
     * same holds for saveLongToPreferences.
     */
    public static void saveIntToPreferences(Context context, String preferenceKey, Integer value) {
        getSharedPreferenecesEditor(context).putInt(preferenceKey, value).apply();
    }

    public static boolean getBooleanFromPreferences(Context context, String preferenceKey, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(preferenceKey, defaultValue);
    }

    public static void saveLongToPreferences(Context context, String preferenceKey, Long value) {
        getSharedPreferenecesEditor(context).putLong(preferenceKey, value).apply();
    }

    public static String getStringFromPreferences(Context context, String preferenceKey, String defaultValue) {
        return getSharedPreferences(context).getString(preferenceKey, defaultValue);
    }

    /**
     * Reading a key stored under another type throws ClassCastException. A null defaultValue
     * throws NullPointerException on unboxing, even when the key exists.
     */
    public static Integer getIntFromPreferences(Context context, String preferenceKey, Integer defaultValue) {
        return getSharedPreferences(context).getInt(preferenceKey, defaultValue);
    }

    public static Long getLongFromPreferences(Context context, String preferenceKey, Long defaultValue) {
        return getSharedPreferences(context).getLong(preferenceKey, defaultValue);
    }

    public static void removeFromPreferences(Context context, String preferenceKey) {
        getSharedPreferenecesEditor(context).remove(preferenceKey).apply();
    }

}
