/*
 * Serializable holder of an o22 cache; the field is transient, so deserialized instances get a
 * null cache.
 */
package unnamed;

import java.io.Serializable;

public final class CacheHolder implements Serializable {

    public transient o22<b20, m33> cache;

    public CacheHolder() {
        this.cache = new o22<>(20, 200);
    }
}
