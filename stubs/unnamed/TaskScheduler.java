package unnamed;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

/**
 * Stand-in for RxJava's scheduler as its copy `ScheduledTaskScheduler` names it: a worker that is also an executor
 * (a task run at once).
 */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    public abstract static class WorkerBase extends Scheduler.Worker implements Executor {
    }
}
