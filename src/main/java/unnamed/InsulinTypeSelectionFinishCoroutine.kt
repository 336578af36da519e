package unnamed

import androidx.cardview.widget.CardView
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.Pen
import com.torvodor.app.ui.insulinpens.selection.insulin.type.IPInsulinTypeSelectionFragment

/** A click on an insulin type's card, handed on as a type. */
class ItemClickListener(private val onClick: (InsulinType, Int, CardView) -> Unit) : (Pen, Int, CardView) -> Unit {
    override fun invoke(item: Pen, index: Int, card: CardView) = onClick(item as InsulinType, index, card)
}

/** The end of the insulin type step's setup: the type chosen before shows chosen, and the clicks are heard. */
internal class InsulinTypeSelectionFinishCoroutine(private val owner: IPInsulinTypeSelectionFragment) {
    fun invokeSuspend() {
        owner.selectedType?.let { type ->
            val index = (owner.recyclerView.adapter as SelectionAdapter).items.indexOf(type)
            if (index >= 0) owner.onItemClicked(type, index, null)
        }
        SetListenersCoroutine2(owner)()
    }
}
