package unnamed;

import java.util.List;

/** Stand-in for the list iterator of protobuf's UnmodifiableLazyStringList: reads the list, refuses changes. */
public final class WrapperListIterator extends BaseImmutableList.IndexedIterator<Object> {
    public WrapperListIterator(List<Object> list, int index) {
        super(list, index);
    }
}
