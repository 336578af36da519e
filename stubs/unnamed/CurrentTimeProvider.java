/* Stand-in for the crash reporter's source of the current time, in milliseconds. */
package unnamed;

public interface CurrentTimeProvider {
    long currentTime();
}
