/*
 * WorkManager constraint controller that reads the shared network state tracker. It marks work as
 * constrained while the network is down or metered.
 */
package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;
import android.os.Build;

/**
 * Constraint controller for work that requires an unmetered network.
 */
public final class NetworkUnmeteredConstraint extends ConstraintController {
    public NetworkUnmeteredConstraint(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean isConstrained(JobSpec workSpec) {
        final NetworkType requiredNetworkRequestCompat =
                workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED counts only on API level 30 and above; on older devices such work
        // is not constrained by this controller.
        return requiredNetworkRequestCompat == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30
                && requiredNetworkRequestCompat == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public final boolean hasSatisfiedValue(Object o) {
        NetworkState data = (NetworkState) o;
        // Constrained while disconnected or on a metered network.
        return !data.isConnected || data.isMetered;
    }
}
