/* Stand-in for Firebase's registry of library versions reported at run time, as UserAgentProvider names it: the set
   a, locked on itself. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class p51 {
    public final Set<e52> a = new HashSet<>();
}
