/*
 * Adapts a MeasurementRuntime to the MeasurementProxy interface by forwarding each call either to
 * the runtime or to the AnalyticsEngine it exposes, which is fetched once in the constructor.
 * Property reads are the only blocking paths. They refuse to run on the analytics worker thread or
 * the main thread. Otherwise they hand a task to the runtime's scheduler and wait up to five
 * seconds for its result through an AtomicReference. Event and consent calls stamp wall-clock
 * time, while ad exposure calls use elapsed realtime.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.gms.common.internal.Preconditions;

public final class AppMeasurementBridge extends MeasurementProxy {
    public final MeasurementRuntime appMeasurement;
    public final AnalyticsEngine analyticsImpl;

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null runtime, so both fields
     * are set after construction; most methods reuse the engine cached here.
     */
    public AppMeasurementBridge(MeasurementRuntime appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.analyticsImpl = appMeasurement.analytics();
    }

    @Override
    public final long getTimestamp() {
        return this.appMeasurement.utils().generateId();
    }

    @Override
    public final String getAppInstanceId() {
        return this.analyticsImpl.currentId();
    }

    @Override
    public final String getScreenClass() {
        // Both screen getters return null when no screen is currently tracked.
        ScreenInfo screen = this.analyticsImpl.runtime.screenTracker().currentScreen;
        if (screen != null) {
            return screen.screenClass;
        }
        return null;
    }

    @Override
    public final String getScreenName() {
        ScreenInfo screen = this.analyticsImpl.runtime.screenTracker().currentScreen;
        if (screen != null) {
            return screen.screenName;
        }
        return null;
    }

    @Override
    public final String getGmpAppId() {
        return this.analyticsImpl.currentId();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String filter) {
        ArrayList properties;
        AnalyticsEngine analytics = this.analyticsImpl;
        // Blocking on the scheduler's own thread would make it wait on itself, so this case logs a
        // warning and returns an empty list at once.
        if (analytics.runtime.scheduler().isCurrentThread()) {
            analytics.runtime.logger().warning.log("Cannot get conditional user properties from analytics worker thread");
            properties = new ArrayList(0);
        } else {
            analytics.runtime.getClass();
            if (ThreadChecks.isMainThread()) {
                analytics.runtime.logger().warning.log("Cannot get conditional user properties from main thread");
                properties = new ArrayList(0);
            } else {
                AtomicReference atomicReference = new AtomicReference();
                // runBlocking is given a 5000 ms limit; the task receives atomicReference, and its
                // list is read back on the next line.
                analytics.runtime.scheduler().runBlocking(atomicReference, 5000L, "get conditional user properties", new ConditionalPropertiesTask(analytics, atomicReference, origin, filter));
                List list = (List) atomicReference.get();
                // A null reference after the wait is treated as a timeout and yields an empty list
                // rather than null.
                if (list == null) {
                    analytics.runtime.logger().warning.logWithArg(null, "Timed out waiting for get conditional user properties");
                    properties = new ArrayList();
                } else {
                    properties = PropertyLists.copy(list);
                }
            }
        }
        return properties;
    }

    @Override
    public final Map getUserProperties(String origin, String filter, boolean z) {
        Map emptyMap;
        AnalyticsEngine analytics = this.analyticsImpl;
        // The same two thread checks as for conditional properties apply, with an empty map as the
        // refusal result.
        if (analytics.runtime.scheduler().isCurrentThread()) {
            analytics.runtime.logger().warning.log("Cannot get user properties from analytics worker thread");
            emptyMap = Collections.emptyMap();
        } else {
            analytics.runtime.getClass();
            if (ThreadChecks.isMainThread()) {
                analytics.runtime.logger().warning.log("Cannot get user properties from main thread");
                emptyMap = Collections.emptyMap();
            } else {
                AtomicReference atomicReference = new AtomicReference();
                analytics.runtime.scheduler().runBlocking(atomicReference, 5000L, "get user properties", new UserPropertiesTask(analytics, atomicReference, origin, filter, z));
                List list = (List) atomicReference.get();
                // A null reference here again means the wait ran out; the includeInternal flag is
                // logged with the warning.
                if (list == null) {
                    analytics.runtime.logger().warning.logWithArg(Boolean.valueOf(z), "Timed out waiting for handle get user properties, includeInternal");
                    emptyMap = Collections.emptyMap();
                } else {
                    // Attributes whose getValue() is null are left out, so the map can be smaller
                    // than the list; for example, three attributes with one null value give two
                    // entries keyed by name.
                    CompactMap properties = new CompactMap(list.size());
                    for (UserAttribute attribute : (List<UserAttribute>) list) {
                        Object value = attribute.getValue();
                        if (value != null) {
                            properties.put(attribute.name, value);
                        }
                    }
                    emptyMap = properties;
                }
            }
        }
        return emptyMap;
    }

    @Override
    public final void setConsent(Bundle bundle) {
        AnalyticsEngine analytics = this.analyticsImpl;
        analytics.runtime.clock.getClass();
        // Consent and events are stamped with System.currentTimeMillis, which is wall-clock time
        // and moves if the device clock is changed.
        analytics.applyConsent(bundle, System.currentTimeMillis());
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        AnalyticsEngine analytics = this.analyticsImpl;
        analytics.runtime.clock.getClass();
        analytics.logEventWithTime(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final void beginAdUnitExposure(String str) {
        AdExposureTracker tracker = this.appMeasurement.adTracker();
        this.appMeasurement.clock.getClass();
        // SystemClock.elapsedRealtime counts from boot and ignores wall-clock changes, so the
        // begin and end timestamps passed to the tracker stay comparable.
        tracker.beginExposure(SystemClock.elapsedRealtime(), str);
    }

    @Override
    public final void logEventDirect(String origin, String name, Bundle bundle) {
        // Unlike logEvent, this fetches the engine from the runtime on each call and passes no
        // timestamp.
        this.appMeasurement.analytics().logEventInternal(origin, name, bundle);
    }

    @Override
    public final void endAdUnitExposure(String str) {
        AdExposureTracker tracker = this.appMeasurement.adTracker();
        this.appMeasurement.clock.getClass();
        tracker.endExposure(SystemClock.elapsedRealtime(), str);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        AnalyticsComponent component = this.analyticsImpl;
        component.getClass();
        // A null or empty name makes checkNotEmpty throw IllegalArgumentException.
        Preconditions.checkNotEmpty(str);
        component.runtime.getClass();
        // Every valid name gets the same fixed limit of 25; the argument is only validated.
        return 25;
    }
}
