/*
 * Buffers writes in memory in front of a Sink. Each write method checks that the sink is open,
 * appends to buffer, then emits only complete segments downstream, so a partial tail stays
 * buffered until flush or close. flush pushes all buffered bytes and flushes the sink. close does
 * the same once and then closes the sink. After close, every write and flush fails with an
 * IllegalStateException from check.
 */
package unnamed

import java.nio.ByteBuffer

class RealBufferedSink(val sink: Sink) : BufferedSink {

    override val buffer: Buffer = Buffer()

    var closed = false

    override fun writeDecimalLong(l: Long) = apply {
        check(!closed, { "closed" })
        buffer.writeDecimalLong(l)
        emitCompleteSegments()
    }

    override fun emitCompleteSegments() = apply {
        check(!closed, { "closed" })
        // For example, with two full segments plus a partial tail, only the bytes of the two
        // segments are written and the tail stays in the buffer.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
    }

    override fun writeUtf8(s: String) = apply {
        check(!closed, { "closed" })
        buffer.writeUtf8(s)
        emitCompleteSegments()
    }

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed, { "closed" })
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun writeHexadecimalLong(l: Long) = apply {
        check(!closed, { "closed" })
        buffer.writeHexadecimalUnsignedLong(l)
        emitCompleteSegments()
    }

    override fun timeout(): Timeout = sink.timeout()

    /**
     * Writes all buffered bytes, including a partial segment, before flushing the sink.
     */
    override fun flush() = sink.run {
        check(!closed) { "closed" }
        buffer.run { if (size > 0L) sink.write(buffer, size) }
        sink.flush()
    }

    override fun isOpen(): Boolean = !closed

    override fun close() {
        if (closed) {
            return
        }

        // The first failure is kept so the sink is still closed if the final write fails; a later
        // failure from close is dropped.
        var thrown: Throwable? = null
        try {
            buffer.run { if (size > 0) sink.write(buffer, size) }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) {
                thrown = e
            }
        }

        // Marked closed even when an exception is about to be rethrown, so a second close returns
        // at once.
        closed = true
        if (thrown != null) {
            throw thrown
        }
    }

    override fun toString(): String = "buffer(" + sink + ')'

    override fun write(source: ByteArray) = apply {
        check(!closed, { "closed" })
        buffer.writeRange(0, source.size, source)
        emitCompleteSegments()
    }

    override fun writeByte(i: Int) = apply {
        check(!closed, { "closed" })
        buffer.writeByte(i)
        emitCompleteSegments()
    }

    override fun writeInt(i: Int) = apply {
        check(!closed, { "closed" })
        buffer.writeInt(i)
        emitCompleteSegments()
    }

    override fun writeShort(i: Int) = apply {
        check(!closed, { "closed" })
        buffer.writeShort(i)
        emitCompleteSegments()
    }

    override fun writeRange(offset: Int, byteCount: Int, source: ByteArray) = apply {
        check(!closed, { "closed" })
        buffer.writeRange(offset, byteCount, source)
        emitCompleteSegments()
    }

    override fun writeByteString(byteString: ByteString) = apply {
        check(!closed, { "closed" })
        byteString.write(buffer)
        emitCompleteSegments()
    }

    /**
     * Returns the byte count the buffer reports reading from source.
     */
    override fun write(source: ByteBuffer): Int {
        check(!closed, { "closed" })
        val writeCount = buffer.write(source)
        emitCompleteSegments()
        return writeCount
    }

}
