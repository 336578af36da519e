package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class d32 implements w95 {
    public Object u;

    public d32(int i) {
    }

    public d32(MeasurementCore service) {
        this.u = service;
    }

    @Override
    public final void b(String str, Bundle bundle) {
        // A null or empty app id is never posted. It is logged only when service.runtime is set, and
        // otherwise dropped silently.
        if (TextUtils.isEmpty(str)) {
            MeasurementCore service = (MeasurementCore) this.u;
            MeasurementRuntime logger = service.runtime;
            if (logger != null) {
                logger.logger().error.logWithArg("_err", "AppId not known when logging event");
                return;
            }
            return;
        }
        ((MeasurementCore) u).scheduler().post(new b95(this, str, bundle));
    }
}
