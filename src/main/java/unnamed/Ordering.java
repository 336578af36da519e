/*
 * Comparator base whose nullsFirst wraps this ordering in a NullsFirstComparator.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering<T> implements Comparator<T> {
    @Override
    public abstract int compare(T t1, T t2);

    public <S extends T> Ordering<S> nullsFirst() {
        return new NullsFirstComparator<>(this);
    }
}
