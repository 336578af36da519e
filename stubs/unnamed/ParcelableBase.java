/* Stand-in for Play services' safe-parcelable base, handed on to the served AbstractSafeParcelable. */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableBase extends AbstractSafeParcelable {
}
