/*
 * Fetches user properties for a package and property name from the connected measurement service
 * and turns the returned parcels into a Bundle keyed by property name. The finally block hands a
 * Bundle to the callback on every path through run. Success delivers the filled Bundle. A missing
 * service, a remote exception or a null clientInfo delivers an empty one.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Fetches the user properties from the connected service and delivers them as a bundle.
 */
public final class UserPropertiesFetchTask implements Runnable {
    public final MeasurementServiceConnection measurement;
    public final String packageName;
    public final String propertyName;
    public final ParcelableRecord2 clientInfo;
    public final boolean includeInternal;
    public final BundleCallback callback;

    public UserPropertiesFetchTask(MeasurementServiceConnection measurement, String packageName, String propertyName, ParcelableRecord2 clientInfo, boolean includeInternal, BundleCallback callback) {
        this.measurement = measurement;
        this.packageName = packageName;
        this.propertyName = propertyName;
        this.clientInfo = clientInfo;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void run() {
            Bundle result = new Bundle();
            try {
                MeasurementServiceProxy service = this.measurement.service;
                // When not connected, run logs and returns early. The finally block still delivers
                // the empty Bundle.
                if (service == null) {
                    this.measurement.host.logger().error.log(
                            this.packageName, this.propertyName, "Failed to get user properties; not connected to service");
                    return;
                }

                // A null clientInfo throws here. The empty Bundle is still delivered, then the
                // exception leaves run.
                Preconditions.checkNotNull(this.clientInfo);
                List<PropertyParcel> userProperties =
                        service.fetchUserProperties(
                                this.packageName,
                                this.propertyName,
                                this.includeInternal,
                                this.clientInfo);
                Bundle properties = new Bundle();
                // A null list still counts as success and delivers an empty Bundle.
                if (userProperties != null) {
                    for (PropertyParcel property : userProperties) {
                        // Each property stores only its first non-null value, checked in the order
                        // string, long, double. A property with none of them is skipped, and a
                        // repeated name overwrites the earlier entry.
                        if (property.stringValue != null) {
                            properties.putString(property.name, property.stringValue);
                        } else if (property.longValue != null) {
                            properties.putLong(property.name, property.longValue);
                        } else if (property.doubleValue != null) {
                            properties.putDouble(property.name, property.doubleValue);
                        }
                    }
                }
                // Only a completely filled bundle is delivered
                result = properties;
                // Reached only on success; the error paths skip it.
                this.measurement.onRemoteCallDone();
            } catch (RemoteException e) {
                this.measurement.host.logger().error.log(
                        this.packageName, e, "Failed to get user properties; remote exception");
            } finally {
                // Runs on every path, so the callback always gets either the filled or the empty
                // Bundle.
                this.measurement.host.utils().deliver(this.callback, result);
            }
    }
}
