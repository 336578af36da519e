package unnamed

/**
 * Marker type for holders of a result of type [R].
 */
public interface ResultHolder<R> {
    fun result(): R
}
