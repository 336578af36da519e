/*
 * Runnable that asks WorkManager's processor to start one unit of work, identified by its work
 * spec id, and passes along the runtime extras. It does nothing else, so it can be posted to any
 * executor.
 */
package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

public final class StartWorkRunnable implements Runnable {
    public WorkManagerImpl workManagerImpl;
    public String workSpecId;
    public WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public final void run() {
        // The generational id always uses generation 0, whatever generation the work spec actually
        // has.
        this.workManagerImpl.getProcessor().startWork(new StartStopToken(new WorkGenerationalId(this.workSpecId, 0)), this.runtimeExtras);
    }
}
