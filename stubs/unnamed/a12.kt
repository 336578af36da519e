/*
 * Stand-ins for kotlin-reflect's KotlinBuiltIns checks (a12: isArray z, isPrimitiveArray G, isConstructedFromGivenClass C)
 * and StandardNames.FqNames (au3.a: the unsigned array classes V to Y, i giving the fq name), under their short names.
 */
package unnamed

object a12 {
    @JvmStatic
    fun z(type: KotlinType) = C(type, QualifiedName("kotlin.Array"))

    @JvmStatic
    fun G(type: KotlinType) = PrimitiveType.entries.any { C(type, QualifiedName("kotlin.${it.typeName}Array")) }

    @JvmStatic
    fun C(type: KotlinType, fqName: QualifiedName) = (type.typeConstructor().a() as? EditableClassDescriptor)?.fqName == fqName
}

object au3 {
    object a {
        val V = Entry("kotlin.UByteArray")
        val W = Entry("kotlin.UShortArray")
        val X = Entry("kotlin.UIntArray")
        val Y = Entry("kotlin.ULongArray")
    }

    class Entry(private val name: String) {
        fun i() = QualifiedName(name)
    }
}
