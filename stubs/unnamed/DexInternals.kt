/*
 * Stand-ins for the parts of a dex-file reader (dexlib2-like) that its copies (DexFileReader, DexMethod, StringIdList,
 * StringTable, the instruction and encoded-value classes) name: the header's version checks, map items, a cursor that
 * reads ULEB128 and sized values, the id items that no copy holds, instructions and their opcodes, encoded values.
 */
package unnamed

import java.util.AbstractList

/** A dex format version, and the API level it came with (-1 when not known). */
class DexVersion(@JvmField val version: Int, @JvmField val apiLevel: Int) {
    companion object {
        private val KNOWN = intArrayOf(35, 37, 38, 39, 40, 41)

        /** The given header version if this reader knows it, else -1. */
        @JvmStatic fun getDexVersion(headerVersion: Int): Int = if (headerVersion in KNOWN) headerVersion else -1
    }
}

/** Reads the magic `dex\n` + three digits + `\0` at [offset] and returns the version it names; anything else fails. */
object DexMagicReader {
    @JvmStatic fun findHeaderOffset(offset: Int, data: ByteArray): Int =
        DexHeaderSearch.findHeaderOffset(offset, data).also {
            if (it < 0 || data[offset + 7].toInt() != 0) throw DexFileReader.DexException("Not a valid dex magic value")
        }
}

/** Reads the version digits after a `dex\n` prefix at [offset], or -1 when there is none. */
object DexHeaderSearch {
    @JvmStatic fun findHeaderOffset(offset: Int, data: ByteArray): Int {
        if (data.size < offset + 8 || String(data, offset, 4, Charsets.US_ASCII) != "dex\n") return -1
        return String(data, offset + 4, 3, Charsets.US_ASCII).toIntOrNull() ?: -1
    }
}

/** One entry of the dex map list: type (ushort) at +0, count at +4, data offset at +8. */
class MapItem(@JvmField val reader: DexFileReader, @JvmField val offset: Int)

/** The [size] entries of the map list, 12 bytes each after its 4-byte count. */
class MapItemList(private val reader: DexFileReader, private val count: Int) : AbstractList<MapItem>() {
    override fun get(index: Int) = MapItem(reader, reader.mapOffset + 4 + index * 12)

    override val size: Int get() = count
}

/** A read position in a [BufferReader]: ULEB128 values and unsigned values of a given byte count. */
class BufferCursor(private val reader: BufferReader, @JvmField var position: Int) {
    private fun byteAt(i: Int): Int = (reader.data as ByteArray)[reader.position + i].toInt() and 0xff

    /** An unsigned LEB128 value; unless [large], one that doesn't fit 31 bits fails. */
    fun readUleb128(large: Boolean): Int {
        var result = 0
        var shift = 0
        while (true) {
            val b = byteAt(position++)
            result = result or ((b and 0x7f) shl shift)
            if (b and 0x80 == 0) break
            shift += 7
            if (shift > 28) throw ReadException(null, "Invalid uleb128 integer encountered at offset 0x%x", position)
        }
        if (!large && result < 0) throw ReadException(null, "Encountered valid uleb128 that is out of range at offset 0x%x", position)
        return result
    }

    fun readInt(large: Boolean): Int = readUleb128(large)

    fun readIndex(large: Boolean): Int = readUleb128(large)

    /** An unsigned little-endian value of [byteCount] bytes (1 to 4). */
    fun readIndex(byteCount: Int): Int {
        var result = 0
        for (i in 0 until byteCount) result = result or (byteAt(position++) shl (8 * i))
        if (result < 0) throw ReadException(null, "Encountered valid sized uint that is out of range at offset 0x%x", position)
        return result
    }

    fun readInt(byteCount: Int): Int = readIndex(byteCount)
}

/** Modified UTF-8 decoding's shared state and errors. */
object Mutf8 {
    @JvmField val charBuffer = ThreadLocal<CharArray>()

    @JvmStatic fun reportInvalidByte(value: Int, position: Int) {
        throw ReadException(null, "Invalid modified UTF-8 byte 0x%x at offset 0x%x", value, position)
    }
}

/** A class_def item at [offset]: its class type index is the uint at +0. */
class ClassDefItem(@JvmField val reader: DexFileReader, @JvmField val offset: Int) {
    fun getType(): String = reader.typeIds[reader.header.readUnsignedIntLE(offset)]
}

/** A call_site_id or method_handle item, by index. */
class CallSiteItem(@JvmField val reader: DexFileReader, @JvmField val index: Int)

class MethodHandleItem(@JvmField val reader: DexFileReader, @JvmField val index: Int)

/** A method's implementation: its method and the offset of its code item. */
interface ParentEntry

class ClassData(@JvmField val reader: DexFileReader, @JvmField val method: StringTable, @JvmField val codeOffset: Int) : ParentEntry

/** A method reference: name, defining class, return and parameter types. */
abstract class MethodReference {
    abstract fun getName(): String

    abstract fun getDefiningClass(): String

    abstract fun getReturnType(): String

    abstract fun getParameterTypes(): List<String>

    override fun toString() = "${getDefiningClass()}->${getName()}(${getParameterTypes().joinToString("")})${getReturnType()}"
}

/** A method of a class: name, parameter types, the type it returns, its defining class and implementation. */
interface DexStringEntry {
    fun getName(): String

    fun getValues(): List<String>

    fun getStringValue(): String

    fun getType(): String

    fun getParent(): ParentEntry?
}

