/* Stand-in for protobuf-lite's repeated field list: changes are refused once it is made immutable. */
package unnamed;

import java.util.List;

public interface ProtoList<E> extends List<E> {
    boolean isModifiable();

    void makeImmutable();
}
