package unnamed;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class ListUtils {
    /** The elements of an iterable, in its order, as a new list. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
