package unnamed;

import com.torvodor.app.ui.common.LicenseCheckActivity;

/**
 * Posted to the UI thread when the licence check has written its result into the activity: the activity shows it.
 */
public final class LicenseResultRunnable implements Runnable {
    public final int kind;
    public final LicenseCheckActivity activity;

    public LicenseResultRunnable(int kind, LicenseCheckActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResult();
    }
}