abstract class BaseEntry

/** A method prototype: parameter types and return type. */
abstract class StringListSource {
    abstract fun getStrings(): List<String>

    abstract fun getStringField(): String
}

/** A field reference: name, type and declaring type. */
abstract class TypeReaderBase {
    abstract fun getName(): String

    abstract fun getType(): String

    abstract fun getDeclaringType(): String
}

/** Reports each offset of a section that a reader passes. */
object SectionData {
    fun interface IntListener {
        fun onValue(value: Int)
    }
}

/** The opcodes that the copies make instructions of, with their size in 16-bit code units (-1: variable). */
enum class Opcode(@JvmField val codeUnits: Int) {
    NOP(1), PACKED_SWITCH_PAYLOAD(-1)
}

/** An instruction of [opcode] that starts at [instructionStart] in the dex data. */
open class DataNode(@JvmField val dexFile: DexFileReader, @JvmField val opcode: Opcode, @JvmField val instructionStart: Int) {
    open fun size(): Int = opcode.codeUnits
}

/** Marks an instruction that an instruction list holds. */
interface ItemHost

/** An encoded value: its value type (0x04 int, 0x16 method handle, 0x17 string, 0x18 type, ...), ordered by type. */
interface ReadableValue : Comparable<Any?> {
    fun getType(): Int
}

/** A byte value (type 0x00), as lib-unknown's ByteComparable implements it. */
interface ByteValue2 : ReadableValue {
    fun getValue(): Byte
}

/** A method handle value. */
interface RangeComparable : ReadableValue {
    fun getValue(): RangeValue
}

/** The state that a value source returns. */
interface ValueState

/** A type value: the descriptor of the type. */
abstract class ValueNode : ValueProvider4 {
    override fun getType(): Int = 0x18

    override fun compareTo(other: Any?): Int {
        val value = other as ReadableValue
        val order = Integer.compare(getType(), value.getType())
        return if (order != 0) order else getValue().compareTo((value as ValueProvider4).getValue())
    }

    override fun equals(other: Any?) = other is ValueNode && getValue() == other.getValue()

    override fun hashCode() = getValue().hashCode()
}

/** The method_handle item at [index]: its kind (ushort at +0) and field or method id (ushort at +4). */
class RangeValue(@JvmField val owner: DexFileReader, @JvmField val index: Int) : Comparable<RangeValue> {
    private val offset get() = owner.methodHandles.offsetOf(index)
    val kind: Int get() = owner.data.peekUnsignedShort(offset)
    val memberIndex: Int get() = owner.data.peekUnsignedShort(offset + 4)

    override fun compareTo(other: RangeValue): Int =
        compareValuesBy(this, other, RangeValue::kind, RangeValue::memberIndex)

    override fun equals(other: Any?) = other is RangeValue && kind == other.kind && memberIndex == other.memberIndex

    override fun hashCode() = kind * 31 + memberIndex
}

/** An annotation element: a name and an encoded value. */
abstract class AbstractNamedValue {
    abstract fun getName(): String

    abstract fun getValue(): ReadableValue

    override fun equals(other: Any?) = other is AbstractNamedValue && getName() == other.getName() && getValue() == other.getValue()

    override fun hashCode() = getName().hashCode() * 31 + getValue().hashCode()
}

object Values {
    /** Reads one encoded_value: a byte of value type (low 5 bits) and argument (high 3), then its data. */
    @JvmStatic fun readValue(dexFile: DexFileReader, reader: BufferCursor): ReadableValue {
        val header = reader.readIndex(1)
        val arg = header ushr 5
        return when (val type = header and 0x1f) {
            0x04 -> IntValue(reader.readIndex(arg + 1).let { it shl (8 * (3 - arg)) shr (8 * (3 - arg)) })
            0x16 -> RangeKey(dexFile, reader, arg)
            0x17 -> StringValue(dexFile.stringIds[reader.readIndex(arg + 1)])
            0x18 -> CursorStringColumn(dexFile, reader, arg)
            else -> throw DexFileReader.DexException("Invalid encoded_value type: 0x%x".format(type))
        }
    }

    private class IntValue(private val value: Int) : HasValue {
        override fun getValue() = value
        override fun getType() = 0x04
        override fun compareTo(other: Any?): Int = Integer.compare(getType(), (other as ReadableValue).getType())
            .let { if (it != 0) it else Integer.compare(value, (other as HasValue).getValue()) }
        override fun equals(other: Any?) = other is HasValue && other.getValue() == value
        override fun hashCode() = value
    }

    private class StringValue(private val value: String) : ValueProvider4 {
        override fun getValue() = value
        override fun getType() = 0x17
        override fun compareTo(other: Any?): Int = Integer.compare(getType(), (other as ReadableValue).getType())
            .let { if (it != 0) it else value.compareTo((other as ValueProvider4).getValue()) }
        override fun equals(other: Any?) = other is ValueProvider4 && other.getType() == 0x17 && other.getValue() == value
        override fun hashCode() = value.hashCode()
    }
}

/** Iterates the [count] ULEB128 values that follow [offset] in [source]. */
class IndexedRangeIterator(set: IndexedRangeSet<*>, source: BufferReader, offset: Int, private val count: Int) : Iterator<Any?> {
    private val cursor = BufferCursor(source, offset)
    private var index = 0

    override fun hasNext() = index < count

    override fun next(): Any? {
        if (index >= count) throw NoSuchElementException()
        index++
        return cursor.readUleb128(false)
    }
}
