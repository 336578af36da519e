package unnamed;

/** Stand-in for RxJava's function helpers (see {@link EventStream}). */
public final class Mappers {
    public static final ValueMapper IDENTITY = value -> value;

    private Mappers() {
    }
}
