/* Stand-in for the measurement SDK's interface to the measurement module: what an app asks of it; initialize hands
   it the app's context and start parameters. */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public abstract class MeasurementProxy {
    public ValueWrapper<?> context;
    public LaunchConfig launchConfig;
    public long initializedAt;

    /**
     * This stub only keeps the context, start parameters and time; in Play services the module's
     * interface makes initialize a binder call into the measurement module.
     */
    public void initialize(ValueWrapper<?> context, LaunchConfig launchConfig, long timestamp) {
        this.context = context;
        this.launchConfig = launchConfig;
        this.initializedAt = timestamp;
    }

    public abstract long getTimestamp();

    public abstract String getAppInstanceId();

    public abstract String getScreenClass();

    public abstract String getScreenName();

    public abstract String getGmpAppId();

    public abstract List getConditionalUserProperties(String origin, String filter);

    public abstract Map getUserProperties(String origin, String filter, boolean includeInternal);

    public abstract void setConsent(Bundle bundle);

    public abstract void logEvent(String origin, String name, Bundle bundle);

    public abstract void logEventDirect(String origin, String name, Bundle bundle);

    public abstract void beginAdUnitExposure(String adUnitId);

    public abstract void endAdUnitExposure(String adUnitId);

    public abstract int getMaxUserProperties(String origin);
}
