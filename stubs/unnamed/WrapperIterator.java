package unnamed;

import java.util.List;

/** Stand-in for the iterator of protobuf's UnmodifiableLazyStringList: reads the list, refuses changes. */
public final class WrapperIterator extends BaseImmutableList.IndexedIterator<Object> {
    public WrapperIterator(List<Object> list) {
        super(list, 0);
    }
}
