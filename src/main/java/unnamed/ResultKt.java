package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen from an activity, whose answer comes back to it.
 */
public final class ResultKt {
    private ResultKt() {
    }

    /** Starts the intent's screen for a result, under the request code. */
    public static void launchIntent(Intent intent, Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
