/*
 * Holds the pen name and serial number passed as navigation arguments, parsed from a Bundle in
 * which both keys are required.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class PenSettingsNameFragmentArgs(
    val penName: String?,
    val penSerialNumber: String?
) : NavArgs {
    /**
     * This replaces the data-class toString, so logs show the label IPSettingsNameFragmentArgs.
     */
    override fun toString(): String =
        "IPSettingsNameFragmentArgs(penName=$penName, penSerialNumber=$penSerialNumber)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PenSettingsNameFragmentArgs {
            bundle.classLoader = PenSettingsNameFragmentArgs::class.java.classLoader
            val __penName : String?
            if (bundle.containsKey("penName")) {
                __penName = bundle.getString("penName")
            } else {
                throw IllegalArgumentException("Required argument \"penName\" is missing and does not have an android:defaultValue")
            }
            val __penSerialNumber : String?
            if (bundle.containsKey("penSerialNumber")) {
                __penSerialNumber = bundle.getString("penSerialNumber")
            } else {
                throw IllegalArgumentException("Required argument \"penSerialNumber\" is missing and does not have an android:defaultValue")
            }
            return PenSettingsNameFragmentArgs(__penName, __penSerialNumber)
        }
    }
}
