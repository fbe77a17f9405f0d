/*
 * Converts Joda DateTime values to and from JSON strings for Gson. serialize writes one fixed
 * pattern with a seven-digit fraction, stringify writes the shortest of three patterns that still
 * keeps every non-zero part, and deserialize accepts any of five patterns. Every pattern that
 * serialize or stringify produces is among those deserialize accepts, so strings written here can
 * be read back. Both Gson callbacks turn a formatting or parsing exception into null instead of
 * throwing.
 */
package com.cyvevo.accutrim.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public class JodaDateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        JsonPrimitive ret = null;
        try {
            if (src != null) {
                // Joda holds only milliseconds, so the last four of the seven fraction digits
                // print as zero; 250 ms becomes ".2500000".
                ret = new JsonPrimitive(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").print(src));
            }
        } catch (Exception e) {
            // A formatting failure gives the same null result as a null src, rather than an
            // exception.
            ret = null;
        }
        return ret;
    }

    /**
     * Drops trailing parts that are zero. A non-zero millisecond keeps the 7-digit fraction, and a
     * non-zero time of day keeps the time. Otherwise only the date is kept, so 00:30:00.000 prints
     * with its time and only 00:00:00.000 as date only.
     */
    public static String stringify(DateTime src) {
        // src must not be null: unlike serialize there is no null check, so a null argument throws
        // here.
        if (src.getMillisOfSecond() != 0)
            return src.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
        if (src.getMillisOfDay() != 0)
            return src.toString("yyyy-MM-dd'T'HH:mm:ss");
        return src.toString("yyyy-MM-dd");
    }

    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        DateTime ret = null;
        // getAsString runs outside the try, so an element that cannot be read as a string throws
        // to Gson instead of yielding null.
        String st = json.getAsString();
        try {
            DateTimeParser[] parsers = {
                    DateTimeFormat.forPattern("yyyy-MM-dd HH").getParser(),
                    DateTimeFormat.forPattern("yyyy-MM-dd").getParser(),
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").getParser(),
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").getParser(),
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").getParser()
            };
            // With several parsers, Joda keeps the result of whichever one consumes the most text,
            // so "2021-03-04T05:06:07.123" is taken by the millisecond pattern rather than
            // stopping after the date. No pattern has a zone, so the value is read in the default
            // time zone.
            DateTimeFormatter formatter = new DateTimeFormatterBuilder().append(null, parsers).toFormatter();
            ret = formatter.parseDateTime(st);
        } catch (Exception e) {
            // Text that no pattern fully matches, such as "04/03/2021", yields null.
            ret = null;
        }
        return ret;
    }
}
