/*
 * Turns a result code and extras into a PenResult for a session. Code 0 reports nothing while
 * isAvailable holds and otherwise reports code 8; any nonzero code is reported with the
 * pendingIntent taken from the extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class PenResultTask extends BaseResultTask<Boolean> {
    public final Bundle extras;
    public final int resultCode;
    public final SessionHandle session;

    public abstract boolean isAvailable();

    public abstract void reportResult(PenResult penResult);

    @Override
    public final void cancel() {
    }

    @Override
    public final void execute() {
        int i = this.resultCode;
        if (i == 0) {
            if (!isAvailable()) {
                // The session is moved to state 1 before every report.
                this.session.setState(1, null);
                reportResult(new PenResult(8, null));
                return;
            }
            return;
        }
        this.session.setState(1, null);
        reportResult(new PenResult(this.resultCode, this.extras != null ? (PendingIntent) this.extras.getParcelable("pendingIntent") : null));
    }

    public PenResultTask(SessionHandle sessionHandle, int i, Bundle bundle) {
        super(sessionHandle, Boolean.TRUE);
        this.session = sessionHandle;
        this.resultCode = i;
        this.extras = bundle;
    }
}
