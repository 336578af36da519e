/*
 * Wraps a Char as a tagged constant whose type is the module's built-in char type and whose text
 * shows the code point plus a readable form.
 */
package unnamed

class CharLiteral(value: Char) : AbstractTaggedValue(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val type = module.builtIns().primitiveType(PrimitiveType.CHAR)
        // A missing built-in char type is reported and then raised as a NullPointerException.
        if (type == null) {
            BuiltIns.reportNull(62)
            throw NullPointerException()
        }
        return type
    }

    override fun toString(): String {
        val c = value as Char
        val code = c.toInt()
        val name = when (c) {
            '\n' -> "\\n"
            '\r' -> "\\r"
            '\t' -> "\\t"
            '\b' -> "\\b"
            '\u000C' -> "\\f"
            else -> {
                // Control, separator, unassigned, surrogate, format and private-use characters
                // print as ?, keeping the output readable.
                val type = Character.getType(c).toByte()
                if (type == Character.CONTROL ||
                    type == Character.LINE_SEPARATOR ||
                    type == Character.PARAGRAPH_SEPARATOR ||
                    type == Character.UNASSIGNED ||
                    type == Character.SURROGATE ||
                    type == Character.FORMAT ||
                    type == Character.PRIVATE_USE
                ) "?" else c.toString()
            }
        }
        return "\\u%04X ('%s')".format(code, name)
    }
}
