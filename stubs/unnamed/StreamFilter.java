package unnamed;

/** Stand-in for RxJava's predicate (see {@link EventStream}). */
public interface StreamFilter<T> {
    boolean test(T value);
}
