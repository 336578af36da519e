package unnamed;

/** A value wrapped in another. */
public interface Wrapper {
    Object unwrap();
}
