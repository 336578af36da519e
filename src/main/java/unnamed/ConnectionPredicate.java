package unnamed;

import android.content.Context;

public final class ConnectionPredicate extends TrackerConstraint {
    public ConnectionPredicate(Context context, BackgroundExecutor taskExecutor) {
        super((StateTracker) TrackerSet.obtain(context, taskExecutor).primaryTracker);
    }

    @Override
    public final boolean appliesTo(JobSpec workSpec) {
        return workSpec.requirements.required;
    }

    @Override
    public final boolean isBlocked(Object value) {
        // Blocked while the tracked state is false.
        return !(Boolean) value;
    }
}
