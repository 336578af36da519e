package unnamed

import java.security.cert.Certificate

/**
 * Cleans the handshake's certificate chain for the host of the address.
 */
class CertificateChainCheck(
    val pinning: jz,
    val handshake: HandshakeInfo,
    val address: ConnectionAddress
) : FunctionLambda(0), ValueProvider3<Any?> {

    override fun provide(): Any? {
        // Throws NullPointerException if the policy has no chain cleaner, before the chain is
        // read.
        val cleaner = pinning.chainCleaner!!
        val list: List<Certificate> = handshake.peerCertificates()
        // Only the host of the URL is passed to the cleaner.
        return cleaner.cleanChain(address.url.host, list)
    }
}
