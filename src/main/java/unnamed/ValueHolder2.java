package unnamed;

/**
 * A stored value that can be read, written, asked whether it is set, and cleared back to its default, and
 * watched.
 */
public interface ValueHolder2<T> {
    T get();

    void set(T value);

    boolean isSet();

    void clear();

    /** The value now and after each change. */
    EventStream<T> changes();
}
