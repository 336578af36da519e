/*
 * Property read through two receivers, with its getter held in a soft lazy holder. Invoking the
 * property, or its getter, takes the getter from that holder and calls it with both receivers.
 */
package unnamed

/**
 * Property with two receivers whose getter is created lazily.
 */
open class PropertyImpl<D, E, V>(
        container: DeclarationContainer,
        descriptor: PropertyDeclaration
) : BasePropertyImpl<V>(container, descriptor), BinaryFunction {
    class Getter<D, E, V>(@JvmField val property: PropertyImpl<D, E, V>)
        : BasePropertyImpl.BaseGetter<V>(), BinaryFunction {
        override fun invoke(d: Any?, e: Any?): Any? = (property._getter.provide() as Getter<D, E, V>).call(d, e)

        override fun getProperty(): PropertyImpl<D, E, V> = property
    }

    /**
     * getGetter and both invoke paths take the getter from this one holder.
     */
    @JvmField
    val _getter: LazyValues.Soft<Getter<D, E, V>> =
            LazyValues.Soft(PropertyGetterInitializer(this as PropertyImpl<Any?, Any?, Any?>))

    init {
        Lazies.create(2, PropertyDelegateInitializer(this as PropertyImpl<Any?, Any?, Any?>))
    }

    override fun getGetter(): BasePropertyImpl.BaseGetter<V> = _getter.provide() as Getter<D, E, V>


    override fun invoke(d: Any?, e: Any?): Any? = (_getter.provide() as Getter<D, E, V>).call(d, e)
}
