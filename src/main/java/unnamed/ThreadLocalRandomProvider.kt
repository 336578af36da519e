/*
 * Each call returns the calling thread's own generator, so the returned Random should stay on that
 * thread.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * [RandomSource] backed by [ThreadLocalRandom.current].
 */
class ThreadLocalRandomProvider : RandomSource() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
