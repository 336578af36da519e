package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs the pen SDK's own work.
 */
public interface SdkExecutor extends Executor {
}
