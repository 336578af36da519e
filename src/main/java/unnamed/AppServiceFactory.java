/*
 * Serves by kind: 0 gives the system NotificationManager, checked non-null; 1 and 2 give a new
 * LicenseAgreement on each call, for the privacy notice and the terms of use.
 */
package unnamed;

import android.app.NotificationManager;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.LicenseAgreement;

/**
 * Kind 0 gives the notification service; kinds 1 and 2 the privacy notice and the terms of use among the agreements.
 */
public final class AppServiceFactory implements DependencyProvider {
    public final AppModule module;
    public final int kind;

    public AppServiceFactory(AppModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return AlarmPreferences.checkNotNull(module.app.getSystemService(NotificationManager.class));
            case 1:
                // Agreement ids are the AgreementType ordinal plus one, so reordering that enum
                // changes them.
                return new LicenseAgreement(AgreementType.PRIVACY_NOTICE.ordinal() + 1, R.string.agreement_privacy_notice, 1, 1, 0);
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                return new LicenseAgreement(AgreementType.TERMS_OF_USE.ordinal() + 1, R.string.agreement_terms_of_use, 1, 1, 0);
        }
    }
}
