/* Stand-in for the measurement script engine's iterator of an object's keys, each as a text value. */
package unnamed;

import java.util.Iterator;

public final class JsKeyIterator implements Iterator<JsValue> {
    private final Iterator keys;

    public JsKeyIterator(Iterator keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public JsValue next() {
        return new StringValue((String) keys.next());
    }
}
