/* Stand-in for kotlin-reflect's PrimitiveType: Kotlin's primitive types, by type name. */
package unnamed

enum class PrimitiveType(val typeName: String) {
    BOOLEAN("Boolean"), CHAR("Char"), BYTE("Byte"), SHORT("Short"), INT("Int"), FLOAT("Float"), LONG("Long"), DOUBLE("Double")
}
