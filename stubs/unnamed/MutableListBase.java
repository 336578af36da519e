package unnamed;

import java.util.AbstractList;

/** Stand-in for protobuf's AbstractProtobufList, which IntArrayList extends: a list that can be made immutable. */
public abstract class MutableListBase<E> extends AbstractList<E> {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
