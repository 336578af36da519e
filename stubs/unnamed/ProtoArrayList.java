/* Stand-in for protobuf-lite's array-backed repeated field; EMPTY is the shared immutable empty list. */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ProtoArrayList<E> extends ArrayList<E> implements ProtoList<E> {
    public static final ProtoArrayList EMPTY = new ProtoArrayList();
    static {
        EMPTY.makeImmutable();
    }

    private boolean modifiable = true;

    public ProtoArrayList() {
    }

    public ProtoArrayList(Collection<E> elements) {
        super(elements);
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public void makeImmutable() {
        modifiable = false;
    }

    /**
     * Only add, set and remove by index check this; clear, addAll and remove(Object) still change
     * an immutable list, where protobuf throws.
     */
    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(E element) {
        ensureModifiable();
        return super.add(element);
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        super.add(index, element);
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        return super.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        return super.remove(index);
    }
}
