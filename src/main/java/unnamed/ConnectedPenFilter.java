/*
 * Matches jobs whose constraints require a CONNECTED network against the network state that the
 * shared Trackers instance tracks.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class ConnectedPenFilter extends ConstraintController {
    @Override
    public final boolean hasSatisfiedValue(Object obj) {
        NetworkState status = (NetworkState) obj;
        // Returns true when the network is down, or connected but not yet validated, so an
        // unvalidated network counts the same as none.
        return !status.isConnected || !status.isValidated;
    }

    @Override
    public final boolean isConstrained(JobSpec penRecord) {
        return penRecord.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    public ConnectedPenFilter(Context context, TaskExecutor constraintOptions) {
        super((NetworkStateTracker) Trackers.getInstance(context, constraintOptions).networkStateTracker);
    }
}
