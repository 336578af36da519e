/*
 * Walks an IndexedValues from index 0 upward, asking source.count() on every call, so the bound
 * follows the source's current size.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final IndexedValues source;
    public int position;

    @Override
    public final boolean hasNext() {
        return position < source.count();
    }

    @Override
    public final Object next() {
        if (position >= source.count()) {
            throw new NoSuchElementException("Out of bounds index: " + position);
        } else return source.valueAt(position++);
    }

    public IndexedIterator(IndexedValues source) {
        this.source = source;
        position = 0;
    }
}
