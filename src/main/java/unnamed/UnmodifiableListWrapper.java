/*
 * Read-only list over a RawElementList: reads, raw access and size delegate to the wrapped list,
 * addBytes always throws, and asking for an unmodifiable view returns the wrapper itself.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListWrapper extends AbstractList implements RandomAccess, RawElementList {
    public final RawElementList list;

    public UnmodifiableListWrapper(RawElementList list) {
        this.list = list;
    }

    @Override
    public final Object getRaw(int i) {
        return this.list.getRaw(i);
    }

    @Override
    public final List getUnderlyingElements() {
        return this.list.getUnderlyingElements();
    }

    @Override
    public final void addBytes(Bytes bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(int i) {
        // Requires the wrapped list to be a RawElementArrayList; any other RawElementList fails
        // here with ClassCastException.
        RawElementArrayList elements = (RawElementArrayList) this.list;
        return elements.get(i);
    }

    @Override
    public final Iterator iterator() {
        // Iterators are built over this wrapper, so they read through its get and size.
        return new WrapperIterator(this);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new WrapperListIterator(this, i);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final RawElementList unmodifiableView() {
        return this;
    }
}
