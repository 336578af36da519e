/*
 * Navigation directions from IPTypeSelectionFragment to IPBrandSelectionFragment, carrying pen
 * scan results, selected pen, insulin type, serial number and brand. The private constructor and
 * empty companion leave the outer class as a namespace for the nested action. Its arguments getter
 * builds the Bundle on every read. For each typed argument it picks putParcelable or
 * putSerializable by checking at runtime which interface the class implements, and throws
 * UnsupportedOperationException when it implements neither.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.InsulinBrand
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo
import java.io.Serializable

class IPTypeSelectionFragmentDirections private constructor() {
  data class ActionIPTypeSelectionFragmentToIPBrandSelectionFragment(
    public val penScanResults: PenScanResults?,
    public val selectedPen: PenInfo?,
    public val insulinType: InsulinType?,
    public val penSerialNumber: String?,
    public val penInsulinBrand: InsulinBrand?
  ) : NavDirections {
    /**
     * Fixed navigation action id from the app's resources.
     */
    public override val actionId: Int = R.id.action_IPTypeSelectionFragment_to_IPBrandSelectionFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A fresh Bundle per read, so changing a returned bundle does not affect later reads.
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable; a null value is stored as null under its key.
        if(Parcelable::class.java.isAssignableFrom(PenScanResults::class.java)) {
          result.putParcelable("penScanResults", this.penScanResults as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(PenScanResults::class.java)) {
          result.putSerializable("penScanResults", this.penScanResults as Serializable?)
        } else {
          // Raised when arguments is read, not when the action is constructed.
          throw UnsupportedOperationException(PenScanResults::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if(Parcelable::class.java.isAssignableFrom(PenInfo::class.java)) {
          result.putParcelable("selectedPen", this.selectedPen as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(PenInfo::class.java)) {
          result.putSerializable("selectedPen", this.selectedPen as Serializable?)
        } else {
          throw UnsupportedOperationException(PenInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if(Parcelable::class.java.isAssignableFrom(InsulinType::class.java)) {
          result.putParcelable("insulinType", this.insulinType as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(InsulinType::class.java)) {
          result.putSerializable("insulinType", this.insulinType as Serializable?)
        } else {
          throw UnsupportedOperationException(InsulinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Plain String, null allowed, so no type check is needed.
        result.putString("penSerialNumber", this.penSerialNumber)
        // Same Parcelable-first order as the other typed arguments.
        if(Parcelable::class.java.isAssignableFrom(InsulinBrand::class.java)) {
          result.putParcelable("penInsulinBrand", this.penInsulinBrand as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(InsulinBrand::class.java)) {
          result.putSerializable("penInsulinBrand", this.penInsulinBrand as Serializable?)
        } else {
          throw UnsupportedOperationException(InsulinBrand::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object
}
