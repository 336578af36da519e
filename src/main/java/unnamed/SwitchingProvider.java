/*
 * Provider whose case id decides what get builds. Case 0 wraps the delegate's ConfigSource in a
 * new ConfigProvider on every call. Any other id reads the local_testing_dir string from the
 * application's manifest meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class SwitchingProvider implements DependencyProvider {
    public final int caseId;
    public final DependencyProvider delegate;

    public SwitchingProvider(DependencyProvider provider, int i) {
        this.caseId = i;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0:
                ConfigSource configSource = (ConfigSource) this.delegate.get();
                return new ConfigProvider(configSource);
            default:
                // Every nonzero id needs the delegate to be a ContextHolder.
                Context context = ((ContextHolder) this.delegate).context;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA; without it the metaData bundle is
                    // not filled.
                    BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    if (bundle == null) {
                        return null;
                    }
                    return bundle.getString("local_testing_dir");
                } catch (PackageManager.NameNotFoundException unused) {
                    // A missing package and missing meta-data both yield null instead of an
                    // exception.
                    return null;
                }
        }
    }
}
