/*
 * Holds standardAlphabet, built from the UTF-8 form of the standard Base64 alphabet: A–Z, a–z,
 * 0–9, '+' and '/', in that order.
 */
package unnamed

internal object Base64Tables {

    @JvmField
    val standardAlphabet = ByteString.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    init {
        ByteString.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
