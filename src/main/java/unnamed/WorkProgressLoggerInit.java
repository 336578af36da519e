/*
 * Loading the class makes one call that builds the WorkManager log tag for progress updates.
 */
package unnamed;

public final class WorkProgressLoggerInit {
    static {
        androidx.work.Logger.tagWithPrefix("WorkProgressUpdater");
    }
}
