/*
 * Turns a subclass into a list of its elements, separated by ", " and closed by ']', by walking
 * the iterator. An empty one gives just the opening and the closing bracket.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractIterable<E> implements Iterable<E> {
    @Override
    public final String toString() {
        // The cast means toString works only on instances that are also an ElementList.
        ElementList list = (ElementList) this;
        Iterator<Object> it = list.iterator();
        StringBuilder sb = StringBuilderFactory.create("[");
        boolean first = true;
        while (it.hasNext()) {
            Object obj = it.next();
            // The first flag keeps a separator from coming before the first element.
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(obj);
        }
        sb.append(']');
        return sb.toString();
    }
}
