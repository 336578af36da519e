package unnamed;

/** Maps a result, with a second value, to another value. */
public interface ResultMapper {
    Object apply(Object result, Object with);
}
