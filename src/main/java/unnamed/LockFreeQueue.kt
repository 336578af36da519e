/*
 * Queue that delegates to a QueueCore held in _cur. When that core reports it is frozen or closed,
 * an operation moves _cur to cur.next() and retries on the new core; size reads only the current
 * core.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E> {
  @Volatile
  private var _cur: Any = QueueCore<E>(8, false)

  fun addLast(element: E): Boolean {
    while (true) {
      val cur = _cur as QueueCore<E>
      // 0: added, 1: core is frozen and must be replaced by the next one, 2: closed
      when (cur.addLast(element)) {
        0 -> return true
        1 -> {
          val next = cur.next()
          // Retries the compare-and-set until it succeeds or another thread has already moved _cur
          // past cur, so no thread replaces a newer core with an older one.
          while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) === cur) {}
        }
        2 -> return false
      }
    }
  }

  fun close() {
    while (true) {
      val cur = _cur as QueueCore<E>
      if (cur.close()) return
      val next = cur.next()
      while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) === cur) {}
    }
  }

  val size: Int get() = (_cur as QueueCore<E>).size

  fun removeFirstOrNull(): E? {
    while (true) {
      val cur = _cur as QueueCore<E>
      val result = cur.removeFirstOrNull()
      if (result !== QueueCore.CLOSED) return result as E?
      val next = cur.next()
      while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) === cur) {}
    }
  }

  companion object {
    /**
     * Gives atomic access to _cur; AtomicReferenceFieldUpdater requires that field to be volatile.
     */
    val CUR_UPDATER: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java,
            Any::class.java,
            "_cur"
        )
  }
}
