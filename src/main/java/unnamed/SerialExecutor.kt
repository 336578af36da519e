package unnamed

import java.util.ArrayDeque

/**
 * Queue of tasks that are run in order whenever draining is permitted.
 */
class SerialExecutor {

    // tasks waiting to be run, in FIFO order
    val queue = ArrayDeque<Runnable>()

    // set while the queue is being drained
    var running = false

    /**
     * Draining proceeds only once finished is true or while paused is false.
     */
    var paused = true
    var finished = false

    fun drain() {

        // don't permit re-entrant execution
        if (running) return

        // The finally block resets running even when a task throws. Tasks not yet run stay queued.
        try {
            running = true
            while (!queue.isEmpty()) {
                // tasks run only once finished is set or while paused is cleared
                if (!finished && paused) return
                // get task from FIFO queue
                val task = queue.poll()
                // Tasks queued by a running task are picked up by this same loop.
                task?.run()
            }
        } finally {
            // reset flag once draining has finished
            running = false
        }
    }

}
