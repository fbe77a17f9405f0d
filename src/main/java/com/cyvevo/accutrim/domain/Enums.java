/*
 * Integer and string constants used across the app: web service ids, sync actions, parameter keys
 * and statuses, server and network status codes, settings choices, and codes for animals, limbs,
 * re-checks, lesions and events. Values are unique only within the group that shares a prefix, and
 * several groups reuse the same numbers, so a value means something only alongside the prefix it
 * came from.
 */
package com.cyvevo.accutrim.domain;

public class Enums {
    public static final int WEBSERVICE_BASIC = 1;
    public static final int WEBSERVICE_ANIMALS = 2;
    public static final int WEBSERVICE_HOOF_TRIM = 3;

    /**
     * A regular expression, not a literal: the backslash escapes the pipe so String.split cuts at
     * each '|'. A method taking a plain string would instead search for backslash followed by
     * pipe.
     */
    public static final String DELIMITER = "\\|";

    /**
     * The values 1 and 2 each belong to two constants in this group, so code reading an action
     * must know from context which set of actions applies.
     */
    public static final int SYNCH_ACTION_CHECK_COWS = 1;
    public static final int SYNCH_ACTION_FORCE_COWS = 2;
    public static final int SYNCH_ACTION_SAVE_VISIT = 2;
    public static final int SYNCH_ACTION_DOWNLOAD_COWS = 3;
    public static final int SYNCH_ACTION_AUTO_SYNCH = 4;
    public static final int SYNCH_ACTION_DOWNLOAD_GROUP_HERDS = 5;
    public static final int SYNCH_ACTION_DOWNLOAD_VISIT = 1;

    // Synch parameter keys
    public static final String SYNCH_PAR_ACTION_TYPE = "be.bovinet.hooftrimvisit.actiontype";
    public static final String SYNCH_PAR_COW_SYNCH = "be.bovinet.hooftrimvisit.cowsynch";
    public static final String SYNCH_PAR_HERD_NAME = "be.bovinet.hooftrimvisit.herdname";
    public static final String SYNCH_PAR_HERD_ID = "be.bovinet.hooftrimvisit.herdid";
    public static final String SYNCH_PAR_VISIT_ID = "be.bovinet.hooftrimvisit.visitid";
    public static final String SYNCH_PAR_VISIT_DATE = "be.bovinet.hooftrimvisit.visitdate";

    /**
     * Sync progress states run from 1 to 9, so a zero-initialised int field matches none of them.
     */
    public static final int SYNCH_STATUS_INACTIVE = 1;
    public static final int SYNCH_STATUS_DOWNLOADING_COWS = 2;
    public static final int SYNCH_STATUS_DOWNLOADING_VISITS = 3;
    public static final int SYNCH_STATUS_SAVING_VISIT = 4;
    public static final int SYNCH_STATUS_STARTED = 5;
    public static final int SYNCH_STATUS_ERROR = 6;
    public static final int SYNCH_STATUS_DOWNLOADING_GROUPS = 7;
    public static final int SYNCH_STATUS_DOWNLOADING_HERDS = 8;
    public static final int SYNCH_STATUS_SYNCING = 9;

    // Server response codes
    public static final int STATUS_WEBSERVICE_OK = 0;
    public static final int STATUS_WEBSERVICE_NO_DATA = 1;
    public static final int STATUS_WEBSERVICE_LOGIN_INVALID = 2;
    public static final int STATUS_WEBSERVICE_IO_EXCEPTION = 3;
    public static final int STATUS_WEBSERVICE_OTHER_EXCEPTION = 4;
    /**
     * Network codes restart at 1 and overlap the web service status values above, so a network
     * type and a server status must never be compared with each other.
     */
    public static final int STATUS_NETWORK_NONE = 1;
    public static final int STATUS_NETWORK_WIFI = 2;
    public static final int STATUS_NETWORK_MOBILE = 3;
    public static final int STATUS_NETWORK_UNKNOWN = 4;

