/*
 * Stand-ins for the parts of XZ for Java that its copies (BcjFilterDecoder, DecodingStream, X86BcjFilter) name: the
 * filter coder's bases, the array cache, the unsupported-options failure, the BCJ filters of the other architectures
 * (decoding direction, like X86BcjFilter) and the stream that runs a filter over what it reads.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

/** A filter in an XZ filter chain. */
interface StreamBase

/** The base of the branch-call-jump filters' coders. */
abstract class BcjCoder

/** Reusable arrays for the decoders; these filters allocate none. */
open class BufferCache

class UnsupportedPropertiesException(message: String) : IOException(message)

private fun ByteArray.u(i: Int) = this[i].toInt() and 0xff

/** ARM: BL instructions (0xEB in the top byte) get their 24-bit word offset made relative again. */
class ArmBcjFilter(startPos: Int) : BufferWriter {
    private var pos = startPos + 8

    override fun write(off: Int, len: Int, buf: ByteArray): Int {
        var i = off
        while (i <= off + len - 4) {
            if (buf.u(i + 3) == 0xEB) {
                val src = ((buf.u(i + 2) shl 16) or (buf.u(i + 1) shl 8) or buf.u(i)) shl 2
                val dest = (src - (pos + i - off)) ushr 2
                buf[i + 2] = (dest ushr 16).toByte(); buf[i + 1] = (dest ushr 8).toByte(); buf[i] = dest.toByte()
            }
            i += 4
        }
        pos += i - off
        return i - off
    }
}

/** ARM Thumb: the two halves of a BL pair (0xF0.., 0xF8..) carry a 22-bit half-word offset. */
class ArmThumbBcjFilter(startPos: Int) : BufferWriter {
    private var pos = startPos + 4

    override fun write(off: Int, len: Int, buf: ByteArray): Int {
        var i = off
        while (i <= off + len - 4) {
            if (buf.u(i + 1) and 0xF8 == 0xF0 && buf.u(i + 3) and 0xF8 == 0xF8) {
                val src = (((buf.u(i + 1) and 7) shl 19) or (buf.u(i) shl 11) or ((buf.u(i + 3) and 7) shl 8) or buf.u(i + 2)) shl 1
                val dest = (src - (pos + i - off)) ushr 1
                buf[i + 1] = (0xF0 or ((dest ushr 19) and 7)).toByte(); buf[i] = (dest ushr 11).toByte()
                buf[i + 3] = (0xF8 or ((dest ushr 8) and 7)).toByte(); buf[i + 2] = dest.toByte()
                i += 2
            }
            i += 2
        }
        pos += i - off
        return i - off
    }
}

/** PowerPC: big-endian `bl` instructions (opcode 18, AA=0, LK=1). */
class PowerPcBcjFilter(startPos: Int) : BufferWriter {
    private var pos = startPos

    override fun write(off: Int, len: Int, buf: ByteArray): Int {
        var i = off
        while (i <= off + len - 4) {
            if (buf.u(i) and 0xFC == 0x48 && buf.u(i + 3) and 3 == 1) {
                val src = ((buf.u(i) and 3) shl 24) or (buf.u(i + 1) shl 16) or (buf.u(i + 2) shl 8) or (buf.u(i + 3) and 0xFC)
                val dest = src - (pos + i - off)
                buf[i] = (0x48 or ((dest ushr 24) and 3)).toByte(); buf[i + 1] = (dest ushr 16).toByte()
                buf[i + 2] = (dest ushr 8).toByte(); buf[i + 3] = ((buf.u(i + 3) and 3) or (dest and 0xFC)).toByte()
            }
            i += 4
        }
        pos += i - off
        return i - off
    }
}

/** SPARC: `call` instructions whose 30-bit displacement is a small positive or negative number. */
class SparcBcjFilter(startPos: Int) : BufferWriter {
    private var pos = startPos

