/* Stand-in for Play Core's result report: a result code and the intent that lets the user act on it, if any. */
package unnamed;

import android.app.PendingIntent;

public final class PenResult {
    public final int code;
    public final PendingIntent pendingIntent;

    public PenResult(int code, PendingIntent pendingIntent) {
        this.code = code;
        this.pendingIntent = pendingIntent;
    }
}
