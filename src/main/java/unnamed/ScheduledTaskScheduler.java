/*
 * Worker that runs RxJava tasks on its own single-thread scheduled executor. schedule and execute
 * both go through scheduleTask, which wraps each Runnable in a ScheduledRunnable, optionally
 * registers it with a parent container, and submits it either at once or after the delay. dispose
 * sets the volatile cancelled flag and shuts the executor down; after that, schedule returns an
 * empty disposable without running anything.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledTaskScheduler extends TaskScheduler.WorkerBase {

  public final ScheduledExecutorService executor;

  public volatile boolean cancelled;

  public ScheduledTaskScheduler(final ThreadFactory threadFactory) {
    final boolean enabled = ExecutorHooks.enabled;
    ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, threadFactory);

    // With hooks enabled, the pool executor is recorded in the shared registry, keyed by itself.
    if (ExecutorHooks.enabled && exec instanceof ScheduledThreadPoolExecutor) {
      final ScheduledThreadPoolExecutor x = (ScheduledThreadPoolExecutor) exec;
      ExecutorHooks.registry.put(x, exec);
    }
    executor = exec;
  }

  @Override
  public final Disposable schedule(final Runnable task, final long delay,
      final TimeUnit unit) {
    if (cancelled) {
      return EmptyDisposable.INSTANCE;
    }

    // No parent is passed, so the task can be cancelled only through the returned disposable.
    return scheduleTask(task, delay, unit, null);
  }

  @Override
  public final void execute(final Runnable run) {
    // A null unit works here because delay 0 takes the submit branch, which never reads the unit.
    schedule(run, 0L, null);
  }

  public final ScheduledRunnable scheduleTask(final Runnable task, final long delay,
      final TimeUnit unit, final DisposableContainer parent) {
    Objects.requireNonNull(task, "run is null");
    final ScheduledRunnable sr = new ScheduledRunnable(task, parent);
    if (parent != null) {
      // If the container refuses the task, it is returned without ever being submitted.
      if (!parent.add(sr)) {
        return sr;
      }
    }
    try {
      final Future<?> future;
      // A zero or negative delay submits immediately; only a positive delay uses unit.
      if (delay <= 0) {
        future = executor.submit((Callable) sr);
      } else {
        future = executor.schedule((Callable) sr, delay, unit);
      }
      // Storing the future lets disposing the ScheduledRunnable cancel the pending executor task.
      sr.setFuture(future);
    } catch (final RejectedExecutionException ex) {
      // A shut-down executor rejects new work: the task is removed from its parent, the error goes
      // to the global RxJava handler, and the unsubmitted runnable is still returned.
      if (parent != null) {
        parent.remove(sr);
      }
      RxJavaPlugins.onError(ex);
    }

    return sr;
  }

  @Override
  public final void dispose() {
    if (!cancelled) {
      cancelled = true;
      // shutdownNow interrupts running tasks and drops queued ones.
      executor.shutdownNow();
    }
  }

  @Override public final boolean isDisposed() {
    return cancelled;
  }

}
