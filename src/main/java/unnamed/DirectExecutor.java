/*
 * Runs each task on the calling thread before execute returns, so the task's exceptions reach the
 * caller.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public final void execute(final Runnable command) {
        command.run();
    }
}
