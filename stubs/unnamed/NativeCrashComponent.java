/* Stand-in for the crash reporter's native crash component, as DeferredEventSink calls it: the files of a session,
   whether it is on and has a feature, and the start of a native session with its data. */
package unnamed;

public interface NativeCrashComponent {
    EventLogger getLogger(String sessionId);

    boolean isEnabled();

    boolean hasFeature(String sessionId);

    void logEvent(String sessionId, String generator, long startedAtSeconds, EventPayload sessionData);
}
