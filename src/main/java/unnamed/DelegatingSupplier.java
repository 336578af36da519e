/*
 * Dependency provider that chooses its result by mode. In get, modes 0 and 1 both run compute:
 * mode 0 derives a string from the app's configuration, and mode 1 returns a persistent device id,
 * creating a random UUID and storing it in the preference the first time. Any other mode returns
 * the DefaultNfcRfModule supplied by the wrapped provider.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.rf.DefaultNfcRfModule;
import com.torvodor.app.core.App;

import java.util.UUID;

public final class DelegatingSupplier implements DependencyProvider {
    public final int mode;
    public final Object source;
    public final DependencyProvider provider;

    public DelegatingSupplier(Object source, DependencyProvider provider, int mode) {
        this.mode = mode;
        this.source = source;
        this.provider = provider;
    }

    /**
     * Only modes 0 and 1 reach this method from get; every mode other than 0 takes the device-id
     * branch.
     */
    public final String compute() {
        switch (mode) {
            case 0:
                AppModule appModule = (AppModule) source;
                App app = (App) provider.get();
                appModule.getClass();
                String value = AppModule.provideString(app, App.config.getString(20));
                AlarmPreferences.checkNotNull(value);
                return value;
            default:
                DeviceIdModule deviceIdModule = (DeviceIdModule) source;
                ValueHolder2 preference = (ValueHolder2) provider.get();
                deviceIdModule.getClass();
                Logger3.debug("ProvideDevideId Ran");
                String instanceId;
                // Once set, the stored id is returned unchanged, so every call after the first
                // yields the same UUID.
                if (preference.isSet()) {
                    Logger3.debug("ProvideDevideId get");
                    instanceId = (String) preference.get();
                } else {
                    Logger3.debug("ProvideDevideId set");
                    instanceId = UUID.randomUUID().toString();
                    preference.set(instanceId);
                }
                AlarmPreferences.checkNotNull(instanceId);
                return instanceId;
        }
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return compute();
            case 1:
                return compute();
            default:
                DatabaseModule sensorModule = (DatabaseModule) this.source;
                DefaultNfcRfModule module = (DefaultNfcRfModule) this.provider.get();
                sensorModule.getClass();
                AlarmPreferences.checkNotNull(module);
                return module;
        }
    }
}
