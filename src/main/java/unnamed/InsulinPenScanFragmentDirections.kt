/*
 * Describes the move from the insulin pen scan result screen to the pen color selection screen,
 * carrying the scan results and the selected pen. As NavDirections it supplies the action id and
 * builds a fresh argument Bundle on every access.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.PenInfo
import java.io.Serializable

public class InsulinPenScanFragmentDirections {
    public data class ActionInsulinPenScanResultFragmentToInsulinPenColorSelectionFragment(
        public val penScanResults: PenScanResults?,
        public val selectedPen: PenInfo?
    ) : NavDirections {
        /**
         * Each argument is stored as Parcelable if its declared class implements Parcelable,
         * otherwise as Serializable, otherwise an UnsupportedOperationException is thrown. The
         * check uses the class and not the value, so a null value is still put under its key.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PenScanResults::class.java)) {
                    result.putParcelable("penScanResults", this.penScanResults as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PenScanResults::class.java)) {
                    result.putSerializable("penScanResults", this.penScanResults as Serializable?)
                } else {
                    throw UnsupportedOperationException(PenScanResults::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PenInfo::class.java)) {
                    result.putParcelable("selectedPen", this.selectedPen as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PenInfo::class.java)) {
                    result.putSerializable("selectedPen", this.selectedPen as Serializable?)
                } else {
                    throw UnsupportedOperationException(PenInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The resource id of the action that this direction triggers.
         */
        public override val actionId: Int
            get() = R.id.action_insulinPenScanResultFragment_to_insulinPenColorSelectionFragment
    }

    public companion object
}
