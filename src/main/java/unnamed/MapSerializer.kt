/*
 * Writes maps as a flat run of elements, each key directly followed by its value, and reads them
 * back into a mutable map builder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection

abstract class MapSerializer<Key, Value, Collection, Builder : MutableMap<Key, Value>>(
  val keySerializer: KSerializer<Key>,
  val valueSerializer: KSerializer<Value>,
) : CollectionSerializer<Map.Entry<Key, Value>, Collection, Builder>() {
  abstract override val descriptor: SerialDescriptor

  final override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
    val key = decoder.decodeSerializableElement(descriptor, index, keySerializer, null)
    // With checkIndex the decoder must report the slot right after the key; any other index fails
    // with IllegalArgumentException.
    val vIndex = if (checkIndex) {
      decoder.decodeElementIndex(descriptor).also {
        require(it == index + 1) {
          "Value must follow key in a map, index for key: $index, returned index for value: $it"
        }
      }
    } else {
      index + 1
    }
    // On a repeated key with a non-primitive value, the earlier value is passed in as the old
    // value so the decoder can merge into it; primitive values simply overwrite.
    val value: Value = if (!builder.containsKey(key) || valueSerializer.descriptor.kind is PrimitiveKind) {
      decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, null)
    } else {
      decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, builder.getValue(key))
    }
    builder[key] = value
  }

  final override fun serialize(encoder: Encoder, value: Collection) {
    val size = collectionSize(value)
    // Example: {a=1, b=2} is written as a at 0, 1 at 1, b at 2, 2 at 3.
    encoder.encodeCollection(descriptor, size) {
      var index = 0
      iterator(value).forEach { (k, v) ->
        encodeSerializableElement(descriptor, index++, keySerializer, k)
        encodeSerializableElement(descriptor, index++, valueSerializer, v)
      }
    }
  }
}
