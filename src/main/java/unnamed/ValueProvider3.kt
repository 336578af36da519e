/*
 * Zero-argument function type, built on Kotlin's Function through the Producer alias, whose
 * provide() returns an R.
 */
package unnamed

import kotlin.Function as Producer

interface ValueProvider3<out R>: Producer<R> {
    fun provide():R
}
