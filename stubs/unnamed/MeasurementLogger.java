/* Stand-in for the measurement's log: its warning and error levels, to the platform log under "FA". */
package unnamed;

import android.util.Log;

public final class MeasurementLogger {
    public final Level warning = new Level(Log.WARN);
    public final Level error = new Level(Log.ERROR);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithArg(Object arg, String message) {
            log(message + ", " + arg);
        }

        public void log(Object first, Object second, String message) {
            log(message + ", " + first + ", " + second);
        }
    }
}
