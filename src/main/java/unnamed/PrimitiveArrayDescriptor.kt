/*
 * Names a primitive array descriptor by suffixing Array, e.g. kotlin.Int becomes kotlin.IntArray.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : u72(primitive) {
    override val serialName: String = primitive.serialName + "Array"
}
