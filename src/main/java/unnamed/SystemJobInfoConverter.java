/*
 * Holds a component name that points at WorkManager's SystemJobService within the app, plus a zero
 * default constant. A logger tag is set up once, when the class loads.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final int DEFAULT_VALUE;
    public final ComponentName component;

    static {
        DEFAULT_VALUE = 0;
        androidx.work.Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context) {
        component = new ComponentName(context.getApplicationContext(), (Class<?>) SystemJobService.class);
    }
}
