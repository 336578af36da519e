/* Stand-in for the payload that a datatransport event or the crash reporter's native component carries. */
package unnamed;

public interface EventPayload {
}
