/* Stand-in for the crash reporter's start of a native session that waits for the native component to come. */
package unnamed;

public final class PendingEvent implements Deferred.Handler {
    private final String sessionId;
    private final String generator;
    private final long startedAtSeconds;
    private final EventPayload sessionData;

    public PendingEvent(String sessionId, String generator, long startedAtSeconds, EventPayload sessionData) {
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAtSeconds = startedAtSeconds;
        this.sessionData = sessionData;
    }

    @Override
    public void handle(DependencyProvider provider) {
        ((NativeCrashComponent) provider.get()).logEvent(sessionId, generator, startedAtSeconds, sessionData);
    }
}
