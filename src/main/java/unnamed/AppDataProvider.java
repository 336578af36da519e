/*
 * Serves by kind: 0 gives the application, checked non-null; any other kind gives a new real-world
 * evidence LicenseAgreement on every call.
 */
package unnamed;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.LicenseAgreement;

/**
 * Kind 0 gives the application, kind 1 the real-world evidence consent among the agreements.
 */
public final class AppDataProvider implements DependencyProvider {
    public final AppModule module;
    public final int kind;

    public AppDataProvider(AppModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return AlarmPreferences.checkNotNull(module.app);
        }
        // Its id is the RWE ordinal plus one, so reordering AgreementType changes it.
        return new LicenseAgreement(AgreementType.RWE.ordinal() + 1, R.string.agreement_rwe, 1, 1, 0);
    }
}
