package unnamed;

import java.util.AbstractList;

/** Stand-in for the dex reader's fixed-size list, which its copies extend: a list whose elements are read on demand. */
public abstract class IndexedList<T> extends AbstractList<T> {
    public abstract T elementAt(int index);

    @Override
    public T get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
        }
        return elementAt(index);
    }
}
