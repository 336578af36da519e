/*
 * Holds the scan screen's navigation arguments, an optional selected pen and a required array of
 * insulin types. fromBundle rebuilds them from a Bundle and fails fast on a missing or null
 * required value. Equality and hashing treat the array by content, so two instances with equal
 * arrays count as equal.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo
import java.io.Serializable

class IPScanFragmentArgs(
  val selectedPen: PenInfo?,
  val insulinTypes: Array<InsulinType>
) : NavArgs {

  override fun toString(): String {
    return "IPScanFragmentArgs(selectedPen=$selectedPen, insulinTypes=${insulinTypes.contentToString()})"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IPScanFragmentArgs) return false

    if (selectedPen != other.selectedPen) return false
    // The array is compared by content
    if (!insulinTypes.contentEquals(other.insulinTypes)) return false

    return true
  }

  override fun hashCode(): Int {
    // A null pen contributes 0, and the array's content hash is mixed in. This keeps hashCode
    // consistent with equals.
    var result = selectedPen?.hashCode() ?: 0
    result = 31 * result + insulinTypes.contentHashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IPScanFragmentArgs {
      // The class loader is set so that Parcelable values such as PenInfo can be unmarshalled from
      // this Bundle.
      bundle.setClassLoader(IPScanFragmentArgs::class.java.classLoader)
      if (!bundle.containsKey("selectedPen")) {
        throw IllegalArgumentException("Required argument \"selectedPen\" is missing and does not have an android:defaultValue")
      }
      // This is a reflective check on the PenInfo class itself and does not depend on the Bundle's
      // contents.
      if (!Parcelable::class.java.isAssignableFrom(PenInfo::class.java) &&
          !Serializable::class.java.isAssignableFrom(PenInfo::class.java)) {
        throw UnsupportedOperationException(PenInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Only a missing key is an error. A key that is present with a null value yields a null
      // selectedPen.
      val selectedPen = bundle.get("selectedPen") as PenInfo?
      if (!bundle.containsKey("insulinTypes")) {
        throw IllegalArgumentException("Required argument \"insulinTypes\" is missing and does not have an android:defaultValue")
      }
      // Each Parcelable is cast to InsulinType, so an element of another type throws
      // ClassCastException instead of the errors above.
      val insulinTypes = bundle.getParcelableArray("insulinTypes")?.map { it as InsulinType }?.toTypedArray()
      if (insulinTypes == null) {
        throw IllegalArgumentException("Argument \"insulinTypes\" is marked as non-null but was passed a null value.")
      }
      return IPScanFragmentArgs(selectedPen, insulinTypes)
    }
  }

}
