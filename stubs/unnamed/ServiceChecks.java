/* Stand-in for the measurement service's check that a component it needs was made. */
package unnamed;

public final class ServiceChecks {
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }
}
