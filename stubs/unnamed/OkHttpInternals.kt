/*
 * Stand-ins for the parts of okhttp that its copies (FormBody, CertificateChainCheck, ConscryptPlatform,
 * StreamCancelTask, ThreadNamingRunnable, jz) name under other names: a request body and its media type, the
 * certificate chain cleaner (`di4`, handed on to the served okhttp's), the TLS socket adapter, the HTTP/2 connection's
 * frame writer, and the served classes they mean (`HandshakeInfo` is okhttp3.Handshake).
 */
package unnamed

import java.net.URL
import java.security.cert.Certificate
import java.util.Collections
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

typealias HandshakeInfo = okhttp3.Handshake

typealias ByteSink = BufferedSink

typealias WriteBuffer = Buffer

/** The address that a connection serves. */
class ConnectionAddress(@JvmField val url: URL)

/** Cleans a peer's certificate chain down to the chain that a trusted root signed. */
class di4(private val cleaner: okhttp3.internal.tls.CertificateChainCleaner) {
    fun cleanChain(hostname: String, chain: List<Certificate>): List<Certificate> = cleaner.clean(chain, hostname)
}

/** A media type, such as `application/x-www-form-urlencoded`. */
class ContentType private constructor(private val value: String) {
    override fun toString() = value

    companion object {
        @JvmStatic fun fromString(value: String) = ContentType(value)
    }
}

/** A request's body: its type, its length (-1 when not known) and its bytes. */
abstract class HttpBody {
    abstract fun contentType(): ContentType?

    open fun contentLength(): Long = -1L

    abstract fun writeTo(sink: ByteSink)
}

object HttpUtils {
    @JvmStatic fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}

/** Configures the TLS sockets of one provider. */
interface TlsPlatform {
    val isSupported: Boolean

    fun isConscrypt(socket: SSLSocket): Boolean

    fun getSelectedProtocol(socket: SSLSocket): String?

    fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}

object PlatformSupport {
    /** The ALPN names of [protocols], HTTP/1.0 left out. */
    @JvmStatic fun alpnProtocolNames(protocols: List<Protocol>): List<String> =
        okhttp3.internal.platform.Platform.alpnProtocolNames(protocols)
}

object ProviderHolder {
    val isSupported: Boolean get() = runCatching { Conscrypt.isAvailable() }.getOrDefault(false)
}

/** The error codes of an HTTP/2 RST_STREAM frame. */
enum class StreamError(val httpCode: Int) {
    NO_ERROR(0), PROTOCOL_ERROR(1), INTERNAL_ERROR(2), REFUSED_STREAM(7), CANCEL(8)
}

/** Writes HTTP/2 frames to [sink]. */
class StreamWriter(private val sink: BufferedSink) {
    @Synchronized fun resetStream(streamId: Int, error: StreamError) {
        // frame header: length 4, type RST_STREAM (3), no flags, stream id; then the error code
        sink.writeByte(0).writeByte(0).writeByte(4).writeByte(3).writeByte(0)
        sink.writeInt(streamId and 0x7fffffff).writeInt(error.httpCode)
        sink.flush()
    }
}

/** An HTTP/2 connection: its frame writer and the ids of the streams its peer pushed. */
class StreamConnection(@JvmField val writer: StreamWriter) {
    @JvmField val pushRequests: MutableSet<Int> = LinkedHashSet()
}

/** Told of a frame's payload on the connection's listener thread. */
fun interface PayloadCallback {
    fun onPayload(flag: Boolean, payload: Any?)
}
