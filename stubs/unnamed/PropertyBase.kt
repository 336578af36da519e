/*
 * Stand-ins for kotlin-reflect's KPropertyImpl family: a property of a container (a class), read and written through
 * the field of its name in the container's Java class, with the receiver given or the bound one. PropertyBase is the
 * root (KPropertyImpl, whose setters give their property as a val); PropertyAccessorImpl and BasePropertyImpl are the
 * same root as the copies with getProperty() read it; ReflectedProperty is KProperty0Impl (also ReadOnlyPropertyImpl),
 * ReadOnlyAccessorPropertyImpl is KProperty1Impl.
 */
package unnamed

import java.lang.reflect.Field
import kotlin.reflect.KClass

abstract class PropertyBase<out V>(val container: DeclarationContainer, val name: String, val boundReceiver: Any?) {
    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : this(container, descriptor.name.asString(), null)

    private val field by lazy { (container as KClass<*>).java.getDeclaredField(name).apply { isAccessible = true } }

    fun get(vararg receivers: Any?): Any? = field.get(receivers.firstOrNull() ?: boundReceiver)

    fun set(vararg args: Any?) = field.set(if (args.size > 1) args[0] else boundReceiver, args.last())

    /** The field that holds the property's delegate, if the property is delegated. */
    fun compute(): Field? = (container as KClass<*>).java.declaredFields.firstOrNull { it.name == "$name\$delegate" }

    abstract class Setter<V> {
        abstract val property: PropertyBase<V>

        fun call(vararg args: Any?) = property.set(*args)
    }
}

abstract class PropertyAccessorImpl<out V>(container: DeclarationContainer, descriptor: PropertyDescriptor) :
    PropertyBase<V>(container, descriptor) {
    abstract class Setter<V> {
        abstract fun getProperty(): PropertyAccessorImpl<*>

        fun set(vararg args: Any?) = getProperty().set(*args)
    }
}

abstract class BasePropertyImpl<out V>(container: DeclarationContainer, descriptor: PropertyDescriptor) :
    PropertyAccessorImpl<V>(container, descriptor) {
    abstract fun getGetter(): BaseGetter<V>

    abstract class BaseGetter<out V> {
        abstract fun getProperty(): BasePropertyImpl<V>

        fun call(vararg receivers: Any?) = getProperty().get(*receivers)
    }
}

open class ReflectedProperty<out V>(container: DeclarationContainer, descriptor: PropertyDescriptor) :
    PropertyBase<V>(container, descriptor)

open class ReadOnlyAccessorPropertyImpl<T, out V> : PropertyBase<V> {
    constructor(container: DeclarationContainer, name: String, signature: String, boundReceiver: Any?) :
        super(container, name, boundReceiver)

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : super(container, descriptor)
}

/** Stand-ins for kotlin-reflect's KProperty1 (ReceiverProperty), KMutableProperty1 (MutableValueProperty) and KProperty. */
interface ReceiverProperty<T, out V>

interface MutableValueProperty<T, V>

interface PropertyMarker

/** Stand-in for kotlin-reflect's KFunctionImpl as MemberDescriptorVisitor makes it: a declaration of a container. */
class WritablePropertyDescriptor(val container: DeclarationContainer, val descriptor: PropertyDescriptor)

/** Stand-in for kotlin-reflect's KotlinReflectionInternalError. */
class UnsupportedPropertyException(message: String) : Error(message)
