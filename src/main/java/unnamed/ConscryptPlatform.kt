/*
 * Applies Conscrypt settings to TLS sockets. It reads the negotiated ALPN protocol and, on
 * Conscrypt sockets only, sets session tickets, the hostname and the ALPN list. Other sockets are
 * left untouched and report no protocol.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

/**
 * Socket adapter that configures Conscrypt sockets.
 */
object ConscryptPlatform : TlsPlatform {
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (isConscrypt(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun isConscrypt(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isConscrypt(socket)) {
            // Session tickets and the hostname are set only when a hostname is given, while the
            // ALPN list is set either way.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true)
                Conscrypt.setHostname(socket, hostname)
            }
            val names = PlatformSupport.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(socket, names)
        }
    }

    override val isSupported: Boolean
        get() = ProviderHolder.isSupported
}
