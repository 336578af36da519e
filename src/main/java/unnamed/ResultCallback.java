/*
 * Callback that receives one result value of type S.
 */
package unnamed;

public abstract class ResultCallback<S> {
    public abstract void onResult(final S response);
}
