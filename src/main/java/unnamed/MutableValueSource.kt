package unnamed

/**
 * Adds writing to a readable value source; setValue replaces the current value.
 */
interface MutableValueSource<T>: ValueSource<T>, SharedSource, ValueCollector {
    fun setValue(newValue: T)
}
