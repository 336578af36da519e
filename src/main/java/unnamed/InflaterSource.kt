package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Inflates compressed bytes read through source and writes them into a sink Buffer.
 */
class InflaterSource(source: RealBufferedSource, private val inflater: Inflater) : Source {
    private val source: BufferedSource = source
    private var closed: Boolean = false

    /**
     * Number of bytes of the source's buffer currently handed to the inflater.
     */
    private var pendingBytes: Int = 0

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")
        check(!closed) { "closed" }
        // Returns 0 for a zero count without touching the source or the inflater.
        if (byteCount == 0L) return 0

        while (true) {
            val sourceExhausted = refill()

            try {
                val tail = sink.writableSegment(1)
                // Inflates at most byteCount and at most 8192 - tail.limit bytes. For example,
                // limit 8000 gives 192.
                val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
                val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
                if (bytesInflated > 0) {
                    tail.limit += bytesInflated
                    sink.size += bytesInflated.toLong()
                    return bytesInflated.toLong()
                }
                // Stream end or a dictionary request ends reading. Only consumed input is skipped,
                // and the rest stays in source.
                if (inflater.finished() || inflater.needsDictionary()) {
                    releaseBytesAfterInflate()
                    // An untouched tail segment is unlinked from the sink and recycled.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop()
                        SegmentPool.recycle(tail)
                    }
                    return -1L
                }
                // Nothing was inflated and no more input can come, so the stream is truncated.
                if (sourceExhausted) throw EOFException("source exhausted prematurely")
            } catch (e: DataFormatException) {
                throw IOException(e)
            }

        }
    }

    @Throws(IOException::class)
    fun refill(): Boolean {
        // If the inflater still has input, return now.
        if (!inflater.needsInput()) return false

        // Release consumed bytes from the buffer.
        releaseBytesAfterInflate()
        // Once fed input is fully consumed, none of it may remain unconsumed.
        check(inflater.remaining == 0) { "?" }

        // Nothing is left to hand to the inflater once the source is exhausted.
        if (source.exhausted()) return true

        // Assign buffer bytes from the head segment to the inflater.
        val head = source.buffer.head!!
        // Feeds only the head segment, without copying. The source buffer must stay unskipped
        // until release.
        pendingBytes = head.limit - head.pos
        inflater.setInput(head.data, head.pos, pendingBytes)
        return false
    }

    /**
     * Releases bytes from the source's buffer once the inflater has consumed them.
     */
    @Throws(IOException::class)
    private fun releaseBytesAfterInflate() {
        if (pendingBytes == 0) return
        // For example, 100 pending with 30 remaining skips 70 and leaves pendingBytes at 30.
        val toRelease = pendingBytes - inflater.remaining

        pendingBytes -= toRelease
        source.skip(toRelease.toLong())
    }

    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        // A second close does nothing. The inflater is ended before the source is closed.
        if (closed) return

        inflater.end()
        closed = true
        source.close()
    }
}
