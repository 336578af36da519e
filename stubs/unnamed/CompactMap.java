/* Stand-in for the array map that the measurement returns user properties in, handed on to a hash map. */
package unnamed;

import java.util.HashMap;

public final class CompactMap<K, V> extends HashMap<K, V> {
    public CompactMap(int capacity) {
        super(Math.max(capacity, 1));
    }
}
