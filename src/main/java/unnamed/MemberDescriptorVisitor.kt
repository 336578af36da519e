/*
 * Maps descriptor kinds to property objects bound to one container. Property, getter, setter and
 * type parameter descriptors become a WritablePropertyDescriptor. Variables are mapped by
 * mutability and accessor count, and every other kind yields null. Every visit method is final
 * except visitTypeParameterDescriptor, so that mapping is the only one a subclass can change.
 */
package unnamed

open class MemberDescriptorVisitor(val container: DeclarationContainer) : MemberDescriptorVisitor2<Unit, Any> {

    final override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): Any {
        return WritablePropertyDescriptor(container, descriptor)
    }

    /**
     * Classes, constructors, functions, receivers, packages, type aliases, value parameters and
     * scripts produce no property object.
     */
    final override fun visitClass(descriptor: ClassDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitFunctionLike(descriptor: FunctionLikeDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * Getters and setters reuse the property mapping, so they get the same wrapper type as a
     * property.
     */
    final override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: Unit): Any? {
        return visitPropertyDescriptor(descriptor, data)
    }

    final override fun visitSetterDescriptor(descriptor: PropertySetterDescriptor, data: Unit): Any? {
        return visitPropertyDescriptor(descriptor, data)
    }

    final override fun visitVariableDescriptor(descriptor: VariableDescriptor, data: Unit): Any {
        // Counts the accessors present, from 0 to 2; for example, a getter with no setter gives 1.
        val accessorCount: Int =
            (if (descriptor.getGetter() != null) 1 else 0) + (if (descriptor.getSetter() != null) 1 else 0)
        // A var with 0, 1 or 2 accessors becomes MutablePropertyImpl, MutablePropertyImpl2 or
        // MutablePropertyImpl3. A val maps in the same way to ReadOnlyPropertyImpl,
        // ReadOnlyAccessorPropertyImpl or PropertyImpl.
        if (descriptor.isVar) {
            if (accessorCount == 0) {
                return MutablePropertyImpl<Any?>(container, descriptor)
            } else if (accessorCount == 1) {
                return MutablePropertyImpl2<Any?, Any?>(container, descriptor)
            } else if (accessorCount == 2) {
                return MutablePropertyImpl3<Any?, Any?, Any?>(container, descriptor)
            }
        } else if (accessorCount == 0) {
            return ReadOnlyPropertyImpl(container, descriptor)
        } else if (accessorCount == 1) {
            return ReadOnlyAccessorPropertyImpl<Any?, Any?>(container, descriptor)
        } else if (accessorCount == 2) {
            return PropertyImpl<Any?, Any?, Any?>(container, descriptor)
        }

        throw UnsupportedPropertyException("Unsupported property: $descriptor")
    }

    final override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Unit): Any? {
        return visitPropertyDescriptor(descriptor, data)
    }

    final override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitScriptDescriptor(descriptor: ScriptDescriptor, data: Unit): Any? {
        return null
    }
}
