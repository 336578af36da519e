package unnamed

/**
 * Joins ReceiverProperty with PropertyMarker and declares no members of its own.
 */
interface ValueProperty<T, V> : ReceiverProperty<T, V>, PropertyMarker
