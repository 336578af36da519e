/*
 * Describes a class identifier wrapped in a number of array levels, with value equality on both
 * parts and a nested generic-style text form.
 */
package unnamed

class ArrayTypeId(val classId: ClassIdentifier, val arrayDimensions: Int) {
    override fun toString(): String {
        val builder = StringBuilder()
        // Each dimension opens one wrapper before the class name, so class id X with 2 dimensions
        // prints as kotlin/Array<kotlin/Array<X>>.
        repeat(arrayDimensions) {
            builder.append("kotlin/Array<")
        }
        builder.append(classId)
        repeat(arrayDimensions) {
            builder.append(">")
        }
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayTypeId) return false
        if (classId != other.classId) return false
        if (arrayDimensions != other.arrayDimensions) return false
        return true
    }

    /**
     * Mixes both fields, so instances that equals treats as equal also share a hash code.
     */
    override fun hashCode(): Int {
        var result = classId.hashCode()
        result = 31 * result + arrayDimensions
        return result
    }
}
