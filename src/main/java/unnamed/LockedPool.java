/*
 * Wraps the fixed-size object pool so that acquire and release run under one shared lock. Several
 * threads can then borrow and return instances without racing on the pool's stored array.
 */
package unnamed;

import androidx.core.util.Pools;

/**
 * Thread-safe version of {@link Pools.SimplePool}.
 */
public final class LockedPool<T> extends Pools.SimplePool<T> {

    public final Object lock = new Object();

    /**
     * maxSize bounds how many released instances the pool keeps.
     */
    public LockedPool(final int maxSize) {
        super(maxSize);
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            final T instance = super.acquire();
            return instance;
        }
    }

    @Override
    public final boolean release(final T instance) {
        synchronized (lock) {
            final boolean released = super.release(instance);
            return released;
        }
    }
}
