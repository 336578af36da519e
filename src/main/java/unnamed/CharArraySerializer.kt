package unnamed

object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(CharSerializer) {
    override fun CharArray.collectionSize(): Int = size
    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: CharArrayBuilder,
        checkIndex: Boolean,
    ) {
        val element = decoder.decodeCharElement(descriptor, index)
        // Grows the buffer before writing, so position stays in bounds.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }

    override fun empty(): CharArray = CharArray(0)

    override fun encodeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        // Writes only the first size chars, since content may be longer than that.
        for (i in 0 until size)
            encoder.encodeCharElement(descriptor, i, content[i])
    }
}
