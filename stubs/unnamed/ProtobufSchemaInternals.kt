/*
 * Stand-ins for the parts of protobuf-lite's runtime that its copies (GeneratedMessageSchema, ProtoMessage2,
 * GeneratedInfoFactory, ProtobufSchemas, RowList, IntArrayList) name: the schema and its extension and unknown-field
 * schemas, the extension field set, lazy fields, the wire readers and writers, the array decoders, the unknown-field set,
 * the base of generated messages and its extensions, message info, and the list supports.
 */
package unnamed

import java.util.TreeMap

/** Reads, writes, compares and merges messages of type [T]. */
interface MessageSchema<T> {
    /** A message type's descriptor. */
    interface Descriptor

    fun newInstance(): T

    fun equals(a: T, b: T): Boolean

    fun hashCode(message: T): Int

    fun mergeFrom(message: T, other: T)

    fun getSerializedSize(message: T): Int

    fun writeTo(message: T, writer: MessageWriter)

    fun makeImmutable(message: T)

    fun isInitialized(message: T): Boolean

    fun mergeFromReader(message: T, reader: MessageReader, registry: ExtensionRegistry)

    fun mergeFromBytes(message: T, data: ByteArray, position: Int, limit: Int, registers: ArrayDecoders.Registers)
}

/** The extensions of messages: where a message keeps them, and how they are found and parsed. */
abstract class ExtensionSchema<T : FieldSet.FieldDescriptor<T>> {
    abstract fun hasExtensions(defaultInstance: ProtoMessage2): Boolean

    abstract fun getExtensions(message: Any?): FieldSet<T>

    abstract fun getMutableExtensions(message: Any?): FieldSet<T>

    abstract fun findExtension(registry: ExtensionRegistry?, defaultInstance: ProtoMessage2, number: Int): GeneratedMessage.GeneratedExtension?

    abstract fun parseMessageSetItem(extension: GeneratedMessage.GeneratedExtension)

    abstract fun parseBufferedItem(extension: GeneratedMessage.GeneratedExtension)

    abstract fun makeImmutable(message: Any?)
}

/** The unknown fields of messages ([UT]) and their builders ([UB]). */
abstract class UnknownFieldSchema<UT, UB> {
    abstract fun getFromMessage(message: Any?): UT

    abstract fun setToMessage(message: Any?, fields: UT)

    abstract fun merge(fields: UT, other: UT): UT

    abstract fun getSerializedSizeAsMessageSet(fields: UT): Int

    abstract fun writeAsMessageSetTo(fields: UT, writer: MessageWriter)

    abstract fun makeImmutable(message: Any?)

    abstract fun getBuilder(message: Any?): UB

    abstract fun setBuilder(message: Any?, builder: UB)

    abstract fun mergeOneField(builder: UB, reader: MessageReader): Boolean

    abstract fun addLengthDelimited(builder: UB, number: Int, value: Bytes)
}

enum class JavaType { INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE }

/** Extension values by field, sorted by number; the first 16 are the map's array entries, the rest overflow. */
class FieldSet<T : FieldSet.FieldDescriptor<T>> : Cloneable, Iterable<Map.Entry<T, Any?>> {
    interface FieldDescriptor<T> : Comparable<T> {
        fun getNumber(): Int

        fun getJavaType(): JavaType

        fun isRepeated(): Boolean

        fun isPacked(): Boolean
    }

    class FieldMap<T : FieldDescriptor<T>> : TreeMap<T, Any?>() {
        fun getNumArrayEntries() = minOf(size, 16)

        fun getArrayEntryAt(index: Int): Map.Entry<T, Any?> = entries.elementAt(index)

        fun getOverflowEntries(): Iterable<Map.Entry<T, Any?>> = entries.drop(16)
    }

    @JvmField var fields = FieldMap<T>()
    @JvmField var isImmutable = false

    override fun iterator(): Iterator<Map.Entry<T, Any?>> = fields.entries.iterator()

