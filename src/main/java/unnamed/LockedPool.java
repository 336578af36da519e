package unnamed;

/**
 * Thread-safe version of {@link BoundedPool}.
 */
public final class LockedPool<T> extends BoundedPool<T> {

    public final Object lock = new Object();

    public LockedPool(final int maxSize) {
        super(maxSize);
    }

    @Override
    public final T take() {
        synchronized (lock) {
            final T instance = super.take();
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
