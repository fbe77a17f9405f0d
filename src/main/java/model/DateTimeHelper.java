/*
 * Static helpers that format Joda DateTime values in several fixed patterns and parse strings back
 * into DateTime values. Parsing goes through findFormatter, which tries three formatters in turn
 * and returns the first one that accepts the whole string. getDateTime treats the parsed fields as
 * UTC and returns them in the device's default time zone. getDate parses in the default zone and
 * falls back to the current time when no formatter matches. The formatters are immutable static
 * fields shared by every call.
 */
package model;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeHelper
{
    private static final String dateFormat = "YYYY-MM-dd'T'HH:mm:ss";
    private static final String dateTimeFormat = "YYYY-MM-dd HH:mm:ss";
    /**
     * 'Z' is a quoted literal here, so it is printed as plain text and is not read as a zone when
     * parsing.
     */
    private static final String dateISOFormat = "YYYY-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String dateFormatHealth = "YYYY-MM-dd";
    private static final String timeFormat = "HH:mm:ss.SSS'Z'";

    private static final DateTimeFormatter dtf = DateTimeFormat.forPattern(dateTimeFormat);
    private static final DateTimeFormatter dt = DateTimeFormat.forPattern(dateFormat);
    private static final DateTimeFormatter dtISO = DateTimeFormat.forPattern(dateISOFormat);
    private static final DateTimeFormatter dtHealth = DateTimeFormat.forPattern(dateFormatHealth);
    private static final DateTimeFormatter tTime = DateTimeFormat.forPattern(timeFormat);

    /**
     * Prints the fields in the date's own zone. A null input gives null.
     */
    public static String getDateString(DateTime date)
    {
        String dateString;
        if (date == null)
            dateString = null;
        else
            dateString = dtf.print(date);

        return dateString;
    }

    /**
     * Prints only the time of day with milliseconds and a literal Z, using the date's own zone
     * without converting to UTC.
     */
    public static String getTimeString(DateTime date)
    {
        String dateString;
        if (date == null)
            dateString = null;
        else
            dateString = tTime.print(date);

        return dateString;
    }

    /**
     * Reads the timestamp as UTC and converts it to the local time zone.
     */
    public static DateTime getDateTime(String s)
    {
        if (s == null)
            return null;

        DateTime date_local_tz = null;
        DateTimeFormatter format = findFormatter(s);
        // Text that no formatter accepts returns null here, unlike getDate, which returns the
        // current time.
        if(format==null) return null;

        // parse timestamp to UTC time zone
        DateTime date_utc = format.parseDateTime(s).withZoneRetainFields(DateTimeZone.UTC);

        // create copy of the utc date
        date_utc = new DateTime(date_utc.toString());

        // build date string in local tz from utc time or better said, change time zone of the utc date to local time zone
        date_local_tz = date_utc.toDateTime(DateTimeZone.forID(TimeZone.getDefault().getID()));
        // Example: a string with the time 10:00:00 is taken as 10:00 UTC, and in a UTC+2 default
        // zone it is returned as 12:00 local time.
        return date_local_tz;
    }



    /**
     * Converts to UTC before printing so that the literal Z matches the printed fields. For
     * example, 12:00 at UTC+2 prints as 10:00:00.000Z.
     */
    public static String getDateISO(DateTime date)
    {
        String dateString;
        if (date == null)
            dateString = null;
        else
            dateString = dtISO.print(date.toDateTime(DateTimeZone.UTC));

        return dateString;
    }

    /**
     * Prints the fields in the date's own zone without converting to UTC, so its result differs
     * from getDateISO whenever that zone is not UTC.
     */
    public static String getDateTimeISO(DateTime date)
    {
        String dateString;
        if (date == null)
            dateString = null;
        else
            dateString = dtISO.print(date);

        return dateString;
    }

    /**
     * Parses in the default zone with no UTC step. A non-null string that no formatter accepts
     * gives DateTime.now(), not null.
     */
    public static DateTime getDate(String s){
        if (s == null)
            return null;
        DateTimeFormatter format = findFormatter(s);
        return (format == null)?DateTime.now():format.parseDateTime(s);
    }

    /**
     * Each validator tries to parse the whole string with one formatter and throws away the
     * result, so a matching string is parsed again by the caller.
     */
    private static boolean isValidDTF(String formatString){
        try {
            DateTimeFormatter format = dtf;
            format.parseDateTime(formatString);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isValidDtISO(String formatString){
        try {
            DateTimeFormatter format = dtISO;
            format.parseDateTime(formatString);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isValidDt(String formatString){
        try {
            DateTimeFormatter format = dt;
            format.parseDateTime(formatString);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Tried in the order dt, dtf, dtISO, and each must match the whole string. A value with 'T'
     * and seconds only picks dt. A value with a space separator picks dtf. A value ending in
     * ".000Z" passes only dtISO.
     */
    private static DateTimeFormatter findFormatter(String date){
        if(isValidDt(date)) return dt;
        if(isValidDTF(date)) return dtf;
        if(isValidDtISO(date)) return dtISO;
        return null;
    }

    /**
     * Keeps the year, month and day of the given date and sets the time to midnight. That midnight
     * is treated as UTC, then returned in the default zone. For example, in a UTC-5 zone the
     * result shows 19:00 on the previous day.
     */
    public static DateTime setDefaultTimeForDatePickerInUTC(DateTime date)
    {
        DateTime date_utc = new DateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), 0, 0, 0).withZoneRetainFields(DateTimeZone.UTC);

        // create copy of the utc date
        date_utc = new DateTime(date_utc.toString());

        // build date string in local tz from utc time or better said, change time zone of the utc date to local time zone
        date_utc = date_utc.toDateTime(DateTimeZone.forID(TimeZone.getDefault().getID()));
        return date_utc;
    }


    /**
     * Returns the shared date-only formatter itself, not its pattern.
     */
    public static DateTimeFormatter getDateTimeFormatterHealth()
    {
        return dtHealth;
    }
}
