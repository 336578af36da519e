/*
 * Stand-ins for kotlin-reflect's DescriptorRenderer (Renderers) and RuntimeTypeMapper's property signature (Descriptors):
 * a declaration's label is its name, a type's its constructor with "?" when nullable, a property's signature its getter's.
 */
package unnamed

class Renderers {
    fun label(descriptor: NamedDescriptor) = descriptor.name.asString()

    fun renderType(type: ResolvedType) = "${type.getTypeConstructor()}" + if (type.isNullable()) "?" else ""

    companion object {
        val DEFAULT = Renderers()
        val renderer = DEFAULT
    }
}

object Descriptors {
    fun describe(descriptor: PropertyDescriptor) = Signature(descriptor.name.asString())

    class Signature(private val name: String) {
        fun label() = "get" + name.replaceFirstChar(Char::uppercaseChar) + "()"
    }
}
