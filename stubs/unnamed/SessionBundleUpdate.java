/* Stand-in for Play asset delivery's session update: stores the session bundle under its id and answers whether it
   is new or changed, that is whether there is something to extract. */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class SessionBundleUpdate implements Callable<Boolean> {
    public final SessionStore store;
    public final Bundle extras;

    public SessionBundleUpdate(SessionStore store, Bundle extras) {
        this.store = store;
        this.extras = extras;
    }

    @Override
    public Boolean call() {
        int sessionId = extras.getInt("session_id", -1);
        if (sessionId < 0) {
            return false;
        }
        Bundle old = store.sessions.put(sessionId, extras);
        return old == null || !old.toString().equals(extras.toString());
    }
}
