package unnamed;

/**
 * The level that the runtime runs at, read by DispatchRunnable.
 */
public final class RuntimeState {
    public static int level;
}
