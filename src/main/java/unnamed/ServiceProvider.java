/*
 * A provider chosen by variant that builds a new object on each get. For variant 0 it reads the
 * market level from the app configuration at the moment of the call.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.ApplicationRegion;
import com.torvodor.app.core.App;

/**
 * Variant 0 gives the region that the app serves, variant 1 the platform's NFC functions.
 */
public final class ServiceProvider implements DependencyProvider {
    /** ConfigKeys' index of MarketLevel. */
    static final int MARKET_LEVEL = 23;

    public final Object module;
    public final int variant;

    public ServiceProvider(Object module, int variant) {
        this.module = module;
        this.variant = variant;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0:
                // The configured number is cast to int, which drops any fraction.
                return new ApplicationRegion((int) App.config.getNumber(MARKET_LEVEL));
            case 1:
                return new NfcOsFunctionsWrapper(new SystemNfcOsFunctions());
            default:
                // Any variant other than 0 or 1 fails on its first get.
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
