package unnamed;

/** Stand-in for datatransport's SQLite event store, as its lambdas name it: the default encoding, its step function. */
public final class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = PayloadEncoding.of("proto");

    public interface Function {
        Object apply(Object input);
    }
}
