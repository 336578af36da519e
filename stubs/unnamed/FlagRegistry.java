/* Stand-in for the measurement's list of all its flags; the flag holders read it first so that it is loaded. */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlagRegistry {
    public static final List<FlagValue<?>> ENTRIES = new CopyOnWriteArrayList<>();
}
