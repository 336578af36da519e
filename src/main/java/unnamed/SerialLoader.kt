/*
 * Declares a deserializer that reads a value from a Decoder and exposes its serial descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface SerialLoader<T>  {
    fun deserialize(decoder: Decoder): T
    val descriptor: SerialDescriptor
}
