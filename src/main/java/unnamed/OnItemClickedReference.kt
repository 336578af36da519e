/*
 * Adapts the fragment's onItemClicked to a three-argument function type, passing the insulin type,
 * its index and the clicked card straight through.
 */
package unnamed

import androidx.cardview.widget.CardView
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.ui.insulinpens.selection.insulin.type.IPInsulinTypeSelectionFragment

internal class OnItemClickedReference(
    private val fragment: IPInsulinTypeSelectionFragment
) : Function3<InsulinType, Int, CardView, Unit> {

    override fun invoke(insulinType: InsulinType, insulinIndex: Int, view: CardView) {
        this.fragment.onItemClicked(insulinType, insulinIndex, view)
    }
}
