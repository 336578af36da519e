/*
 * Walks an array once in index order. It is both the iterator and the iterable, so iterator()
 * returns this same object, and a second for-each loop sees nothing once the first has finished.
 * Removal always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, Iterable<T> {
    public final T[] items;
    public int index;

    public ArrayIterator(T[] items) {
        this.items = items;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.index < this.items.length) {
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        int current = this.index;
        T[] array = this.items;
        if (current < array.length) {
            // The index advances only when an element remains; past the end, next() throws and
            // leaves the index unchanged.
            this.index = current + 1;
            return array[current];
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Iterator<T> iterator() {
        return this;
    }
}
