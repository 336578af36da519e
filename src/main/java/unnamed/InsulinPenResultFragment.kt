package unnamed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults

/**
 * The result of a pen's scan for a pen whose insulin is chosen again: its button takes the pen list the new choice
 * (ClickActionHandler, kind 3).
 */
class InsulinPenResultFragment : BaseFragment() {
    /** Set once the choice goes to the pen list, which uploads the pen's data itself. */
    @JvmField
    var skipUpload = false

    @JvmField
    var args = Args(Bundle())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args = Args(it) }
    }

    fun requireHostContext(): Context = requireContext()

    fun getHostActivity(): FragmentActivity? = activity

    /** The screen's arguments: the pen's scan, its serial number and the insulin chosen. */
    @Suppress("DEPRECATION")
    class Args(bundle: Bundle) {
        @JvmField
        val penScanResults: PenScanResults? = bundle.getParcelable("penScanResults")
        @JvmField
        val serialNumber: String? = bundle.getString("serialNumber")
        @JvmField
        val insulinType: String? = bundle.getString("insulinType")
        @JvmField
        val insulinBrand: String? = bundle.getString("insulinBrand")
    }

    companion object
}
