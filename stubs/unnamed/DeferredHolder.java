/* Stand-in for Firebase's optional provider: empty until set, then its handlers run with it, each once. */
package unnamed;

import java.util.ArrayList;

public final class DeferredHolder<T> implements Deferred<T>, DependencyProvider<T> {
    private final ArrayList<Handler<T>> waiting = new ArrayList<>();
    private volatile T value;

    @Override
    public T get() {
        return value;
    }

    public void set(T value) {
        ArrayList<Handler<T>> handlers;
        synchronized (this) {
            if (this.value != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            this.value = value;
            handlers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Handler<T> handler : handlers) {
            handler.handle(this);
        }
    }

    @Override
    public void whenAvailable(Handler<T> handler) {
        synchronized (this) {
            if (value == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.handle(this);
    }
}
