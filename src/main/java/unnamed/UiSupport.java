package unnamed;

import android.content.Context;

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults;

/**
 * What the pen result screen records (ClickActionHandler).
 */
public final class UiSupport {
    private UiSupport() {
    }

    /** Writes the results of a pen's scan to the app's log. */
    public static void recordPenResults(Context context, PenScanResults results) {
        Logger3.info("Pen scan results of %s: %s", context.getPackageName(), results);
    }
}
