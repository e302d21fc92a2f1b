/*
 * Gson deserializer that turns a JSON string such as "2017-05-03" into a Joda LocalDate, using one
 * formatter shared by every call.
 */
package pl.zaltevan.vigo.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads a LocalDate from a "yyyy-MM-dd" string.
 */
public class LocalDateDeserializer implements JsonDeserializer<LocalDate> {
    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves all parses.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A text that does not match the pattern makes parseLocalDate throw
        // IllegalArgumentException, which is not a JsonParseException, so it reaches Gson's caller
        // as it is.
        return FORMAT.parseLocalDate(json.getAsString());
    }
}
