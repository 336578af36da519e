/*
 * Reads and writes char arrays one element at a time through the shared primitive-array
 * serializer, with each char handled by the char serializer.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(CharSerializer) {
    override fun collectionSize(collection: CharArray): Int = collection.size
    override fun toBuilder(collection: CharArray): CharArrayBuilder = CharArrayBuilder(collection)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: CharArrayBuilder,
        checkIndex: Boolean,
    ) {
        val element = decoder.decodeCharElement(descriptor, index)
        // Growing the buffer first keeps position within bounds; position then advances by one for
        // each decoded char.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }

    override fun empty(): CharArray = CharArray(0)

    /**
     * Only indices below size are written, so buffer slots past size are ignored.
     */
    override fun encodeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        for (i in 0 until size)
            encoder.encodeCharElement(descriptor, i, content[i])
    }
}
