/* Stand-in for Play asset delivery's tracker of sessions: the ids of those that failed. */
package unnamed;

import java.util.LinkedHashSet;

public final class SessionTracker {
    public final LinkedHashSet<Integer> failed = new LinkedHashSet<>();

    public synchronized void notifyFailure(int sessionId) {
        failed.add(sessionId);
    }
}
