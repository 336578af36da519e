package unnamed;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Stand-in for RxJava's scheduler pool factory as `ScheduledTaskScheduler` names it: whether pools are purged, and
 * the pools made so far.
 */
public final class ExecutorHooks {
    public static final boolean enabled = SchedulerPoolFactory.PURGE_ENABLED;
    public static final Map<ScheduledThreadPoolExecutor, Object> registry = new ConcurrentHashMap<>();

    private ExecutorHooks() {
    }
}
