/*
 * Iterates over the keys of the bundle held by a BundleHolder, returning each key as a String and
 * refusing removal.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final Iterator keys;

    public KeyIterator(BundleHolder dataWrapper) {
        keys = dataWrapper.bundle.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public Object next() {
        // The cast throws ClassCastException if a key is not a String.
        return (String) keys.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
