/*
 * Callback that receives a PendingTask as its result.
 */
package unnamed;

public interface ResultListener {
    void onResult(PendingTask result);
}
