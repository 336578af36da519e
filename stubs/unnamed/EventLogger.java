/* Stand-in for the crash reporter's provider of a native session's files, as DeferredEventSink names it. */
package unnamed;

public interface EventLogger {
}