    // Settings options
    public static final int SETTINGS_SYNCH_DAYS_BEFORE_DOWNLOAD_1 = 1;
    /**
     * Each value equals the day count in its name, and DELETE_NEVER uses 0.
     */
    public static final int SETTINGS_SYNCH_DAYS_BEFORE_DOWNLOAD_10 = 10;
    public static final int SETTINS_SYNCH_DAYS_BEFORE_DOWNLOAD_5 = 5;
    public static final int SETTINGS_SYNCH_DAYS_BEFORE_DELETE_30 = 30;
    public static final int SETTINS_SYNCH_DAYS_BEFORE_DELETE_10 = 10;
    public static final int SETTINS_SYNCH_DAYS_BEFORE_DELETE_5 = 5;
    public static final int SETTINS_SYNCH_DAYS_BEFORE_DELETE_1 = 1;
    public static final int SETTINS_SYNCH_DAYS_BEFORE_DELETE_NEVER = 0;

    public static final int SETTINGS_SYNCH_ALWAYS = 3;
    public static final int SETTINGS_SYNCH_WIFI_ONLY = 2;

    /**
     * Each value equals the visit count in its name. They are declared out of numeric order, with
     * 10 second.
     */
    public static final int SETTINGS_SYNCH_NR_VISITS_1 = 1;
    public static final int SETTINGS_SYNCH_NR_VISITS_10 = 10;
    public static final int SETTINGS_SYNCH_NR_VISITS_2 = 2;
    public static final int SETTINGS_SYNCH_NR_VISITS_3 = 3;
    public static final int SETTINGS_SYNCH_NR_VISITS_4 = 4;
    public static final int SETTINGS_SYNCH_NR_VISITS_5 = 5;

    /**
     * OK is 0, so a zero-initialised int field starts as OK.
     */
    public static final int SYNC_STATUS_OK = 0;
    public static final int SYNC_STATUS_DIRTY = 1;
    public static final int SYNC_STATUS_RESET = 2;

    // Animal
    public static final int ANIMAL_GENDER_FEMALE = 0;
    public static final int ANIMAL_GENDER_MALE = 1;

    // Limbs
    public static final int LIMB_TYPE_LF = 0;
    public static final int LIMB_TYPE_RF = 1;
    public static final int LIMB_TYPE_LR = 2;
    public static final int LIMB_TYPE_RR = 3;

    // Re-check options
    public static final int RE_CHECK_NO = 0;
    public static final int RE_CHECK_TWO_WEEKS = 1;
    public static final int RE_CHECK_ONE_MONTH = 2;
    public static final int RE_CHECK_TWO_MONTHS = 3;
    public static final int RE_CHECK_THREE_MONTHS = 4;

    /**
     * Lesion codes run from 1 to 18 without gaps, so 0 matches no lesion type.
     */
    public static final int LESION_TYPE_ABSCESS = 1;
    public static final int LESION_TYPE_BRUISE = 2;
    public static final int LESION_TYPE_CORN = 3;
    public static final int LESION_TYPE_DIGITAL_DERMITITIS = 4;
    public static final int LESION_TYPE_EROSION = 5;
    public static final int LESION_TYPE_FOOT_ROT = 6;
    public static final int LESION_TYPE_DEEP_DIGITAL_SEPSIS = 7;
    public static final int LESION_TYPE_HEMORRHAGE = 8;
    public static final int LESION_TYPE_UPPER_LIMB = 9;
    public static final int LESION_TYPE_ROTATED_CLAW = 10;
    public static final int LESION_TYPE_SOLE_FRACTURE = 11;
    public static final int LESION_TYPE_TOE_ULCER = 12;
    public static final int LESION_TYPE_ULCER = 13;
    public static final int LESION_TYPE_VERTICAL_FISSURE = 14;
    public static final int LESION_TYPE_HAIRY_ATTACK = 15;
    public static final int LESION_TYPE_AXIAL_WALL_FISSURE = 16;
    public static final int LESION_TYPE_HORIZONTAL_FISSURE = 17;

    public static final int LESION_TYPE_THIN_SOLES = 18;

    /**
     * Event codes are 0, 1, 2 and 4, and no constant here uses 3. TRIM is 0, so an unset int event
     * type reads as TRIM.
     */
    public static final int EVENT_TYPE_TRIM = 0;
    public static final int EVENT_TYPE_LAME = 1;
    public static final int EVENT_TYPE_RE_CHECK = 2;
    public static final int EVENT_TYPE_TRIM_REAR = 4;
}
