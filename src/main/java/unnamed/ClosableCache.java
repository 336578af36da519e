/*
 * Caches objects by string key, where the first value stored for a key is kept, and closes any
 * value handed back once the cache is marked closed. Reads and writes of the map lock on the map
 * itself. The closed flag is volatile, so a close made on another thread is seen by later calls.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ClosableCache {
    public final HashMap<String, Object> mCache = new HashMap<>();
    public final LinkedHashSet<Object> mClosableToCleanup = new LinkedHashSet<>();
    public volatile boolean mClosed = false;

    public void onClear() {
    }

    /** Stores the value under the key unless one is already there and returns the cached value. */
    public final Object cacheValue(Object obj, String str) {
        Object obj3;
        synchronized (this.mCache) {
            obj3 = this.mCache.get(str);
            if (obj3 == null) {
                this.mCache.put(str, obj);
            }
        }
        // When the key already had a value, the passed object is dropped and the cached one is
        // returned, so callers must use the return value.
        if (obj3 != null) {
            obj = obj3;
        }
        // This check runs after the lock is released, so once mClosed is set the returned value is
        // closed at once, even though it may remain in the map.
        if (this.mClosed) {
            closeIfCloseable(obj);
        }
        return obj;
    }

    public static void closeIfCloseable(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                // An IOException from close is rethrown unchecked, so cacheValue can fail with a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }
}
