/* Stand-in for the measurement module's binder interface lookup: the module's service when it lives in this
   process; a module in another process, which would need Play services, is not reached. */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class MeasurementProxyFactory {
    public static MeasurementProxy asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        return local instanceof MeasurementProxy ? (MeasurementProxy) local : null;
    }
}
