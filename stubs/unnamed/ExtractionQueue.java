/* Stand-in for Play asset delivery's queue of extraction tasks, taken in order; a failed session's tasks go. */
package unnamed;

import java.util.ArrayDeque;

public final class ExtractionQueue {
    private final ArrayDeque<ExtractionTask> tasks = new ArrayDeque<>();

    public synchronized void add(ExtractionTask task) {
        tasks.add(task);
    }

    public synchronized ExtractionTask next() throws ExtractionException {
        return tasks.poll();
    }

    public synchronized void drop(int sessionId) {
        tasks.removeIf(task -> task.sessionId == sessionId);
    }
}
