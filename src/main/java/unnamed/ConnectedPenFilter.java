package unnamed;

import android.content.Context;

public final class ConnectedPenFilter extends ConditionController {
    @Override
    public final boolean isUnusable(Object obj) {
        PenStatus status = (PenStatus) obj;
        return !status.connected || !status.validated;
    }

    @Override
    public final boolean isConnected(PenRecord penRecord) {
        // Any state other than CONNECTED gives false.
        return penRecord.constraints.state == ConnectionState.CONNECTED;
    }

    public ConnectedPenFilter(Context context, ConstraintOptions constraintOptions) {
        super((ConstraintSource) ScriptContext.getInstance(context, constraintOptions).networkSource);
    }
}
