/* Stand-in for Play Core's queue of a task's listeners: each is told once, when the task completes. */
package unnamed;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<ResultListener> queue = new ArrayDeque<>();

    public synchronized void add(ResultListener listener) {
        queue.add(listener);
    }

    public void dispatch(PendingTask task) {
        while (true) {
            ResultListener listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onResult(task);
        }
    }
}
