package unnamed

/**
 * The app's configuration, read by the key indices of ConfigKeys.
 */
interface ConfigDelegate {
    fun getBoolean(key: Int): Boolean

    fun getNumber(key: Int): Float

    fun getString(key: Int): String

    /**
     * Values by key; a key that is not set reads as false, 0 or empty.
     */
    open class Impl(private val values: Map<Int, Any>) : ConfigDelegate {
        override fun getBoolean(key: Int): Boolean = values[key] as? Boolean ?: false

        override fun getNumber(key: Int): Float = (values[key] as? Number)?.toFloat() ?: 0f

        override fun getString(key: Int): String = values[key] as? String ?: ""
    }
}
