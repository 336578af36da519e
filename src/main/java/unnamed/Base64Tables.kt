package unnamed

internal object Base64Tables {

    /**
     * Entry i is the i-th character of the standard 64-character alphabet, ending in '+' and '/'.
     */
    @JvmField
    val standardAlphabet = ByteSequence.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes

    init {
        ByteSequence.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
