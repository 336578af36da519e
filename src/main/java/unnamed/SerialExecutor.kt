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
     * Draining proceeds only while paused is true or enabled is false.
     */
    var enabled = true
    var paused = false

    fun drain() {

        // don't permit re-entrant execution
        if (running) return

        // The finally block resets running even when a task throws. Tasks not yet run stay queued.
        try {
            running = true
            while (!queue.isEmpty()) {
                // tasks run only while paused is set or enabled is cleared
                if (!paused && enabled) return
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
