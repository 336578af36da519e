package unnamed

/**
 * The app's configuration, read by the key indices of ConfigKeys.
 */
interface ConfigDelegate {
    fun isEnabled(key: Int): Boolean

    fun getNumber(key: Int): Double

    /**
     * Values by key; a key that is not set reads as false or 0.
     */
    class Impl(private val values: Map<Int, Any>) : ConfigDelegate {
        override fun isEnabled(key: Int): Boolean = values[key] as? Boolean ?: false

        override fun getNumber(key: Int): Double = (values[key] as? Number)?.toDouble() ?: 0.0
    }
}
