/*
 * Adds a setter to a property implementation, held in a lazy value. The setter is a three-argument
 * function that forwards through the owning property's setter delegate and reports that property
 * as its owner.
 */
package unnamed

class MutablePropertyImpl3<D, E, V>(
    container: DeclarationContainer,
    descriptor: PropertyDescriptor
) : PropertyImpl<D, E, V>(container, descriptor) {
    val setterDelegate: LazyValues.LazyValue<PropertySetter<D, E, V>>

    init {
        this.setterDelegate = LazyValues.lazyValue { PropertySetter(this) }
    }

    class PropertySetter<D, E, V>(
        property: MutablePropertyImpl3<D, E, V>
    ) : PropertyAccessorImpl.Setter<V>(), Function3<D, E, V, Unit> {
        val mutableProperty: MutablePropertyImpl3<D, E, V>

        init {
            this.mutableProperty = property
        }

        override fun invoke(d: D, e: E, value: V) {
            // Goes through the owning property's delegate rather than calling set on this instance
            // directly.
            mutableProperty.setterDelegate.getValue().set(d, e, value)
        }

        override fun getProperty(): PropertyAccessorImpl<*> {
            return mutableProperty
        }
    }
}
