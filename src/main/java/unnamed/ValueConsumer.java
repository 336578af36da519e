package unnamed;

/**
 * Takes the values a source hands on, one at a time.
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
