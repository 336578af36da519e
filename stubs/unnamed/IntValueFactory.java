/* Stand-in for datatransport's factory of its uptime (monotonic) clock, in the type its copy gives it: the
   milliseconds since boot. */
package unnamed;

import android.os.SystemClock;

public final class IntValueFactory implements DependencyProvider<Integer> {
    @Override
    public Integer get() {
        return (int) SystemClock.elapsedRealtime();
    }

    public static final class InstanceHolder {
        public static final IntValueFactory INSTANCE = new IntValueFactory();
    }
}
