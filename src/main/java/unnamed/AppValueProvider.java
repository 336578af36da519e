package unnamed;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.LicenseAgreement;

/**
 * Kind 0 gives the app's user agent, kind 1 the HIPAA authorisation among the agreements.
 */
public final class AppValueProvider implements DependencyProvider {
    public final AppModule module;
    public final int kind;

    public AppValueProvider(AppModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return AppUtils.getUserAgent(module.app);
        }
        return new LicenseAgreement(AgreementType.HIPAA.ordinal() + 1, R.string.agreement_hipaa, 1, 1, 0);
    }
}
