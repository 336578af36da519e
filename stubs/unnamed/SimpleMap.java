/* Stand-in for the array map that the measurement's audience state keeps its per-index values in, handed on to a
   hash map. */
package unnamed;

import java.util.HashMap;

public final class SimpleMap<K, V> extends HashMap<K, V> {
}
