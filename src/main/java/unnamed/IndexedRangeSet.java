/*
 * Abstract set covering count entries from offset in a BufferReader; iteration passes source,
 * offset and count to an IndexedRangeIterator, and size reports count without reading the buffer.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class IndexedRangeSet<T> extends AbstractSet<T> {

    public final BufferReader source;
    public final int offset;
    public final int count;

    public IndexedRangeSet(BufferReader source, int offset, int length) {
        this.source = source;
        this.offset = offset;
        this.count = length;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedRangeIterator(this, source, offset, count);
    }

    @Override
    public final int size() {
        return count;
    }
}
