package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.rf.DefaultNfcRfModuleGen2;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;
import com.torvodor.app.core.App;

/**
 * Variant 0 gives the store of the app's configuration, downloaded through the labeling API (the provider arguments are
 * the application, the settings' store and the API); variant 1 the NFC module for Gen 2 sensors, over the same channel
 * as Gen 1's.
 */
public final class NfcRfFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider contextProvider;
    public final DependencyProvider timerProvider;
    public final DependencyProvider functionsProvider;
    public final int variant;

    public NfcRfFactory(Object module, DependencyProvider contextProvider, DependencyProvider timerProvider,
            DependencyProvider functionsProvider, int variant) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.timerProvider = timerProvider;
        this.functionsProvider = functionsProvider;
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get() {
        switch (variant) {
            case 0:
                return new ConfigManager((App) contextProvider.get(), (PreferenceStore) timerProvider.get(), (LabelingApi) functionsProvider.get(), false);
            case 1:
                NfcOsFunctions functions = (NfcOsFunctions) functionsProvider.get();
                return new DefaultNfcRfModuleGen2(new NfcChannel(new NfcTransport(new NfcCommandSender(new NfcOsBridge(functions))),
                        (ConfigHolder) contextProvider.get(), timerProvider), 10);
            default:
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
