/*
 * Forwards measurement events to a remote listener and handles the listener's RemoteException,
 * logging it through the service's measurement runtime when one exists.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventListenerWrapper implements MeasurementSdk.OnEventListener {
    public final AppMeasurementDynamiteService service;
    public final sr4 listener;

    @Override
    public final void onMessageReceived(long timestamp, Bundle bundle, String str, String str2) {
        try {
            sr4 listener = this.listener;
            listener.n(timestamp, bundle, str, str2);
            return;
        } catch (RemoteException e) {
            MeasurementRuntime measurement = this.service.a;
            if (measurement != null) {
                measurement.logger().error.logWithArg(e, "Event listener threw exception");
            }
            return;
        }
    }

    public EventListenerWrapper(AppMeasurementDynamiteService dynamiteService, sr4 listener) {
        this.service = dynamiteService;
        this.listener = listener;
    }
}
