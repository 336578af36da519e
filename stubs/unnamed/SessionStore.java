/* Stand-in for Play asset delivery's store of extraction sessions: the session bundles by id; each change runs
   under the store's lock. */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class SessionStore {
    public final HashMap<Integer, Bundle> sessions = new HashMap<>();

    public synchronized Object execute(Callable<?> change) {
        try {
            return change.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
