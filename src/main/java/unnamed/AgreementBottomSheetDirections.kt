/*
 * Packs the arguments for the navigation action from the agreement bottom sheet to its web-view
 * screen: the action id comes from R.id, and each read of arguments builds a new Bundle holding
 * the agreement model and the legal-notices flag.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaldalin.app.gb.R
import com.torvodor.app.agreements.models.AgreementModel
import java.io.Serializable

class AgreementBottomSheetDirections private constructor() {
  companion object {

  }

  class ActionAgreementBottomSheetToAgreementBottomSheetWebView(val agreementModel: AgreementModel? = null,val
  isFromLegalNotices: Boolean = false) :
      NavDirections {
    override val actionId: Int = R.id.action_agreementBottomSheet_to_agreementBottomSheetWebView

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The model's type is checked at runtime: it is stored with putParcelable if
        // AgreementModel implements Parcelable, otherwise with putSerializable if it is
        // Serializable, and if it is neither, no agreementModel key is written. A null model is
        // stored as null under the chosen key.
        if (Parcelable::class.java.isAssignableFrom(AgreementModel::class.java)) {
          result.putParcelable("agreementModel", this.agreementModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AgreementModel::class.java)) {
          result.putSerializable("agreementModel", this.agreementModel as Serializable?)
        }

        result.putBoolean("isFromLegalNotices", this.isFromLegalNotices)
        return result
      }

    override fun toString(): String =
        "ActionAgreementBottomSheetToAgreementBottomSheetWebView(agreementModel=${this.agreementModel}, isFromLegalNotices=${this.isFromLegalNotices})"

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ActionAgreementBottomSheetToAgreementBottomSheetWebView) {
        return false
      }

      if (this.agreementModel != other.agreementModel) {
        return false
      }
      if (this.isFromLegalNotices != other.isFromLegalNotices) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = 0
      // Example: a null model with isFromLegalNotices true gives 31*0+0 = 0, then 31*0+1 = 1.
      result = 31 * result + (this.agreementModel?.hashCode() ?: 0)
      result = 31 * result + (if (this.isFromLegalNotices) 1 else 0)
      return result
    }
  }
}
