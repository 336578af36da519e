/*
 * Runs one keyed store lookup as a Callable so that it can be submitted to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TaskWrapper implements Callable {

    public final String tag;

    public final String key;

    public final String fallback;

    public final MeasurementService owner;

    public TaskWrapper(MeasurementService owner, String tag, String key, String fallback) {
        this.owner = owner;
        this.tag = tag;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object call() {
        // prepare runs first. The store is then checked for initialization before tag, key and
        // fallback are passed to query.
        owner.host.prepare();
        final DataStore store = owner.host.dataStore;
        ServiceChecks.checkInitialized(store);

        return store.query(tag, key, fallback);
    }
}