    /** Whether every message value is set. */
    fun isInitialized() = fields.all { it.key.getJavaType() != JavaType.MESSAGE || it.value != null }

    fun mergeFrom(other: FieldSet<T>) {
        check(!isImmutable)
        fields.putAll(other.fields)
    }

    public override fun clone(): FieldSet<T> = FieldSet<T>().also { it.fields.putAll(fields) }

    companion object {
        /** The size of an extension written as a MessageSet item: group tags, type id, and the payload. */
        @JvmStatic fun getMessageSetSerializedSize(entry: Map.Entry<*, *>): Int {
            val number = (entry.key as FieldDescriptor<*>).getNumber()
            val length = when (val value = entry.value) {
                is LazyField -> value.toByteString().size()
                is ProtoBytes -> value.size()
                is ProtoMessage2 -> value.toByteArray().size
                else -> throw IllegalArgumentException("not a message: $value")
            }
            return 2 + 1 + ArrayDecoders.varintSize(number) + 1 + ArrayDecoders.varintSize(length) + length
        }
    }
}

/** A message value kept as its bytes until it is read. */
class LazyField(private val bytes: Bytes) {
    fun toByteString() = bytes

    class LazyEntry<K>(@JvmField val entry: Map.Entry<K, LazyField>) : Map.Entry<K, Any?> {
        override val key: K get() = entry.key
        override val value: Any? get() = entry.value.toByteString()
    }
}

interface MessageWriter {
    /** Writes [value] as a MessageSet item of type id [number]. */
    fun writeMessageSetItem(number: Int, value: Any?)
}

/** Reads a message field by field; the field number is Integer.MAX_VALUE at the end. */
interface MessageReader {
    fun getFieldNumber(): Int

    fun getTag(): Int

    fun skipField(): Boolean

    fun readUInt32(): Int

    fun readBytes(): Bytes
}

/** Decodes wire-format values from an array, each returning the position after the value and leaving it in registers. */
object ArrayDecoders {
    class Registers(@JvmField val extensionRegistry: ExtensionRegistry?) {
        @JvmField var intValue = 0
        @JvmField var longValue = 0L
        @JvmField var objectValue: Any? = null
    }

    @JvmStatic fun varintSize(value: Int): Int = if (value < 0) 10 else (32 - Integer.numberOfLeadingZeros(value) + 6) / 7 + if (value == 0) 1 else 0

    @JvmStatic fun decodeVarint64(data: ByteArray, position: Int, registers: Registers): Int {
        var pos = position
        var result = 0L
        var shift = 0
        while (true) {
            if (shift >= 64 || pos >= data.size) throw ProtoParseException("CodedInputStream encountered a malformed varint.")
            val b = data[pos++].toInt()
            result = result or ((b and 0x7f).toLong() shl shift)
            if (b >= 0) break
            shift += 7
        }
        registers.longValue = result
        return pos
    }

    @JvmStatic fun decodeVarint32(data: ByteArray, position: Int, registers: Registers): Int =
        decodeVarint64(data, position, registers).also { registers.intValue = registers.longValue.toInt() }

    @JvmStatic fun decodeBytes(data: ByteArray, position: Int, registers: Registers): Int {
        val pos = decodeVarint32(data, position, registers)
        val length = registers.intValue
        if (length < 0 || pos + length > data.size) throw ProtoParseException.parseFailure()
        registers.objectValue = ProtoBytes.copyFrom(pos, length, data)
        return pos + length
    }

    /** Skips the value of [tag]; a group is skipped to its end tag. */
    @JvmStatic fun skipField(tag: Int, data: ByteArray, position: Int, limit: Int, registers: Registers): Int {
        return when (tag and 7) {
            0 -> decodeVarint64(data, position, registers)
            1 -> position + 8
            2 -> decodeVarint32(data, position, registers) + registers.intValue
            5 -> position + 4
            3 -> {
                var pos = position
                while (pos < limit) {
                    pos = decodeVarint32(data, pos, registers)
                    val inner = registers.intValue
                    if (inner == (tag and 7.inv()) or 4) return pos
                    pos = skipField(inner, data, pos, limit, registers)
                }
                throw ProtoParseException.parseFailure()
            }
            else -> throw InvalidWireTypeException()
        }
    }

