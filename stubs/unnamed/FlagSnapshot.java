/* Stand-in for the measurement's load of the flag service's current values before flags are read; the service is
   not here, so the flags keep their defaults and there is nothing to load. */
package unnamed;

public final class FlagSnapshot {
    public static void load() {
    }
}
