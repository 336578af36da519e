package unnamed;

import java.util.Iterator;
import java.util.Set;

/** Stand-in for Guava's ImmutableSet, which its copy ArrayImmutableMap names: an unchangeable set with a list view. */
public abstract class BaseImmutableSet<E> extends BaseImmutableCollection<E> implements Set<E> {
    private BaseImmutableList<E> asList;

    /** The elements as a list, made once by {@link #createAsList}. */
    public BaseImmutableList<E> asList() {
        if (asList == null) {
            asList = createAsList();
        }
        return asList;
    }

    public BaseImmutableList<E> createAsList() {
        return new ArraySeq<>(toArray());
    }

    public BaseImmutableList.IndexedIterator<E> elementIterator() {
        return asList().listIterator(0);
    }

    @Override
    public Iterator<E> iterator() {
        return elementIterator();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Set && ((Set<?>) o).size() == size() && containsAll((Set<?>) o);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (E e : this) {
            hash += e == null ? 0 : e.hashCode();
        }
        return hash;
    }
}
