/*
 * Links work specs that require charging to the battery-charging tracker, which Trackers supplies
 * for the given context and executor.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class ConnectionPredicate extends ConstraintController {
    public ConnectionPredicate(Context context, TaskExecutor taskExecutor) {
        super((StateTracker) Trackers.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public final boolean isConstrained(JobSpec workSpec) {
        // Only specs whose constraints set requiresCharging fall under this controller.
        return workSpec.constraints.requiresCharging;
    }

    /**
     * Returns true exactly when the tracked Boolean is false; a null value fails on unboxing.
     */
    @Override
    public final boolean hasSatisfiedValue(Object value) {
        // Blocked while the tracked state is false.
        return !(Boolean) value;
    }
}
