package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for AndroidX core's ContextCompat as `InsetsApplier` names it: a colour in the context's theme. */
public final class ContextSupport {
    private ContextSupport() {
    }

    public static final class Colors {
        private Colors() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
