/*
 * Writable reflected property whose setter is held in lazySetter and obtained through value().
 * Invoking a PropertySetter as a one-argument function passes its argument to call on that held
 * setter.
 */
package unnamed

internal class MutablePropertyImpl<V> internal constructor(
    container: DeclarationOwner,
    descriptor: PropertyDescription
) : ReflectedProperty<V>(container, descriptor) {

    private val lazySetter = LazyProps.lazyValue { PropertySetter(this) }

    class PropertySetter<R>(override val property: MutablePropertyImpl<R>) : PropertyBase.Setter<R>(), Function1<Any?, Unit> {
        override fun invoke(value: Any?) {
            property.lazySetter.value().call(value)
        }
    }
}
