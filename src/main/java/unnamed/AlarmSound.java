package unnamed;

import android.content.Context;
import android.media.SoundPool;

/**
 * The sound of a scan: the sound pool it plays in and the sound chosen; nothing in the app plays it yet.
 */
public final class AlarmSound {
    public final Context context;
    public final SoundPool soundPool;
    public final boolean debug;
    public final ScanSound sound;

    public AlarmSound(Context context, SoundPool soundPool, boolean debug, ScanSound sound) {
        this.context = context;
        this.soundPool = soundPool;
        this.debug = debug;
        this.sound = sound;
    }
}
