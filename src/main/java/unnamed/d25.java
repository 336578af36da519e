package unnamed;

import java.util.concurrent.Callable;

public final class d25 implements Callable {
    public final MeasurementService u;

    public d25(MeasurementService owner, EventParcel data, String name) {
        this.u = owner;
    }

    @Override
    public final Object call() {
        // The call always ends in the exception below, after the core is prepared and its worker flushed.
        this.u.host.prepare();
        MeasurementScheduler handler = this.u.host.scheduler();
        ServiceChecks.checkInitialized(handler);
        handler.flush();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
