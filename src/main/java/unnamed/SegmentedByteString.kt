/*
 * Byte string whose bytes are spread over several arrays and described by a directory. The first
 * segments.size entries hold each segment's cumulative end offset in the logical string. The next
 * segments.size entries hold where that segment starts inside its own array. Every operation walks
 * the segments in order, taking each byte count as the difference between consecutive cumulative
 * offsets. segmentIndex maps a logical index to its segment by binary search, and hex, toString
 * and toAsciiLowercase first flatten the bytes into one array.
 */
package unnamed

import java.security.MessageDigest
import java.util.Arrays
import kotlin.jvm.Transient

class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    override fun base64(): String = throw NullPointerException()
    override fun hex(): String = ByteString(toByteArray()).hex()
    override fun hash(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        var pos = 0
        for (s in 0 until segments.size) {
            // With directory [3, 5, 0, 2], segment 0 contributes 3 bytes from array position 0 and
            // segment 1 contributes 5 - 3 = 2 bytes from array position 2.
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            digest.update(segments[s], segmentPos, nextSegmentOffset - pos)
            pos = nextSegmentOffset
        }
        return ByteString(digest.digest())
    }
    /**
     * The size is the last cumulative end offset.
     */
    override fun getSize(): Int = directory[segments.size - 1]
    override fun toAsciiLowercase(): ByteString = ByteString(toByteArray()).toAsciiLowercase()
    override fun write(buffer: Buffer) {
        var pos = 0
        for (s in 0 until segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            // The segment's limit is its start in the array plus its byte count.
            val newSegment = Segment(segments[s], segmentPos, nextSegmentOffset - pos + segmentPos)
            val head = buffer.head
            // An empty buffer gets the segment as a one-element circular list linked to itself;
            // otherwise the segment is pushed onto head.prev, the tail of the circular list.
            if (head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment
                buffer.head = newSegment
            } else {
                head.prev!!.push(newSegment)
            }
            pos = nextSegmentOffset
        }
        // The buffer size is increased once, by the whole string's size, after all segments are
        // linked.
        buffer.size += getSize().toLong()
    }
    fun toByteArray(): ByteArray {
        val result = ByteArray(getSize())
        var pos = 0
        for (s in 0 until segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            val byteCount = nextSegmentOffset - pos
            // Copies each segment's slice to the next free output position, so the result holds
            // the logical bytes contiguously.
            segment.copyInto(result, pos, segmentPos, segmentPos + byteCount)
            pos += byteCount
        }
        return result
    }

    /**
     * The position is checked against the size before any directory lookup.
     */
    override fun internalGet(pos: Int) = OkioUtil.checkOffsetAndCount(
        getSize().toLong(),
        pos.toLong(), 1
    ).let {
        // With directory [3, 5, 0, 2] and pos 4, the segment is 1 with logical offset 3 and array
        // start 2, so the byte is read at array index 4 - 3 + 2 = 3.
        val segment = segmentIndex(pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        val buffer = segments[segment]
        buffer[pos - segmentOffset + segmentPos]
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else {
            // Sizes are compared first, so rangeEquals over the full size decides only between
            // strings of equal length.
            if (other is ByteString) other.getSize() == this.getSize() && rangeEquals(other, getSize()) else false
        }
    }

    override fun internalArray(): ByteArray {
        return toByteArray()
    }

    /**
     * Compares the first byteCount bytes of this string with other from its offset 0, one segment
     * slice at a time, and returns false when byteCount exceeds the size.
     */
    override fun rangeEquals(other: ByteString, byteCount: Int): Boolean {
        if (getSize() - byteCount < 0) {
            return false
        }

        val segmentOffset = byteCount
        var segment = segmentIndex(0)
        var pos = 0
        var index = 0

        while (pos < segmentOffset) {
            val segmentPos = if (segment == 0) 0 else directory[segment - 1]
            val segmnetSize = directory[segment] - segmentPos
            val segmentOffset2 = directory[segments.size + segment]
            // The slice ends at whichever comes first, the end of the range or the end of the
            // current segment.
            val byteCount2 = minOf(segmentOffset, segmentPos + segmnetSize) - pos
            val pos2 = segmentOffset2 + (pos - segmentPos)

            if (!other.rangeEquals(index, pos2, byteCount2, segments[segment])) {
                return false
            }

            index += byteCount2
            pos += byteCount2
            segment++
        }

        return true
    }

    /**
     * Out-of-range offsets or counts return false instead of throwing.
     */
    override fun rangeEquals(offset: Int, otherOffset: Int, byteCount: Int, other: ByteArray): Boolean {
        if (offset < 0 || offset > getSize() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        // With directory [3, 5, 0, 2], offset 4 and byteCount 1, segment 1 is compared from array
        // position 2 + (4 - 3) = 3 for min(5, 5) - 4 = 1 byte.
        val segmentOffset = offset + byteCount
        var segment = segmentIndex(offset)
        var pos = offset
        var index = otherOffset

        while (pos < segmentOffset) {
            val segmentPos = if (segment == 0) 0 else directory[segment - 1]
            val segmnetSize = directory[segment] - segmentPos
            val segmentOffset2 = directory[segments.size + segment]
            val byteCount2 = minOf(segmentOffset, segmentPos + segmnetSize) - pos
            val pos2 = segmentOffset2 + (pos - segmentPos)

            if (!OkioUtil.arrayRangeEquals(segments[segment], pos2, index, other, byteCount2)) {
                return false
            }

            index += byteCount2
            pos += byteCount2
            segment++
        }

        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with ZERO_INDEX meaning not yet
        // computed, so a string whose hash is 0 is recomputed on every call.
        if (hashCode != ZERO_INDEX) return hashCode

        var result = 1

        var pos = 0
        for (s in 0 until segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            // This is the end index within the segment's array, not a length; the loop covers the
            // slice from segmentPos up to it.
            val segmentSize = nextSegmentOffset - pos + segmentPos
            for (i in segmentPos until segmentSize) {
                // Seeded with 1 and multiplied by 31 per byte, this gives the same value as
                // java.util.Arrays.hashCode over the flattened bytes.
                result = 31 * result + segment[i].toInt()
            }
            pos = nextSegmentOffset
        }
        hashCode = result
        return result
    }

    override fun toString(): String {
        return ByteString(toByteArray()).toString()
    }

    fun segmentIndex(index: Int): Int {
        // Searches the cumulative ends for index + 1; with ends [3, 5], index 2 is found at 0, and
        // index 3 is not found, giving insertion point 1, so each index maps to the first segment
        // ending after it.
        val i = Arrays.binarySearch(directory, 0, segments.size, index + 1)
        return if (i >= 0) i else i.inv()
    }

    companion object {
        /**
         * Sentinel for a hash code that has not been computed.
         */
        const val ZERO_INDEX = 0
    }
}
