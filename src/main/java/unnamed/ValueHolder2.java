package unnamed;

/**
 * A stored value that can be read, written, asked whether it is set, and cleared back to its default.
 */
public interface ValueHolder2<T> {
    T get();

    void set(T value);

    boolean isSet();

    void clear();
}
