/*
 * Callback that receives a Task once it completes, typed by the task's result.
 */
package unnamed;

public interface TaskCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
