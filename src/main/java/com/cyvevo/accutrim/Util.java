/*
 * Static helpers used across the app: network checks that decide online mode, shifting times
 * between local and server form by the device zone offset, date formatting, handling of an
 * invalid-login status code, and packing string lists into one pipe-separated string and back.
 * getServerDateLong and getSystemDateLong subtract the same offset that getUtcLong adds, so a
 * value passed through both comes back unchanged as long as DST status stays the same between the
 * calls. No state is kept; each method reads the default time zone, the calendar or a system
 * service at call time.
 */
package com.cyvevo.accutrim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;

import com.cyvevo.accutrim.activities.MainActivity;
import com.cyvevo.accutrim.dialogs.CustomAlertDialogFragment;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.storage.DbAuthentication;
import com.cyvevo.accutrim.storage.SharedPreferenceHelper;
import com.cyvevo.accutrim.webservices.WebServiceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class Util {

    /**
     * Returns false whenever no connection is detected, whatever the stored preference says; with
     * any connection it returns the saved online-mode flag.
     */
    public static boolean getOnline(Context context) {
        if (WebServiceHelper.getAvailableInternetConnection(context) == Enums.STATUS_NETWORK_NONE)
            return false;
        return SharedPreferenceHelper.getOnlineMode(context);
    }

    /**
     * Reports the connection kind, checked in this order: WIFI if Wi-Fi is connected or
     * connecting, else MOBILE, else UNKNOWN for another connected transport, and NONE when there
     * is no connected active network.
     */
    public static int checkNetwork(Context context) {

        int network = Enums.STATUS_NETWORK_NONE;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            //Is connected
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo.isConnectedOrConnecting()) {
                network = Enums.STATUS_NETWORK_WIFI;
            } else {
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo.isConnectedOrConnecting()) {
                    network = Enums.STATUS_NETWORK_MOBILE;
                } else {
                    network = Enums.STATUS_NETWORK_UNKNOWN;
                }
            }

        }
        return network;

    }

    public static void returnToHomeActivity(Context context) {

        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and finishes every
        // activity above it, so the user lands on home without a deeper back stack.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//Clear stack
        context.startActivity(intent);



    }

    /**
     * With mill true it returns local midnight at the start of today, with all four fields below
     * the day cleared; with false it returns the current instant unchanged.
     */
    public static long getMillisToday(boolean mill){
        long timeInMillis = 0;
        Calendar c = Calendar.getInstance();
        if(!mill)
            timeInMillis = c.getTimeInMillis();
        else {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            timeInMillis = c.getTimeInMillis();
        }
        return timeInMillis;
    }

    /**
     * Subtracts the raw zone offset, and DST savings too if DST is in effect now. DST is judged
     * for the current moment, not for milliseconds. E.g. raw offset +2h and no DST: 12:00 becomes
     * 10:00.
     */
    public static String getServerDateString(Context context, long milliseconds) {

        int gmtOffset = TimeZone.getDefault().getRawOffset();
        long timeWithoutOffset = milliseconds - gmtOffset;

        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime()))
            timeWithoutOffset = timeWithoutOffset - TimeZone.getDefault().getDSTSavings();

        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTimeInMillis(timeWithoutOffset);

        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(serverCalendar.getTime());

    }

    /**
     * Same shift as getServerDateString, but it returns the raw milliseconds without formatting
     * them.
     */
    public static long getServerDateLong(Context context, long milliseconds) {

        int gmtOffset = TimeZone.getDefault().getRawOffset();
        long timeWithoutOffset = milliseconds - gmtOffset;

        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime()))
            timeWithoutOffset = timeWithoutOffset - TimeZone.getDefault().getDSTSavings();

        return timeWithoutOffset;
    }

    /**
     * The inverse of getServerDateLong: it adds the raw offset, plus the DST savings when DST is
     * in effect now; with a +2h raw offset and no DST, 10:00 becomes 12:00.
     */
    public static long getUtcLong(Context context, long milliseconds) {

        int gmtOffset = TimeZone.getDefault().getRawOffset();
        long timeWithOffset = milliseconds + gmtOffset;

        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime()))
            timeWithOffset = timeWithOffset + TimeZone.getDefault().getDSTSavings();

        return timeWithOffset;
    }


    /**
     * Same arithmetic as getServerDateLong: subtracts the raw offset and, when DST is in effect at
     * the current moment, the DST savings too.
     */
    public static long getSystemDateLong(Context context, long utcMilliseonds) {

        int gmtOffset = TimeZone.getDefault().getRawOffset();
        long timeWithoutOffset = utcMilliseonds - gmtOffset;

        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime()))
            timeWithoutOffset = timeWithoutOffset - TimeZone.getDefault().getDSTSavings();

        return timeWithoutOffset;
    }


    public static String getDateString(Context context, long milliseconds) {


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Uses the device's locale-specific short date format, so the output order and separators
        // follow the user's settings.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(calendar.getTime());

    }

    public static String getJsonDateString(long milliseconds) {



        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Calendar.MONTH counts from 0, hence the +1; no zero padding is added, so the fifth day
        // of the third month ends in "-3-5".
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Returns false only for STATUS_WEBSERVICE_LOGIN_INVALID, after deleting the stored
     * authentication and showing the invalid-login dialog; every other code returns true so the
     * caller carries on.
     */
    public static boolean handleState(Activity activity, int code, boolean complete) {

        switch (code) {

            case Enums.STATUS_WEBSERVICE_LOGIN_INVALID:
                DbAuthentication.deleteAuthentication(activity);
                CustomAlertDialogFragment
                        .newInstance(CustomAlertDialogFragment.ALERT_TYPE_LOGIN_INVALID, complete)
                        .show(activity.getFragmentManager(), "CUSTOM_ALERT_DIALOG_FRAGMENT");
                return false;


            default:
                return true;

        }
    }

    public static ArrayList<String>  getArrayFromString(String str){
        // The regex escapes the pipe, which split would otherwise read as alternation; trailing
        // empty pieces are dropped, so "a||" gives ["a"], while "a||b" gives ["a", "", "b"].
        String[] strCodes = str.split("\\|");
        if(strCodes.length == 0) return new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        for(String strCode : strCodes) codes.add(strCode);
        return codes;
    }

    /**
     * Inverse of getArrayFromString: a null or empty list gives null, not an empty string.
     */
    public static String  getStringFromArray(ArrayList<String> arColors){
        if(arColors == null || arColors.size() == 0) return null;

        StringBuilder strColors = new StringBuilder();
        for(String arColor: arColors) strColors.append(arColor).append("|");
        // Every element is followed by a pipe, and the last one is cut off here; ["a","b"] builds
        // "a|b|" and returns "a|b".
        return strColors.substring(0, strColors.length() - 1);
    }


}
