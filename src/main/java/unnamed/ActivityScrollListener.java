package unnamed;

import android.app.Activity;

/**
 * The scroll listener of a screen's scroll view, which it hands the screen.
 */
public final class ActivityScrollListener implements ScrollListener {
    public final Activity activity;

    public ActivityScrollListener(Activity activity) {
        this.activity = activity;
    }
}
