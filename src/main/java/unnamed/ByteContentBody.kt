/*
 * Supplies an OkHttp request body that writes length bytes of content, starting at offset, and
 * reports length as its content length.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ByteContentBody(private val contentType: MediaType?, private val content: ByteArray, private val length: Int, private val offset: Int): RequestBody() {
    override fun contentLength(): Long = length.toLong()
    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        sink.write(content, offset, length)
    }
}
