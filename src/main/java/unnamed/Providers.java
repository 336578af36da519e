package unnamed;

/**
 * Wraps the component's factories: the provider that {@link #create} returns asks its factory once, on the first get,
 * and keeps what it made.
 */
public final class Providers {

    private Providers() {
    }

    public static <T> Provider2<T> create(final DependencyProvider<T> factory) {
        return new Provider2<T>() {
            private volatile boolean made;
            private T value;

            @Override
            public T get() {
                if (!made) {
                    synchronized (this) {
                        if (!made) {
                            value = factory.get();
                            made = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
