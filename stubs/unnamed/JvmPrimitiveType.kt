/* Stand-in for kotlin-reflect's JvmPrimitiveType (also PrimitiveJvmType): the JVM's primitive types, by Java name and descriptor. */
package unnamed

enum class JvmPrimitiveType(private val javaName: String, val desc: String, private val primitiveType: PrimitiveType?) {
    BOOLEAN("boolean", "Z", PrimitiveType.BOOLEAN),
    CHAR("char", "C", PrimitiveType.CHAR),
    BYTE("byte", "B", PrimitiveType.BYTE),
    SHORT("short", "S", PrimitiveType.SHORT),
    INT("int", "I", PrimitiveType.INT),
    FLOAT("float", "F", PrimitiveType.FLOAT),
    LONG("long", "J", PrimitiveType.LONG),
    DOUBLE("double", "D", PrimitiveType.DOUBLE),
    VOID("void", "V", null);

    fun toJavaType() = primitiveType

    companion object {
        fun fromName(name: String) = entries.first { it.javaName == name }
    }
}
