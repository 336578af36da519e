/* Stand-in for the measurement script engine's log, as InternalLoggerObject names it: a script's message at a level
   (1 verbose to 5 error) with its format arguments, to the platform log unless silent. */
package unnamed;

import android.util.Log;

import java.util.List;

public final class l51 {
    public void log(int level, String message, List args, boolean silent, boolean monitored) {
        if (silent) {
            return;
        }
        String text = message;
        for (Object arg : args) {
            text = text.replaceFirst("%s", String.valueOf(arg).replace("\\", "\\\\").replace("$", "\\$"));
        }
        Log.println(new int[] {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR}[Math.max(1, Math.min(5, level)) - 1],
                "MeasurementScript", text);
    }
}
