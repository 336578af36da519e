package unnamed;

import android.util.JsonReader;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the crash reporter's report JSON transform: a report written as JSON (through Gson), and JSON read
 * back as maps, lists, texts, numbers and booleans.
 */
public final class ReportJson {
    public static final JsonEncoder ENCODER = (writer, value) -> new Gson().toJson(value, writer);

    public interface ObjectParser {
        Object readJson(JsonReader reader);
    }

    /**
     * Gives nested maps and lists, not the typed report objects that the crash reporter's
     * transform builds.
     */
    public static Object parseReport(JsonReader reader) {
        try {
            return read(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read(reader));
                }
                reader.endArray();
                return list;
            }
            case NUMBER:
                // Every number comes back as a Double, so 3 reads as 3.0.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
