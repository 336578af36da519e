/*
 * Builds a new AlarmSound on every get() by reading each of its four providers anew, so whether
 * the context, pool or sound are shared is up to those providers.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;

/**
 * Gives the scan's sound.
 */
public final class AlarmSoundFactory implements DependencyProvider<AlarmSound> {
    public final AppModule module;
    public final DependencyProvider<? extends Context> context;
    public final DependencyProvider<SoundPool> soundPool;
    public final DependencyProvider<Boolean> debug;
    public final DependencyProvider<ScanSound> sound;

    public AlarmSoundFactory(AppModule module, DependencyProvider<? extends Context> context, DependencyProvider<SoundPool> soundPool,
            DependencyProvider<Boolean> debug, DependencyProvider sound) {
        this.module = module;
        this.context = context;
        this.soundPool = soundPool;
        this.debug = debug;
        this.sound = sound;
    }

    @Override
    public AlarmSound get() {
        // The debug provider's Boolean is unboxed here, so a null from it throws
        // NullPointerException.
        return new AlarmSound(context.get(), soundPool.get(), debug.get(), sound.get());
    }
}
