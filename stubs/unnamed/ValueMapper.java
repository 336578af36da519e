package unnamed;

/** Stand-in for RxJava's one-argument function (see {@link EventStream}). */
public interface ValueMapper<T, R> {
    R applyValue(T value);
}
