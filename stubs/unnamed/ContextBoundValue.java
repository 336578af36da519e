/* Stand-in for datatransport's creation context factory: the application's context with the readings of its uptime
   and wall clocks, as ContextBoundProvider hands them. */
package unnamed;

import android.content.Context;

public final class ContextBoundValue {
    public final int uptime;
    public final Context context;
    public final String wallTime;

    public ContextBoundValue(int uptime, Context context, String wallTime) {
        this.uptime = uptime;
        this.context = context;
        this.wallTime = wallTime;
    }
}
