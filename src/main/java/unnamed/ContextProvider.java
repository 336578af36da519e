/*
 * Builds one of two objects, chosen by variant when get is called: a new handler for web calls, or
 * a time source for the sensor service that reads the device clock and default zone on each call.
 * Any other variant throws.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;

import java.util.Date;
import java.util.TimeZone;

/**
 * Variant 1 gives the web calls' handler, variant 2 the platform's clock and time zone.
 */
public final class ContextProvider implements DependencyProvider {
    public final Object module;
    public final int variant;

    public ContextProvider(Object module, int variant) {
        this.module = module;
        this.variant = variant;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 1:
                return new RestCallHandler();
            case 2:
                return new TimeOsFunctions() {
                    @Override
                    public Date getCurrentTime() {
                        return new Date();
                    }

                    @Override
                    public TimeZone getCurrentTimeZone() {
                        // The zone is read on each call, so a change of the device's zone shows at
                        // once.
                        return TimeZone.getDefault();
                    }
                };
            default:
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
