/* Stand-in for the measurement module's service (not served): the runtime it made, as its copies name it (a). */
package com.google.android.gms.measurement.internal;

import unnamed.MeasurementRuntime;

public final class AppMeasurementDynamiteService {
    public MeasurementRuntime a;
}
