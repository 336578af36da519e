package unnamed;

import android.content.Context;

/**
 * Holds one Context set at construction; the final field is never replaced.
 */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
