package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Writes the elements of a structure, each addressed by the structure's descriptor and the
 * element's index.
 */
public interface StructureEncoder {
    /**
     * Returns whether default values of the elements of [descriptor] should be encoded.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    /**
     * Encodes [Boolean] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    /**
     * Encodes [Byte] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeByteElement(descriptor: PrimitiveElementDescriptor, index: Int, value: Byte)

    /**
     * Encodes [Short] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    /**
     * Encodes [Int] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    /**
     * Encodes [Long] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    /**
     * Encodes [Float] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    /**
     * Encodes [Double] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    /**
     * Encodes [Char] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeCharElement(descriptor: PrimitiveElementDescriptor, index: Int, value: Char)

    /**
     * Encodes [String] primitive for inner structure element, located in [descriptor] at index [index].
     */
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * Encodes [value] with [serializer] as the element located in [descriptor] at index [index].
     */
    public fun <T> encodeTypedSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: ElementSerializer<in T>,
        value: T
    )

    /**
     * Encodes [value] with an untyped [serializer] as the element located in [descriptor] at index [index].
     */

    public fun encodeSerializableElementUntyped(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    )

    /**
     * Marks the end of the structure described by [descriptor].
     */
    public fun endStructure(descriptor: SerialDescriptor)
}
