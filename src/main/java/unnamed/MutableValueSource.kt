/*
 * A StateFlow that also lets callers replace its current value through setValue.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface MutableValueSource<T>: StateFlow<T>, SharedSource, ValueCollector {
    fun setValue(newValue: T)
}
