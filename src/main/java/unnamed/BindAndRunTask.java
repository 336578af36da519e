package unnamed;

import android.content.Context;

public final class BindAndRunTask extends BindTask {

    public final ServiceConnector connector;

    /**
     * The task to be executed after the client is bound to the service.
     */
    public final BindTask pendingTask;

    /**
     * Creates a new bind and execute task.
     *
     * @param connector   The connector that binds to the service.
     * @param listener    The result listener that should be notified.
     * @param pendingTask The task to be executed after the client is bound to the service.
     */
    public BindAndRunTask(ServiceConnector connector, PackSyncCallback listener, BindTask pendingTask) {
        super(listener);
        this.connector = connector;
        this.pendingTask = pendingTask;
    }

    /**
     * Binds to the service if needed and runs the pending task, or queues it until the binding completes.
     */
    @Override
    public final void execute() {
        ServiceConnector connector = this.connector;
        BindTask task = pendingTask;
        // There are three states: idle starts a bind, binding queues the task, and bound runs it
        // at once on this thread.
        if (connector.service == null && !connector.binding) {
            connector.logger.info("Initiate binding to the service.");
            // The task is queued before bindService, so a failed bind fails it together with any
            // others already waiting.
            connector.pendingTasks.add(task);
            BinderConnection conn = new BinderConnection(connector);
            connector.connection = conn;
            // Set before the call, so execute calls made while binding queue their task instead of
            // binding again.
            connector.binding = true;
            // Attempting to bind the service with the given intent.
            if (!connector.context.bindService(connector.bindIntent, conn, Context.BIND_AUTO_CREATE)) {
                connector.logger.info("Failed to bind to the service.");
                connector.binding = false;
                // On failure each queued task's listener gets its own BindFailure. Null listeners
                // are skipped, and the queue is emptied afterwards.
                for (BindTask t : connector.pendingTasks) {
                    BindFailure failure = new BindFailure();
                    PackSyncCallback listener = t.callback;
                    if (listener != null) {
                        listener.setException(failure);
                    }
                }
                connector.pendingTasks.clear();
            }
        } else if (connector.binding) {
            connector.logger.info("Waiting to bind to the service.");
            connector.pendingTasks.add(task);
        } else {
            task.run();
        }
    }
}
