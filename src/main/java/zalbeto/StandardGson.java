/*
 * Holds one shared Gson that uses the Joda adapters for DateTime and LocalDate, so every caller
 * serialises dates the same way.
 */
package zalbeto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class StandardGson {

    private static StandardGson instance;

    private Gson gson;

    private StandardGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, new JodaDateTimeSerializier());
        gsonBuilder.registerTypeAdapter(LocalDate.class, new JodaLocalDateSerializer());
        gson = gsonBuilder.create();
    }

    /**
     * The instance is built on the first call and returned unchanged on every call after that.
     */
    public static Gson getGson() {
        if (instance == null)
            instance = new StandardGson();
        return instance.getGsonInstance();
    }

    public Gson getGsonInstance() {
        return gson;
    }
}
