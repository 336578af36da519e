/*
 * Stand-ins for the internal parts of kotlinx.serialization that its copies extend or name: a primitive's descriptor
 * (PrimitiveDescriptor, with the kinds as the copies name them), the descriptor of a list-like collection over one
 * element's descriptor (CollectionSerializer2, u72), the base of the primitive array serializers and their builders;
 * the composite encoder's types under StructureEncoder's names.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection

class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {
    override val elementsCount: Int get() = 0

    override fun getElementName(index: Int): String = noElements()

    override fun getElementIndex(name: String): Int = noElements()

    override fun isElementOptional(index: Int): Boolean = noElements()

    override fun getElementDescriptor(index: Int): SerialDescriptor = noElements()

    override fun getElementAnnotations(index: Int): List<Annotation> = noElements()

    override fun toString() = "PrimitiveDescriptor($serialName)"

    private fun noElements(): Nothing = error("Primitive descriptor $serialName does not have elements")
}

object PrimitiveKinds {
    val CharKind = PrimitiveKind.CHAR
}

object PrimitiveSerialKind {
    val FLOAT = PrimitiveKind.FLOAT
}

/** A list's descriptor: one element kind, whose elements are named by their index. */
abstract class CollectionSerializer2(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    override val elementsCount: Int get() = 1

    override fun getElementName(index: Int) = index.toString()

    override fun getElementIndex(name: String) =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int) = false

    override fun getElementAnnotations(index: Int) = emptyList<Annotation>()

    override fun getElementDescriptor(index: Int) = elementDescriptor

    override fun toString() = "$serialName($elementDescriptor)"
}

typealias u72 = CollectionSerializer2

abstract class PrimitiveArrayBuilder<A> {
    abstract val position: Int

    abstract fun build(): A
}

class CharArrayBuilder(array: CharArray) : PrimitiveArrayBuilder<CharArray>() {
    var buffer = array
    override var position = array.size

    fun ensureCapacity(requiredCapacity: Int = position + 1) {
        if (buffer.size < requiredCapacity) buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
    }

    override fun build() = buffer.copyOf(position)
}

/** An array of primitives, written as a list of its first size elements and read into a builder. */
abstract class PrimitiveArraySerializer<E, A, B : PrimitiveArrayBuilder<A>>(primitiveSerializer: KSerializer<E>) :
    CollectionSerializer<E, A, B>() {
    final override val descriptor: SerialDescriptor = PrimitiveArrayDescriptor(primitiveSerializer.descriptor)

    final override fun builderSize(builder: B) = builder.position

    final override fun createBuilder() = toBuilder(empty())

    final override fun build(builder: B) = builder.build()

    final override fun iterator(collection: A): Iterator<E> = error("A primitive array is written by encodeContent")

    abstract fun empty(): A

    abstract fun encodeContent(encoder: CompositeEncoder, content: A, size: Int)

    final override fun serialize(encoder: Encoder, value: A) {
        val size = collectionSize(value)
        encoder.encodeCollection(descriptor, size) { encodeContent(this, value, size) }
    }
}

typealias PrimitiveElementDescriptor = SerialDescriptor
typealias ElementSerializer<T> = SerializationStrategy<T>
