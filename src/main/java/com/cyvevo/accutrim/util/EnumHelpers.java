/*
 * Turns stored integer codes for trim reason, limb, lesion, actions and recheck interval into
 * display strings from the activity's resources. It also turns a recheck code plus a visit date
 * into a due date. Each lookup is a static method with no shared state except the lesion map,
 * which is filled on first use.
 */
package com.cyvevo.accutrim.util;

import android.app.Activity;
import android.util.SparseArray;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.domain.ActionType;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.domain.FlagEnumSet;

import java.util.EnumSet;

import org.joda.time.DateTime;

/**
 * <p>
 * Helper class for retrieving static information about enums
 */

public class EnumHelpers {

    /**
     * Codes outside the four listed event types return an empty string.
     */
    static public String getTrimReason(Activity activity, int trimReason) {
        switch (trimReason) {
            case Enums.EVENT_TYPE_TRIM:
                return activity.getString(R.string.event_trim);
            case Enums.EVENT_TYPE_LAME:
                return activity.getString(R.string.event_lame);
            case Enums.EVENT_TYPE_RE_CHECK:
                return activity.getString(R.string.event_recheck);
            case Enums.EVENT_TYPE_TRIM_REAR:
                return activity.getString(R.string.event_trim_rear_feet);
            default:
                return "";
        }
    }

    static public String getLimbPosition(Activity activity, int limbPos) {
        switch (limbPos) {
            case Enums.LIMB_TYPE_LF:
                return activity.getString(R.string.lf);
            case Enums.LIMB_TYPE_RF:
                return activity.getString(R.string.rf);
            case Enums.LIMB_TYPE_LR:
                return activity.getString(R.string.lr);
            case Enums.LIMB_TYPE_RR:
                return activity.getString(R.string.rr);
            default:
                return "";
        }
    }

    /**
     * Cached for the life of the process, so its strings come from the resources of whichever
     * activity first asked for a lesion letter.
     */
    private static SparseArray<String> lesionsMap;

    static public String getLesionLetter(Activity activity, int lesionVal) {
        // first check for 0/none/normal
        if (lesionVal <= 0){
            return activity.getString(R.string.normal);
        }

        // load map the first time
        if (lesionsMap == null) {
            lesionsMap = new SparseArray<String>();

            int[] lesionValues = activity.getResources().getIntArray(R.array.lesion_value);
            String[] lesionLetters = activity.getResources().getStringArray(R.array.lesion_letter);

            // Pairs the two arrays by index, so the letter array must be at least as long as the
            // value array or this loop throws.
            for (int i = 0; i < lesionValues.length; i++) {
                lesionsMap.put(lesionValues[i], lesionLetters[i]);
            }
        }

        // SparseArray.get returns null for a positive value that is not in the array.
        return lesionsMap.get(lesionVal);
    }

    static public String getActions(Activity activity, int action){
        String actionString = "";

        // Convert the integer flags back into an EnumSet
        EnumSet<ActionType> actionsEnumSet = FlagEnumSet.getEnumSet(action, ActionType.class, EnumSet.of(ActionType.None));

        // Block and Wrap are joined with " & " when both are set. With neither, the result stays
        // empty.
        if (actionsEnumSet.contains(ActionType.Block)) {
            actionString = activity.getResources().getString(R.string.act_block);
        }
        if (actionsEnumSet.contains(ActionType.Wrap)) {
            if (!actionString.equals("")) {
                actionString += " & ";
            }
            actionString += activity.getResources().getString(R.string.act_wrap);
        }

        return actionString;
    }

    /**
     * Unlike the trim reason and limb lookups, an unlisted code returns null rather than an empty
     * string.
     */
    static public String getReCheck(Activity activity, int reCheck){
        switch (reCheck){
            case Enums.RE_CHECK_TWO_WEEKS:
                return activity.getString(R.string.recheck_2_wks_abbr);
            case Enums.RE_CHECK_ONE_MONTH:
                return activity.getString(R.string.recheck_1_month_abbr);
            case Enums.RE_CHECK_TWO_MONTHS:
                return activity.getString(R.string.recheck_2_months_abbr);
            case Enums.RE_CHECK_THREE_MONTHS:
                return activity.getString(R.string.recheck_3_months_abbr);

            default:
                return null;
        }
    }

    /**
     * Joda month arithmetic keeps the day of month where it can and otherwise clamps to the
     * month's last day. So a visit on the 31st plus one month may fall on the 30th or earlier.
     */
    static public DateTime getReCheckDate(int reCheck, DateTime visitDate){
        if (visitDate == null || reCheck == Enums.RE_CHECK_NO) return null;
        switch (reCheck){
            case Enums.RE_CHECK_TWO_WEEKS:
                return visitDate.plusWeeks(2);
            case Enums.RE_CHECK_ONE_MONTH:
                return visitDate.plusMonths(1);
            case Enums.RE_CHECK_TWO_MONTHS:
                return visitDate.plusMonths(2);
            case Enums.RE_CHECK_THREE_MONTHS:
                return visitDate.plusMonths(3);
            default:
                return null;
        }
    }
}
