/*
 * Collection serializer for the given element descriptor that reports
 * kotlin.collections.LinkedHashSet as its serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class LinkedHashSetSerializer(elementDesc: SerialDescriptor) : CollectionSerializer2(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
