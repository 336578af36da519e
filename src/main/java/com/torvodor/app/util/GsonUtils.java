/*
 * Gson adapter that stores a TimeZone as its id string and reads it back; a JSON null maps to null
 * both ways.
 */
package com.torvodor.app.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.TimeZone;

/**
 * The app's Gson adapters.
 */
public final class GsonUtils {
    /** A time zone as its id ("Europe/Berlin"). */
    public static final TypeAdapter<TimeZone> timeZoneAdapter = new TypeAdapter<TimeZone>() {
        @Override
        public void write(JsonWriter out, TimeZone value) throws IOException {
            out.value(value == null ? null : value.getID());
        }

        @Override
        public TimeZone read(JsonReader in) throws IOException {
            // The null token must be consumed here, because nextString would throw on it.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // An id that getTimeZone doesn't recognize yields GMT, not an error.
            return TimeZone.getTimeZone(in.nextString());
        }
    };

    private GsonUtils() {
    }
}
