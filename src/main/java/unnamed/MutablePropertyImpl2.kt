/*
 * Mutable property reference that adds a lazily built setter to the read-only accessor base. Both
 * constructors pass their arguments straight to the base.
 */
package unnamed

class MutablePropertyImpl2<T, V> : ReadOnlyAccessorPropertyImpl<T, V>, MutableValueProperty<T, V> {
    val _setter = ReflectLazy.lazy { Setter(this) }

    constructor(container: DeclarationContainer, name: String, signature: String, boundReceiver: Any?) :
        super(container, name, signature, boundReceiver)

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : super(container, descriptor)

    class Setter<T, V>(override val property: MutablePropertyImpl2<T, V>) : PropertyBase.Setter<V>(),
        (T, V) -> Unit {
        // Takes the Setter from the property's lazy holder and forwards the receiver and value to
        // its call method.
        override operator fun invoke(receiver: T, value: V) {
            property._setter().call(receiver, value)
        }
    }
}
