/* Stand-in for Play services' callable that makes the task a continuation waits on. */
package unnamed;

import java.util.concurrent.Callable;

public interface TaskFactory<TResult> extends Callable<Task<TResult>> {
}
