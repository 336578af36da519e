/*
 * Base for kotlinx serializers of collections that decode into a mutable builder and then convert
 * it to the final collection. Subclasses supply how to create, size, iterate and finish builders
 * and how to read one element. decode drives them: it opens a structure, reads indexed elements
 * until the decoder reports done, closes the structure and calls build.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class CollectionSerializer<Element, Collection, Builder> : KSerializer<Collection> {

    abstract fun builderSize(builder: Builder): Int

    abstract fun collectionSize(collection: Collection): Int

    abstract fun createBuilder(): Builder

    abstract fun toBuilder(collection: Collection): Builder

    abstract fun iterator(collection: Collection): Iterator<Element>
    abstract fun build(builder: Builder): Collection

    /**
     * Reads the element at [index] from [decoder] and stores it in [builder].
     */
    abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean
    )

    override fun deserialize(decoder: Decoder): Collection = decode(decoder)

    fun decode(decoder: Decoder): Collection {
        val builder = createBuilder()
        // Elements already in a fresh builder shift every decoded index. An element at index 2
        // with a starting size of 1 is stored at position 3.
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The returned flag is ignored, so the loop below always asks the decoder for each element
        // index.
        compositeDecoder.decodeSequentially()
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            // checkIndex is passed as true for every element read here.
            readElement(compositeDecoder, startIndex + index, builder, true)
        }
        // endStructure closes what beginStructure opened and comes only after the last element has
        // been read.
        compositeDecoder.endStructure(descriptor)
        return build(builder)
    }
}
