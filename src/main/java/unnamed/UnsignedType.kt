package unnamed

import org.jetbrains.kotlin.name.ClassId
import unnamed.Name

/**
 * Enum of unsigned types supported by Kotlin.
 *
 * @see [UByte]
 * @see [UShort]
 * @see [UInt]
 * @see [ULong]
 */
public enum class UnsignedType(public val classId: ClassId) {
    UBYTE(ClassId.fromString("kotlin/UByte")),
    USHORT(ClassId.fromString("kotlin/UShort")),
    UINT(ClassId.fromString("kotlin/UInt")),
    ULONG(ClassId.fromString("kotlin/ULong"));

    public val shortClassName: Name = classId.shortClassName
    /**
     * The array class sits in the same package with "Array" appended, for example kotlin/UInt
     * becomes kotlin/UIntArray.
     */
    public val arrayClassId: ClassId = ClassId(classId.packageFqName, Name.identifier(shortClassName.asString() + "Array"))
}
