/*
 * Callback with a single onStateChanged notification; no method uses the StateT parameter.
 */
package unnamed;

public interface StateCallback<StateT> {
    void onStateChanged();
}
