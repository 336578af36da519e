/*
 * Holds one process-wide mutable switch, on by default.
 */
package unnamed;

public final class FeatureFlags {
    public static boolean enabled = true;
}
