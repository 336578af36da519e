/*
 * Computes a value once from a ValueProvider3 and publishes it through a compare-and-set on field
 * v, so no thread ever blocks on a lock. Several threads may call provide at the same time, but
 * only the first successful compare-and-set is kept, and every caller then returns that stored
 * result.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AtomicLazy<T>(@Volatile private var initializer: ValueProvider3<out T>?) : Lazy<T>, Serializable {
    // Named "v" because valueUpdater looks the field up by that name
    @Volatile
    var v: Any? = KotlinSupport.UNINITIALIZED_VALUE

    override val value: T get() {
        val value = v
        if (value !== KotlinSupport.UNINITIALIZED_VALUE) {
            return value as T
        }
        val initializer = initializer
        if (initializer != null) {
            val newValue = initializer.provide()
            while (true) {
                // A losing thread discards its own newValue. The winner clears initializer so the
                // provider it holds can be released.
                if (valueUpdater.compareAndSet(this, KotlinSupport.UNINITIALIZED_VALUE, newValue)) {
                    this.initializer = null
                    return newValue
                }
                // Another thread published a value first
                if (valueUpdater.get(this) !== KotlinSupport.UNINITIALIZED_VALUE) {
                    break
                }
            }
        }
        // Reached when another thread already published v and cleared initializer before this
        // thread read it.
        return v as T
    }

    override fun isInitialized(): Boolean = v !== KotlinSupport.UNINITIALIZED_VALUE

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }

    companion object {
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            AtomicLazy::class.java,
            Any::class.java, "v"
        )
    }
}
