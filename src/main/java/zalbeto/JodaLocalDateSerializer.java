/*
 * Gson adapter that turns a Joda LocalDate into a "yyyy-MM-dd" JSON string and back, using one
 * shared formatter for both directions; reading returns null instead of throwing when the element
 * is not a string or the text doesn't match the pattern.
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

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Writes and reads LocalDate as "yyyy-MM-dd". Like JodaDateTimeSerializier, a value that cannot be
 * parsed becomes null.
 */
public class JodaLocalDateSerializer implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves every call;
     * month and day print zero-padded to two digits.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // A null date returns a Java null rather than a JsonPrimitive.
        return src == null ? null : new JsonPrimitive(FORMAT.print(src));
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString throws UnsupportedOperationException for an object or array element, and
            // parseLocalDate throws IllegalArgumentException for text such as "abc"; both are
            // caught below.
            return FORMAT.parseLocalDate(json.getAsString());
        } catch (IllegalArgumentException | UnsupportedOperationException ex) {
            return null;
        }
    }
}
