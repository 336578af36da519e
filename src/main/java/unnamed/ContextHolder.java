/*
 * Hands back the Context given at construction on every get call.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder implements DependencyProvider<Context> {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
