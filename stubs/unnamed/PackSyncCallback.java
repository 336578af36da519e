/* Stand-in for Play Core's task completion source: the task that a remote call completes. */
package unnamed;

public final class PackSyncCallback {
    public final PendingTask task = new PendingTask();

    public boolean setException(Exception exception) {
        return task.setException(exception);
    }
}
