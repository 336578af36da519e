/*
 * Stand-ins for kotlin-reflect's ReflectProperties (LazyValues, LazyProps, ReflectLazy) and the runtime's lazy (Lazies):
 * values computed on first use. A Soft value is kept through a soft reference, and computed again once that is cleared.
 */
package unnamed

import java.lang.ref.SoftReference

object LazyValues {
    fun <T> lazyValue(initializer: () -> T) = LazyValue(initializer)

    class LazyValue<out T>(initializer: () -> T) {
        private val computed by lazy(initializer)

        fun getValue(): T = computed

        fun value() = computed

        operator fun invoke() = computed
    }

    class Soft<out T>(private val initializer: () -> Any?) {
        private var reference = SoftReference<Any?>(null)

        @Suppress("UNCHECKED_CAST")
        fun provide(): T = (reference.get() ?: initializer().also { reference = SoftReference(it) }) as T
    }
}

object LazyProps {
    fun <T> lazyValue(initializer: () -> T) = LazyValues.lazyValue(initializer)
}

object ReflectLazy {
    fun <T> lazy(initializer: () -> T) = LazyValues.lazyValue(initializer)
}

object Lazies {
    fun <T> create(mode: Int, initializer: () -> T) = lazy(LazyThreadSafetyMode.entries[mode], initializer)
}

/** The lambdas of kotlin-reflect's KProperty2Impl: its getter, and its delegate's field, made on first use. */
class PropertyGetterInitializer(private val property: PropertyImpl<Any?, Any?, Any?>) : () -> Any? {
    override fun invoke() = PropertyImpl.Getter(property)
}

class PropertyDelegateInitializer(private val property: PropertyImpl<Any?, Any?, Any?>) : () -> Any? {
    override fun invoke() = property.compute()
}
