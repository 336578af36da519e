package unnamed

import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.Pen
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A list of pens of which one is chosen before the setup goes on to the pen's scan: a pen chosen shows the blue
 * button, which goes on, in place of the grey one.
 */
abstract class BasePenSelectionFragment<T : Pen> : BaseFragment() {
    abstract var binding: FragmentInsulinPenSelectionBinding
    abstract var buttonBlue: Button
    abstract var buttonGrey: Button
    abstract var selectedPen: T?
    abstract val radioId: Int
    abstract var recyclerView: RecyclerView
    var selectedIndex = -1
    var hasSelection = false
    /** Whether the list shows the pen chosen before once the screen is back. */
    var shouldRestoreSelection = true

    interface Callbacks<T> {
        fun onSetupComplete(selection: T?)
    }

    @Suppress("UNCHECKED_CAST")
    open suspend fun setupRecyclerView(adapter: SelectionAdapter, recyclerList: List<T>) =
        setupPenSelection(this as BasePenSelectionFragment<Pen>, adapter, recyclerList)

    /** Lists the pens of the pen registry. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadPenSelection() {
        recyclerView = binding.insulinPenSelectionRecyclerView
        buttonBlue = binding.insulinPenSelectionButtonBlue
        buttonGrey = binding.insulinPenSelectionButtonGrey
        val viewModel = binding.viewModel
        val pens = GetListOfPensCoroutine(viewModel).invokeSuspend().filterNotNull() as List<T>
        lateinit var adapter: SelectionAdapter
        adapter = SelectionAdapter(radioId) { pen, index, _ ->
            selectPen(pen as T)
            selectedIndex = index
            hasSelection = true
            adapter.select(index)
            callbacks().onSetupComplete(currentSelection())
        }
        buttonBlue.setOnClickListener {
            findNavController().navigate(R.id.action_IPSelectionFragment_to_IPScanFragment, bundleOf(
                "selectedPen" to selectedPen,
                "insulinTypes" to viewModel.insulinTypes().filterNotNull().toTypedArray()
            ))
        }
        setupRecyclerView(adapter, pens)
    }

    fun selectPen(pen: T) {
        selectedPen = pen
    }

    fun currentSelection(): T? = selectedPen

    fun callbacks() = object : Callbacks<T> {
        override fun onSetupComplete(selection: T?) {
            buttonBlue.setVisible(selection != null)
            buttonGrey.setVisible(selection == null)
        }
    }
}

/** The list shows the pen chosen before as chosen. */
class SelectedPenRestorer(private val fragment: BasePenSelectionFragment<Pen>, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.recyclerView.adapter as? BaseSelectionAdapter<*>)?.select(fragment.selectedIndex)
    }
}
