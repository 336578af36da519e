package unnamed;

import java.util.List;

/** Stand-in for protobuf's LazyStringList, which UnmodifiableListWrapper wraps: strings kept as strings or as bytes. */
public interface RawElementList extends List {
    Object getRaw(int index);

    List getUnderlyingElements();

    void addBytes(Bytes bytes);

    RawElementList unmodifiableView();
}
