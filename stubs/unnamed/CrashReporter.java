package unnamed;

/**
 * Stand-in for the crash-reporting service's client (its getInstance/recordException calls): the service can't be
 * had, so a recorded exception goes to the app's log.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable error) {
        Logger3.error(error, "Recorded exception");
    }
}
