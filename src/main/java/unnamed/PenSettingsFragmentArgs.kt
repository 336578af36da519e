/*
 * Holds the pen serial number passed as a navigation argument and builds it from a Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class PenSettingsFragmentArgs(
    val penSerialNumber: String?
) : NavArgs {
    override fun toString(): String = "IPSettingsFragmentArgs(penSerialNumber=$penSerialNumber)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PenSettingsFragmentArgs {
            bundle.classLoader = PenSettingsFragmentArgs::class.java.classLoader
            val __penSerialNumber : String?
            if (bundle.containsKey("penSerialNumber")) {
                __penSerialNumber = bundle.getString("penSerialNumber")
            } else {
                throw IllegalArgumentException("Required argument \"penSerialNumber\" is missing and does not have an android:defaultValue")
            }
            return PenSettingsFragmentArgs(__penSerialNumber)
        }
    }
}
