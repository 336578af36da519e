/*
 * Contract for a component that dispatches job specs, reports whether it is active and posts a
 * string message.
 */
package unnamed;

public interface Notifier {
    void dispatch(JobSpec... items);

    boolean isActive();

    void post(String str);
}
