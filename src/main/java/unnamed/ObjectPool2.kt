package unnamed

import kotlin.coroutines.Continuation

abstract class ObjectPool2<S : PoolItem<*>> {
    /**
     * Maintained under lock.
     */
    @JvmField
    var pool: Array<S?>? = null

    /**
     * Number of acquired instances, maintained under lock.
     */
    @JvmField
    var inUseCount = 0

    /**
     * Maintained under lock.
     */
    @JvmField
    var nextIndex = 0

    /**
     * Goes over the array items starting from [nextIndex] until one can be allocated with
     * [PoolItem.tryAllocate], creating missing items on the way. The array is created on
     * first use and doubled in size when every item is in use.
     */
    fun acquire(): S {
        return synchronized(this) {
            val current = this.pool
            val pool = if (current == null) {
                createArray().also { this.pool = it }
            } else if (inUseCount >= current.size) {
                // When every slot is in use, the array doubles: with 4 of 4 in use it grows to 8,
                // and the new slots start null.
                current.copyOf(2 * current.size).also { this.pool = it }
            } else {
                current
            }
            var i = nextIndex
            var o: S
            do {
                // Empty slots are filled lazily. The scan wraps to 0, and the next acquire resumes
                // where this one stopped.
                o = pool[i] ?: createItem().also { pool[i] = it }
                i++
                if (i >= pool.size) i = 0
            } while (!o.tryAllocate(this))
            nextIndex = i
            inUseCount++
            o
        }
    }

    fun release(item: S) {
        // Continuations returned by free are resumed after the lock is released.
        val js: Array<Continuation<Unit>?> = synchronized(this) {
            inUseCount--
            if (inUseCount == 0) nextIndex = 0
            item.free(this)
        }
        js.forEach { it?.resumeWith(Result.success(Unit)) }
    }

    abstract fun createItem(): S
    abstract fun createArray(): Array<S?>
}
