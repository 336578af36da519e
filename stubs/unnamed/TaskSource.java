/* Stand-in for Play services' task completion source: the task that its owner completes. */
package unnamed;

public final class TaskSource<TResult> {
    public final Task<TResult> task = new Task<>();
}
