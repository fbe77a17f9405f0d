/*
 * Gson adapter that converts Joda DateTime values to and from JSON strings. Serialising always
 * writes date, time and a seven-digit fraction. Deserialising accepts any one of five layouts,
 * from a date with only an hour up to a seven-digit fraction, and returns null instead of throwing
 * when none matches. The static stringify picks the shortest of three layouts that still loses
 * nothing.
 */
package zalbeto;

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

public class JodaDateTimeSerializier implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // Stays null for a null input or a formatting failure, so Gson receives null instead of a
        // string.
        JsonPrimitive prim = null;
        if (src != null) {
            try {
                // Joda stores milliseconds, so the last four of the seven fraction digits print as
                // zeros; 45.123 seconds prints as "45.1230000".
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
                prim = new JsonPrimitive((fmt.print(src)));
            } catch (Exception ex) {
            }
        }
        return prim;
    }

    /**
     * Example: a value at 10:15:00.000 has zero milliseconds but a non-zero time of day, so it is
     * printed without a fraction.
     */
    public static String stringify(DateTime dateTime) {
        // Picks the shortest layout: the fraction only when milliseconds are non-zero, the time
        // only when the time of day is non-zero, otherwise the date alone.
        if (dateTime.getMillisOfSecond() != 0)
            return dateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
        else if (dateTime.getMillisOfDay() != 0)
            return dateTime.toString("yyyy-MM-dd'T'HH:mm:ss");
        else
            return dateTime.toString("yyyy-MM-dd");
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String date = json.getAsString();

        // Together these accept only a date, a date with an hour, or a date and time with no
        // fraction, a three-digit fraction or a seven-digit fraction.
        DateTimeParser[] parsers = {
                DateTimeFormat.forPattern("yyyy-MM-dd HH").getParser(),
                DateTimeFormat.forPattern("yyyy-MM-dd").getParser(),
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").getParser(),
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").getParser(),
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").getParser(),
        };

        DateTimeFormatter formatter;
        try {
            // A parse failure, or a JSON element that is not a string, is swallowed and null is
            // returned.
            formatter = new DateTimeFormatterBuilder().append(null, parsers).toFormatter();
            DateTime converted = formatter.parseDateTime(date);
            return converted;
        } catch (Exception ex) {
        }
        return null;
    }
}
