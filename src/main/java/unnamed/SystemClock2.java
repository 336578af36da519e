/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package unnamed;

public final class SystemClock2 implements CurrentTimeProvider {
    @Override
    public final long currentTime() {
        return System.currentTimeMillis();
    }
}
