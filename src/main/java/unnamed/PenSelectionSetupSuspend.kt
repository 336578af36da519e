/*
 * Wires the pen list into the fragment's RecyclerView, using a vertical LinearLayoutManager and
 * the given adapter, and shows the list. Unless the adapter is a SelectionAdapter, it then
 * restores the earlier selection. Finally it reports the current selection to the fragment's
 * callbacks.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvodor.app.insulinpens.models.Pen

suspend fun setupPenSelection(
    fragment: BasePenSelectionFragment<Pen>,
    adapter: PenAdapter<Pen>,
    pens: List<Pen>
): Unit {
    val suspendLayoutManager1 = LinearLayoutManager(fragment.requireContext())
    fragment.recyclerView.setLayoutManager(suspendLayoutManager1)
    fragment.recyclerView.setAdapter(adapter)
    adapter.submit(pens)
    fragment.recyclerView.setVisibility(View.VISIBLE)
    if (adapter !is SelectionAdapter) {
        val pen2 = fragment.selectedPen
        if (pen2 != null) {
            fragment.selectPen(pen2)
            val otherPen = fragment.selectedPen
            // The index is read after selectPen and stays unchanged when that pen is not in the
            // list.
            val idx = pens.indexOf(otherPen)
            if (idx != -1) {
                fragment.selectedIndex = idx
            }
            fragment.hasSelection = true
        }
        restoreSelectedValue(fragment)
    }

    fragment.callbacks().onSetupComplete(fragment.currentSelection())
}
