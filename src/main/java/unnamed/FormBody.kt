/*
 * Builds a form-encoded request body from names and values that are already encoded, pairing them
 * by index. Writing and measuring share one routine, so the reported length matches the written
 * bytes. For example, names [a, b] and values [1, 2] produce "a=1&b=2", which is 7 bytes.
 */
package unnamed

import java.nio.charset.Charset

/** Request body that writes key and value parameters in form encoding. */
class FormBody(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : HttpBody() {
    val encodedNames: List<String>
    val encodedValues: List<String>
    override fun contentType(): ContentType {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
        // Measures by writing into a scratch buffer that is cleared afterwards.
        return writeOrMeasure(null, true)
    }

    override fun writeTo(sink: ByteSink) {
        writeOrMeasure(sink, false)
    }

    /** Writes the pairs to [sink], or with [countBytes] only counts their bytes. */
    fun writeOrMeasure(sink: ByteSink?, countBytes: Boolean): Long {
        var count: Long = 0
        val buffer: WriteBuffer
        if (countBytes) {
            buffer = WriteBuffer()
        } else {
            // When writing, the sink is required; a null sink throws here.
            buffer = sink!!.buffer
        }
        var i = 0
        // Both lists must be at least this long, or indexing the values fails.
        val size = encodedNames.size
        while (i < size) {
            if (i > 0) buffer.writeByte('&'.toInt())
            buffer.writeUtf8(encodedNames[i])
            buffer.writeByte('='.toInt())
            buffer.writeUtf8(encodedValues[i])
            i++
        }
        // Only measuring reports a count; writing returns 0.
        if (countBytes) {
            count = buffer.byteCount
            buffer.clear()
        }
        return count
    }

    /** Builder for [FormBody].  */
    class Builder {
        val charset: Charset? = null
        val names = ArrayList<String>()
        val values = ArrayList<String>()
    }

    companion object {
        val CONTENT_TYPE: ContentType = ContentType.fromString("application/x-www-form-urlencoded")
    }

    init {
        this.encodedNames = HttpUtils.toImmutableList(encodedNames)
        this.encodedValues = HttpUtils.toImmutableList(encodedValues)
    }
}
