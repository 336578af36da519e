package unnamed;

/** Maps a result to another value. */
public interface ResultMapper {
    Object apply(Object result);
}
