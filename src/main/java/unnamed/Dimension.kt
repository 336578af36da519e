/*
 * Abstract integer-valued dimension whose companion object is itself a Dimension that forwards
 * value() to a platform-created default.
 */
package unnamed

import java.io.Serializable

abstract class Dimension {
    abstract fun value(): Int

    /**
     * Default instance that delegates to [platformDefault].
     */
    companion object DimensionConstant : Dimension(), Serializable {
        @JvmField
        val platformDefault: Dimension = DimensionProvider.instance.createDefault()

        override fun value(): Int = platformDefault.value()
    }
}