    override fun write(off: Int, len: Int, buf: ByteArray): Int {
        var i = off
        while (i <= off + len - 4) {
            if (buf.u(i) == 0x40 && buf.u(i + 1) and 0xC0 == 0 || buf.u(i) == 0x7F && buf.u(i + 1) and 0xC0 == 0xC0) {
                val src = ((buf.u(i) shl 24) or (buf.u(i + 1) shl 16) or (buf.u(i + 2) shl 8) or buf.u(i + 3)) shl 2
                var dest = (src - (pos + i - off)) ushr 2
                dest = (((0 - ((dest ushr 22) and 1)) shl 22) and 0x3FFFFFFF) or (dest and 0x3FFFFF) or 0x40000000
                for (j in 0..3) buf[i + j] = (dest ushr (24 - 8 * j)).toByte()
            }
            i += 4
        }
        pos += i - off
        return i - off
    }
}

/** IA-64: the branch slots of each 16-byte bundle, chosen by its template, get their 21-bit offsets made relative. */
class Ia64BcjFilter(startPos: Int) : BufferWriter {
    private var pos = startPos

    override fun write(off: Int, len: Int, buf: ByteArray): Int {
        var i = off
        while (i <= off + len - 16) {
            val mask = BRANCH_TABLE[buf.u(i) and 0x1F]
            for (slot in 0..2) {
                if ((mask ushr slot) and 1 == 0) continue
                val bitPos = 5 + 41 * slot
                val bytePos = bitPos ushr 3
                val bitRes = bitPos and 7
                var instr = 0L
                for (j in 0..5) instr = instr or ((buf.u(i + j + bytePos).toLong()) shl (8 * j))
                var norm = instr ushr bitRes
                if ((norm ushr 37) and 0x0F != 0x05L || (norm ushr 9) and 0x07 != 0L) continue
                var src = ((norm ushr 13) and 0x0FFFFF).toInt()
                src = (src or (((norm ushr 36).toInt() and 1) shl 20)) shl 4
                val dest = ((src - (pos + i - off)) ushr 4).toLong()
                norm = norm and (0x8FFFFFL shl 13).inv()
                norm = norm or ((dest and 0x0FFFFF) shl 13) or ((dest and 0x100000) shl 16)
                instr = (instr and ((1L shl bitRes) - 1)) or (norm shl bitRes)
                for (j in 0..5) buf[i + j + bytePos] = (instr ushr (8 * j)).toByte()
            }
            i += 16
        }
        pos += i - off
        return i - off
    }

    private companion object {
        val BRANCH_TABLE = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4, 6, 6, 0, 0, 7, 7, 4, 4, 0, 0, 4, 4, 0, 0)
    }
}

/**
 * Reads [input] and runs [filter] over the bytes; the bytes that the filter has not yet handled (an instruction cut
 * at the end of a read) wait for the next read, and pass unchanged at the end of the input.
 */
class BcjInputStream(private val input: InputStream, private val filter: BufferWriter) : InputStream() {
    private val buffer = ByteArray(4096)
    private var start = 0
    private var filtered = 0
    private var unfiltered = 0
    private var endReached = false

    override fun read(): Int {
        val one = ByteArray(1)
        return if (read(one, 0, 1) == -1) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        var size = 0
        var offset = off
        var left = len
        while (true) {
            val copy = minOf(filtered, left)
            System.arraycopy(buffer, start, b, offset, copy)
            start += copy; filtered -= copy; offset += copy; left -= copy; size += copy
            if (start + filtered + unfiltered == buffer.size) {
                System.arraycopy(buffer, start, buffer, 0, filtered + unfiltered)
                start = 0
            }
            if (left == 0 || endReached) return if (size > 0) size else -1
            val inSize = input.read(buffer, start + filtered + unfiltered, buffer.size - (start + filtered + unfiltered))
            if (inSize == -1) {
                endReached = true
                filtered = unfiltered
                unfiltered = 0
            } else {
                unfiltered += inSize
                filtered = filter.write(start, unfiltered, buffer)
                unfiltered -= filtered
            }
        }
    }

    override fun close() = input.close()
}
