package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class d32 implements w95 {
    public Object u;

    public d32(int i) {
    }

    public d32(j95 service) {
        this.u = service;
    }

    @Override
    public final void b(String str, Bundle bundle) {
        // A null or empty app id is never posted. It is logged only when service.F is set, and
        // otherwise dropped silently.
        if (TextUtils.isEmpty(str)) {
            j95 service = (j95) this.u;
            l15 logger = service.F;
            if (logger != null) {
                logger.b().z.b("_err", "AppId not known when logging event");
                return;
            }
            return;
        }
        ((j95) u).a().n(new b95(this, str, bundle));
    }
}
