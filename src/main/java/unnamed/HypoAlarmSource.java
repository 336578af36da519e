package unnamed;

import com.torvodor.app.core.App;

/**
 * Variant 0 gives the holder of the app's configuration, which the sensor service and its NFC
 * modules read.
 */
public final class HypoAlarmSource implements DependencyProvider {
    public final int variant;
    public final Object source;

    public HypoAlarmSource(int variant, Object source) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0:
                return new ConfigHolder((ConfigDelegate.Impl) App.config);
            default:
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
