package unnamed;

import android.database.Cursor;

/** Stand-in for datatransport's SQLite event store, as its lambdas name it: the default encoding, its step function,
    a query's cursor read and closed. */
public final class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = PayloadEncoding.of("proto");

    public interface Function {
        Object apply(Object input);
    }

    /** What function makes of cursor; the cursor is closed after. */
    public static Object withCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
