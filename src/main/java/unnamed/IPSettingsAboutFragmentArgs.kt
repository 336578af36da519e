/*
 * Navigation arguments for the pen about screen: five nullable strings read from a Bundle, where
 * each key must be present but its value may be null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class implementing NavArgs, equality compares all five strings.
 */
data class IPSettingsAboutFragmentArgs(
        val penModel: String?,
        val penSerialNumber: String?,
        val penManufacturer: String?,
        val penSWRevision: String?,
        val penSpecification: String?): NavArgs {
    companion object {
        /**
         * Throws IllegalArgumentException at the first missing key, checking keys in declaration
         * order; a key stored with a null value gives null for that field.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): IPSettingsAboutFragmentArgs {
            // Sets the class loader the bundle uses to unparcel its contents before any key is
            // read.
            bundle.classLoader = IPSettingsAboutFragmentArgs::class.java.classLoader
            val __penModel : String?
            if (bundle.containsKey("penModel")) {
                // containsKey tells an absent key, which is an error, apart from a key stored with
                // a null string, which is accepted.
                __penModel = bundle.getString("penModel")
            } else {
                throw IllegalArgumentException("Required argument \"penModel\" is missing and does not have an android:defaultValue")
            }
            val __penSerialNumber : String?
            if (bundle.containsKey("penSerialNumber")) {
                __penSerialNumber = bundle.getString("penSerialNumber")
            } else {
                throw IllegalArgumentException("Required argument \"penSerialNumber\" is missing and does not have an android:defaultValue")
            }
            val __penManufacturer : String?
            if (bundle.containsKey("penManufacturer")) {
                __penManufacturer = bundle.getString("penManufacturer")
            } else {
                throw IllegalArgumentException("Required argument \"penManufacturer\" is missing and does not have an android:defaultValue")
            }
            val __penSWRevision : String?
            if (bundle.containsKey("penSWRevision")) {
                __penSWRevision = bundle.getString("penSWRevision")
            } else {
                throw IllegalArgumentException("Required argument \"penSWRevision\" is missing and does not have an android:defaultValue")
            }
            val __penSpecification : String?
            if (bundle.containsKey("penSpecification")) {
                __penSpecification = bundle.getString("penSpecification")
            } else {
                throw IllegalArgumentException("Required argument \"penSpecification\" is missing and does not have an android:defaultValue")
            }
            return IPSettingsAboutFragmentArgs(__penModel, __penSerialNumber, __penManufacturer, __penSWRevision, __penSpecification)
        }
    }
}
