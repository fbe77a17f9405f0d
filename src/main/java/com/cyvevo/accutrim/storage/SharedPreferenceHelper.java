/*
 * Keeps small user settings in a private preferences file named "HoofTrimVisit", each under its
 * own key with a typed getter and setter. Setters use commit, which writes to disk before
 * returning, so a value is stored once the call ends. The last selected visit is saved as JSON
 * text from WebServiceHelper.getStandardGson and read back with the same Gson, so both directions
 * share its type adapters.
 */
package com.cyvevo.accutrim.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevo.accutrim.domain.HoofTrimVisit;
import com.cyvevo.accutrim.webservices.WebServiceHelper;

public class SharedPreferenceHelper {
    public static void setOnlineMode(Context context, boolean isOnline) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean("OnlineMode", isOnline).commit();
    }

    public static boolean getOnlineMode(Context context) {
        // Online mode counts as on until it has been set.
        return getSharedPreferences(context).getBoolean("OnlineMode", true);
    }

    public static String getDefaultTrimmer(Context context) {
        // Returns null when no default trimmer has been stored.
        return getSharedPreferences(context).getString("DefaultTrimmer", null);
    }

    public static void setDefaultTrimmer(Context context, String defaultName) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("DefaultTrimmer", defaultName).commit();
    }

    public static void setLastSelectedTrimVisit(Context context, HoofTrimVisit visit) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String json = WebServiceHelper.getStandardGson().toJson(visit);
        // Replaces any earlier visit; a null visit is stored as the JSON text "null".
        sharedPreferences.edit().putString("LastSelectedTrimVisit", json).commit();
    }

    public static void setSearchNumberOnly(Context context, boolean searchNumberOnly) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean("SearchAnimalNumberOnly", searchNumberOnly).commit();
    }
    public static boolean getSearchNumberOnly(Context context) {
        // Defaults to false until it is set.
        return getSharedPreferences(context).getBoolean("SearchAnimalNumberOnly", false);
    }

    public static HoofTrimVisit getLastSelectedTrimVisit(Context context) {
        String json = getSharedPreferences(context).getString("LastSelectedTrimVisit", null);
        // With no stored value, null is returned without calling Gson.
        if (json == null)
            return null;
        return WebServiceHelper.getStandardGson().fromJson(json, HoofTrimVisit.class);
    }
    
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("HoofTrimVisit", Context.MODE_PRIVATE);
    }
}
