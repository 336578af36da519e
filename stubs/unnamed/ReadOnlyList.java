/* Stand-in for the crash reporter's immutable list. */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ReadOnlyList<E> extends AbstractList<E> {
    private final List<E> elements;

    public ReadOnlyList(List<E> elements) {
        this.elements = new ArrayList<>(elements);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
