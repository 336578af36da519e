/*
 * Navigation arguments and directions for the pen setup screens, read from and written to Bundles
 * under fixed keys. Each key a reader uses must match the key the sender wrote.
 * ScanResultDirection carries the scan results, the chosen model and the insulin types from the
 * scan screen to the result screen. There, IPScanResultFragmentArgs reads them back.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo

/** The pen consent's arguments: hosted in another screen, reached from the pen's data privacy, or the setup's consent. */
data class IPAgreementFragmentArgs(val attachToHost: Boolean, val settingsAboutDataPrivacy: Boolean, val isNovoConsent: Boolean) : NavArgs {
    fun toBundle() = bundleOf("attachToHost" to attachToHost, "settingsAboutDataPrivacy" to settingsAboutDataPrivacy,
        "isNovoConsent" to isNovoConsent)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = IPAgreementFragmentArgs(bundle.getBoolean("attachToHost"),
            bundle.getBoolean("settingsAboutDataPrivacy"), bundle.getBoolean("isNovoConsent"))
    }
}

class IPScanFragmentDirections private constructor() {
    /** From the scan to its result: the pen found, the model chosen and the insulin types. */
    data class ScanResultDirection(val penScanResults: PenScanResults, val selectedPen: PenInfo?, val insulinTypes: Array<InsulinType>) : NavDirections {
        override val actionId = R.id.action_IPScanFragment_to_IPScanResultFragment
        /**
         * These keys must equal the ones read in IPScanResultFragmentArgs.fromBundle.
         */
        override val arguments
            get() = bundleOf("penScanResults" to penScanResults, "selectedPen" to selectedPen, "insulinTypes" to insulinTypes)
    }

    companion object
}

class IPScanResultFragmentArgs(val penScanResults: PenScanResults, val selectedPen: PenInfo?, val insulinTypes: Array<InsulinType>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IPScanResultFragmentArgs {
            // The class loader is set before reading so that the parcelled scan results and pen
            // model classes can be found when they are restored.
            bundle.classLoader = IPScanResultFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return IPScanResultFragmentArgs(bundle.getParcelable("penScanResults")!!, bundle.get("selectedPen") as PenInfo?,
                bundle.getParcelableArray("insulinTypes")!!.map { it as InsulinType }.toTypedArray())
        }
    }
}

/** The setup complete screen's argument: the pen set up. */
class ArgumentsViewModel(val pen: PenInfo?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ArgumentsViewModel(bundle.get("pen") as PenInfo?)
    }
}
