/*
 * Loads the measurement service from a dynamically loaded module, stores it on the owning
 * MeasurementManager, and initializes it with a LaunchConfig. If the module fails to load, the
 * error is reported and the proxy stays null, so initialization stops early. The config takes the
 * higher of the local and remote module versions, a flag set when the remote version is lower, the
 * given extras and context strings. Any other exception is reported through the same
 * owner.reportError call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementInitTask extends ServiceTask
{
    public final MeasurementManager owner;
    public final Context context;
    public final Bundle extras;
	
	public MeasurementInitTask(final MeasurementManager owner, final Context context, final Bundle extras) {
		super(owner, true);
        this.owner = owner;
        this.context = context;
        this.extras = extras;
	}
	
	@Override
	public final void initialize() {
		try {
            Preconditions.checkNotNull(this.context);
            MeasurementManager owner = this.owner;
            Context context = this.context;
            MeasurementProxy service = null;
            try {
                // PREFER_HIGHEST_OR_LOCAL_VERSION uses whichever copy of the module has the higher
                // version, falling back to the local copy.
                final DynamiteModule module = DynamiteModule.load(context, DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION, "com.google.android.gms.measurement.dynamite");
                final IBinder instance = module.instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
                service = MeasurementProxyFactory.asInterface(instance);
            }
            catch (final DynamiteModule.LoadingException loadingException) {
                owner.reportError(loadingException, true, false);
            }
            // On a load failure service is still null, so the stored proxy is cleared rather than
            // keeping an older one.
            owner.proxy = service;

            // Stop if the measurement service could not be loaded.
            if (this.owner.proxy == null) {
                return;
            }
            // numberOfRetries holds the local module version and localModuleVersion holds the
            // remote one; for example, 5 and 3 give max 5 and a true third argument.
            final int numberOfRetries = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            final int localModuleVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            final int max            = Math.max(numberOfRetries, localModuleVersion);
            final LaunchConfig launchConfig  = new LaunchConfig(64000L,
                    max,
                    localModuleVersion < numberOfRetries,
                    null,
                    null,
                    null,
                    extras,
                    ContextStrings.of(this.context));
            MeasurementProxy proxy = this.owner.proxy;
            Preconditions.checkNotNull(proxy);
            
            // timestamp is inherited from ServiceTask; the context is wrapped so it can be handed
            // to the proxy as a generic value.
            proxy.initialize(new ValueWrapper<>(this.context), launchConfig, timestamp);
		} catch (Exception e) {
			owner.reportError(e, true, false);
		}
	}
}
