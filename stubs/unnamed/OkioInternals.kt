/*
 * Stand-ins for the parts of okio that its copies (Source, AsyncTimeoutSource, InflaterSource, RealBufferedSink,
 * SegmentedByteString, Base64Tables) and okhttp's FormBody name: the segmented buffer and its segments, the sink and
 * source interfaces, a buffered source, byte strings, timeouts (`sj` is the asynchronous timeout), and the range
 * checks. The served okio keeps these members package-private, so the copies can't use it.
 */
package unnamed

import java.io.Closeable
import java.io.EOFException
import java.io.Flushable
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.security.MessageDigest
import java.util.Base64

/** A run of bytes in [data] from [pos] to [limit]; a segment made over another's array is shared, not owned. */
class Segment(@JvmField val data: ByteArray, @JvmField var pos: Int, @JvmField var limit: Int) {
    @JvmField var owner = false
    @JvmField var next: Segment? = null
    @JvmField var prev: Segment? = null

    constructor() : this(ByteArray(SIZE), 0, 0) {
        owner = true
    }

    /** Unlinks this segment and returns the one after it, or null if it was the only one. */
    fun pop(): Segment? {
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /** Links [segment] after this one and returns it. */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    companion object {
        const val SIZE = 8192
    }
}

object SegmentPool {
    fun take(): Segment = Segment()

    /** Takes back an unlinked segment; nothing is pooled. */
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
    }
}

/** Bytes held in a circular list of segments, written at the tail and read from the head. */
class Buffer {
    @JvmField var head: Segment? = null
    @JvmField var size: Long = 0L

    val byteCount: Long get() = size

    /** The tail segment, or a new one, with room for [minimumCapacity] bytes. */
    fun writableSegment(minimumCapacity: Int): Segment {
        val first = head
        if (first == null) {
            val segment = SegmentPool.take()
            segment.next = segment
            segment.prev = segment
            head = segment
            return segment
        }
        val tail = first.prev!!
        return if (tail.limit + minimumCapacity > Segment.SIZE || !tail.owner) tail.push(SegmentPool.take()) else tail
    }

    fun writeRange(offset: Int, byteCount: Int, source: ByteArray): Buffer {
        var from = offset
        val end = offset + byteCount
        while (from < end) {
            val tail = writableSegment(1)
            val count = minOf(end - from, Segment.SIZE - tail.limit)
            source.copyInto(tail.data, tail.limit, from, from + count)
            from += count
            tail.limit += count
        }
        size += byteCount
        return this
    }

    fun writeByte(b: Int): Buffer = writeRange(0, 1, byteArrayOf(b.toByte()))

    fun writeShort(s: Int): Buffer = writeRange(0, 2, byteArrayOf((s ushr 8).toByte(), s.toByte()))

    fun writeInt(i: Int): Buffer = writeRange(0, 4, ByteBuffer.allocate(4).putInt(i).array())

    fun writeUtf8(s: String): Buffer = Charsets.UTF_8.encode(s).let { writeRange(0, it.remaining(), ByteArray(it.remaining()).also(it::get)) }

    fun writeDecimalLong(v: Long): Buffer = writeUtf8(v.toString())

    fun writeHexadecimalUnsignedLong(v: Long): Buffer = writeUtf8(java.lang.Long.toHexString(v))

    fun write(source: ByteBuffer): Int {
        val bytes = ByteArray(source.remaining())
        source.get(bytes)
        writeRange(0, bytes.size, bytes)
        return bytes.size
    }

    /** Moves [byteCount] bytes from the head of [source] to the tail of this buffer. */
    fun write(source: Buffer, byteCount: Long) {
        val bytes = source.readByteArray(byteCount)
        writeRange(0, bytes.size, bytes)
    }

    /** The bytes in segments that are full or not writable: what a buffered sink may pass on now. */
    fun completeSegmentByteCount(): Long {
        var result = size
        if (result == 0L) return 0L
        val tail = head!!.prev!!
        if (tail.limit < Segment.SIZE && tail.owner) result -= (tail.limit - tail.pos).toLong()
        return result
    }

    fun readByteArray(byteCount: Long): ByteArray {
        if (byteCount > size) throw EOFException()
        val result = ByteArray(byteCount.toInt())
        var offset = 0
        while (offset < result.size) {
            val segment = head!!
            val count = minOf(result.size - offset, segment.limit - segment.pos)
            segment.data.copyInto(result, offset, segment.pos, segment.pos + count)
            offset += count
            consume(segment, count)
        }
        return result
    }

    fun skip(byteCount: Long) {
        var left = byteCount
        while (left > 0) {
            val segment = head ?: throw EOFException()
            val count = minOf(left, (segment.limit - segment.pos).toLong()).toInt()
            consume(segment, count)
            left -= count
        }
    }

    fun clear() = skip(size)

    private fun consume(segment: Segment, count: Int) {
        segment.pos += count
        size -= count
        if (segment.pos == segment.limit) {
            head = segment.pop()
            SegmentPool.recycle(segment)
        }
    }
}

