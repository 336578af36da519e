/*
 * Serializes a singleton as an empty OBJECT structure named "kotlin.Unit". Encoding opens and
 * closes the structure with nothing inside. Decoding consumes an empty structure and returns the
 * one stored instance, so every decode yields that same object.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
class SingletonObjectSerializer<T : Any>(objectInstance: Unit) : KSerializer<T> {
    /**
     * The constructor accepts only Unit, so instance is the Unit value cast to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    val instance: T = objectInstance as T

    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): T {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return instance
    }
}