    /** Reads the value of [tag] into [fields] as an unknown field. */
    @JvmStatic fun decodeUnknownField(tag: Int, data: ByteArray, position: Int, limit: Int, fields: UnknownFieldSet, registers: Registers): Int {
        val end = skipField(tag, data, position, limit, registers)
        fields.storeField(tag, when (tag and 7) {
            0 -> registers.longValue
            2 -> ProtoBytes.copyFrom(end - registers.intValue, registers.intValue, data)
            else -> ProtoBytes.copyFrom(position, end - position, data)
        })
        return end
    }
}

/** The fields that a message did not know, by tag, in the order they came. */
class UnknownFieldSet {
    private val tags = ArrayList<Int>()
    private val values = ArrayList<Any?>()

    fun storeField(tag: Int, value: Any?) {
        check(this !== DEFAULT_INSTANCE) { "the shared empty set is not written to" }
        tags.add(tag)
        values.add(value)
    }

    override fun equals(other: Any?) = other is UnknownFieldSet && other.tags == tags && other.values == values

    override fun hashCode() = tags.hashCode() * 31 + values.hashCode()

    companion object {
        @JvmField val DEFAULT_INSTANCE = UnknownFieldSet()
    }
}

/** The base of generated messages: their unknown fields; an extendable message also holds its extensions. */
abstract class GeneratedMessage {
    @JvmField var unknownFields = UnknownFieldSet.DEFAULT_INSTANCE

    abstract class ExtendableMessage : GeneratedMessage() {
        @JvmField var extensions = FieldSet<Nothing>()
    }

    /** An extension: the field number that it has in the message it extends. */
    class GeneratedExtension(@JvmField val number: Int)
}

/** The schemas of message classes. */
object SchemaRegistry

object SchemaUtil {
    /** The full runtime's message class, when it is on the class path. */
    @JvmField val GENERATED_MESSAGE_CLASS: Class<*>? = runCatching { Class.forName("com.google.protobuf.GeneratedMessageV3") }.getOrNull()

    @JvmStatic fun <T : FieldSet.FieldDescriptor<T>> mergeExtensions(schema: ExtensionSchema<T>, message: Any?, other: Any?) {
        val extensions = schema.getExtensions(other)
        if (extensions.fields.isNotEmpty()) schema.getMutableExtensions(message).mergeFrom(extensions)
    }
}

/** A message that can make a builder of its type. */
interface MessageBase {
    fun newBuilderForType(): Builder

    interface Builder {
        fun buildPartial(): MessageBase
    }
}

object BuilderFactory {
    interface Builder
}

interface MessageSource

/** A message type's field layout (its message info). */
interface MessageLayout

interface MessageInfoProvider {
    fun isSupported(messageType: Class<*>): Boolean

    fun messageInfoFor(messageType: Class<*>): MessageLayout
}

/** Makes a new, empty message like a default instance. */
interface NewInstanceProvider {
    fun newInstance(defaultInstance: Any): Any
}

class LiteInstanceProvider : NewInstanceProvider {
    override fun newInstance(defaultInstance: Any): Any =
        (defaultInstance as LiteMessage<*, *>).dynamicMethod(LiteMessage.Method.NEW_MUTABLE_INSTANCE)
}

interface RowListListener

interface RowSchema

interface RowEntry

object MessageSupport {
    @JvmField val CHARSET = Charsets.UTF_8

    /** A list that can copy itself with room for more elements. */
    interface CopyableList {
        fun copyWithCapacity(capacity: Int): CopyableList
    }
}

interface PrimitiveCollection : MessageSupport.CopyableList

object Arithmetic {
    /** `value * multiplier / divisor + addend`, as a list grows its array. */
    @JvmStatic fun mulDivAdd(value: Int, multiplier: Int, divisor: Int, addend: Int) = value * multiplier / divisor + addend
}
