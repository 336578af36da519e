/*
 * Reads and writes a Char through the decoder's and encoder's own char primitive, with no
 * wrapping, under the serial name kotlin.Char with kind CharKind.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [Char] values with a primitive descriptor.
 */
public object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Char", PrimitiveKinds.CharKind)
    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()
    override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)
}
