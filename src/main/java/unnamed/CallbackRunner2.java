/*
 * Runs a callable that yields a Task and copies that task's result or exception into the target's
 * task; an exception thrown while obtaining or chaining the task goes there too.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallbackRunner2 implements Runnable {
	public final Callable callable;
	public final TaskSource target;
	public CallbackRunner2(TaskFactory callable, TaskSource target) {
		this.callable = callable;
		this.target = target;
	}

	@Override
	public final void run() {
		try {
			Task task = (Task) callable.call();
			task.continueWith(
			new TaskCallback() {
				@Override
				public final Object onComplete(Task task) {
					if (task.isSuccessful()) {
						target.task.setResult(task.getResult());
					} else {
						target.task.setException(task.getException());
					}
					return null;
				}
			});
		} catch (Exception e) {
			target.task.setException(e);
		}
	}
}
