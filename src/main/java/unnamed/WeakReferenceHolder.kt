package unnamed

import java.lang.ref.WeakReference

/**
 * Holds a value weakly; the reference reads as null once the value is collected.
 */
open class WeakReferenceHolder<T>(val reference: WeakReference<T>)
