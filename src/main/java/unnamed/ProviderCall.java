/*
 * Callable that prepares the measurement service's host, then runs a query with three strings
 * against the host's data store and returns the result.
 */
package unnamed;

import java.util.concurrent.Callable;
import com.google.android.gms.common.internal.Preconditions;

public final class ProviderCall implements Callable {
    public final String first;
    public final String second;
    public final MeasurementService service;
    public final String third;

    @Override
    public final Object call() {
        // The host is prepared before its data store is read.
        service.host.prepare();
        DataStore dataStore = service.host.dataStore;
        // Throws NullPointerException if the host has no data store after prepare.
        Preconditions.checkNotNull(dataStore);
        return dataStore.query(first, second, third);
    }

    public ProviderCall(MeasurementService service, String first, String second, String third) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