/** A timeout in nanoseconds; 0 means none. */
open class Timeout {
    @JvmField var timeoutNanos = 0L
}

/**
 * The asynchronous timeout: [h] enters a call, [k] leaves it and [j] leaves it with a failure; a call that outlasted
 * the timeout ends in an InterruptedIOException.
 */
open class sj : Timeout() {
    private var enteredAt = 0L

    fun h() {
        enteredAt = System.nanoTime()
    }

    private fun timedOut(): Boolean = timeoutNanos != 0L && System.nanoTime() - enteredAt > timeoutNanos

    fun k(completed: Boolean) {
        if (timedOut() && completed) throw InterruptedIOException("timeout")
    }

    fun j(cause: IOException): IOException =
        if (timedOut()) InterruptedIOException("timeout").apply { initCause(cause) } else cause
}

typealias rs3 = sj

interface Sink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)

    fun timeout(): Timeout
}

interface BufferedSink : Sink, WritableByteChannel {
    val buffer: Buffer

    fun emitCompleteSegments(): BufferedSink

    fun writeUtf8(s: String): BufferedSink

    fun writeDecimalLong(l: Long): BufferedSink

    fun writeHexadecimalLong(l: Long): BufferedSink

    fun write(source: ByteArray): BufferedSink

    fun writeByte(i: Int): BufferedSink

    fun writeInt(i: Int): BufferedSink

    fun writeShort(i: Int): BufferedSink

    fun writeRange(offset: Int, byteCount: Int, source: ByteArray): BufferedSink

    fun writeByteString(byteString: ByteString): BufferedSink
}

interface BufferedSource : Source {
    val buffer: Buffer

    fun exhausted(): Boolean

    fun skip(byteCount: Long)
}

/** Reads [source] through a buffer of its own. */
class RealBufferedSource(private val source: Source) : BufferedSource {
    override val buffer = Buffer()
    private var closed = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }
        if (buffer.size == 0L && source.read(buffer, Segment.SIZE.toLong()) == -1L) return -1L
        val count = minOf(byteCount, buffer.size)
        sink.write(buffer, count)
        return count
    }

    override fun exhausted(): Boolean = buffer.size == 0L && source.read(buffer, Segment.SIZE.toLong()) == -1L

    override fun skip(byteCount: Long) {
        var left = byteCount
        while (left > 0) {
            if (buffer.size == 0L && source.read(buffer, Segment.SIZE.toLong()) == -1L) throw EOFException()
            val count = minOf(left, buffer.size)
            buffer.skip(count)
            left -= count
        }
    }

    override fun timeout(): Timeout = source.timeout()

    override fun close() {
        if (closed) return
        closed = true
        source.close()
        buffer.clear()
    }
}

/** An immutable run of bytes. */
open class ByteString(@JvmField val data: ByteArray) {
    @Transient @JvmField var hashCode = 0

    open fun base64(): String = Base64.getEncoder().encodeToString(data)

    open fun hex(): String = data.joinToString("") { "%02x".format(it) }

    open fun hash(algorithm: String): ByteString = ByteString(MessageDigest.getInstance(algorithm).digest(data))

    open fun getSize(): Int = data.size

    open fun toAsciiLowercase(): ByteString = ByteString(ByteArray(data.size) { i ->
        data[i].let { if (it in 'A'.code.toByte()..'Z'.code.toByte()) (it + 32).toByte() else it }
    })

    open fun write(buffer: Buffer) {
        buffer.writeRange(0, data.size, data)
    }

    open fun internalGet(pos: Int): Byte = data[pos]

    open fun internalArray(): ByteArray = data

    /** Whether the first [byteCount] bytes of this and [other] are the same. */
    open fun rangeEquals(other: ByteString, byteCount: Int): Boolean =
        other.rangeEquals(0, 0, byteCount, internalArray())

    /** Whether [byteCount] bytes of this from [offset] equal those of [other] from [otherOffset]. */
    open fun rangeEquals(offset: Int, otherOffset: Int, byteCount: Int, other: ByteArray): Boolean =
        offset >= 0 && offset <= data.size - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount &&
            OkioUtil.arrayRangeEquals(data, offset, otherOffset, other, byteCount)

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.getSize() == data.size && other.rangeEquals(0, 0, data.size, data)

    override fun hashCode(): Int {
        if (hashCode == 0) hashCode = data.contentHashCode()
        return hashCode
    }

    override fun toString(): String = if (data.isEmpty()) "[size=0]" else "[size=${data.size} hex=${hex()}]"

    companion object {
        @JvmField val EMPTY = ByteString(ByteArray(0))

        @JvmStatic fun fromUtf8(s: String) = ByteString(s.toByteArray(Charsets.UTF_8))
    }
}

object OkioUtil {
    /** Throws ArrayIndexOutOfBoundsException unless [offset] and [byteCount] lie within [size]. */
    @JvmStatic fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    @JvmStatic fun arrayRangeEquals(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean =
        (0 until byteCount).all { a[it + aOffset] == b[it + bOffset] }
}
