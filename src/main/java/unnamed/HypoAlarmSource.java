package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.torvodor.app.core.App;

/**
 * Variant 0 gives the holder of the app's configuration, which the sensor service and its NFC
 * modules read; variant 2 the sound pool that the app's sounds play in; variant 3 the scan sound's row of the
 * settings list.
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
            case 2:
                return new SoundPool.Builder().setMaxStreams(1)
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()).build();
            case 3:
                return SettingsRows.scanSound((DependencyProvider) source);
            default:
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
