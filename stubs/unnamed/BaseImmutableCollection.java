package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * Stand-in for Guava's ImmutableCollection, which its copies (ArrayImmutableMap and the dex reader's lists) name: a
 * collection that refuses every change and can copy its elements into an array.
 */
public abstract class BaseImmutableCollection<E> extends AbstractCollection<E> {
    /** Whether this collection is a view over another's storage. */
    public boolean isView() {
        return false;
    }

    /** Copies the elements into the start of {@code array} and returns how many were copied. */
    public int copyIntoArray(Object[] array) {
        int i = 0;
        for (E e : this) {
            array[i++] = e;
        }
        return i;
    }

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
