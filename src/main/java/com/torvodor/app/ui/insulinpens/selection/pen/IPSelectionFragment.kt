/*
 * Shows the list of pens to pick from and fills the inherited selection members from a data-bound
 * layout. onCreateView inflates the binding, links the view model and view lifecycle, sets the
 * activity title and starts loadPenSelection in the view model's scope. setupRecyclerView hides
 * the progress bar once the list is in place.
 */
package com.torvodor.app.ui.insulinpens.selection.pen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.PenInfo
import kotlinx.coroutines.launch
import unnamed.BasePenSelectionFragment
import unnamed.FragmentInsulinPenSelectionBinding
import unnamed.FragmentSupplier
import unnamed.ParentListener
import unnamed.SelectionAdapter
import unnamed.SelectionViewModel

class IPSelectionFragment : BasePenSelectionFragment<PenInfo>() {

    override lateinit var binding: FragmentInsulinPenSelectionBinding
    private val viewModel: SelectionViewModel by viewModels { viewModelFactory }
    /**
     * A new supplier is built on every read, since this is a getter and not a stored value.
     */
    override val viewModelSupplier get() = FragmentSupplier(5, this)
    /**
     * Resolved once on first access and then cached; it stays null when the host activity does not
     * implement ParentListener.
     */
    override val parentListener: ParentListener? by lazy { activity as? ParentListener }

    override lateinit var buttonBlue: Button

    override lateinit var buttonGrey: Button

    override var selectedPen: PenInfo? = null
    override val radioId: Int = R.id.item_insulinPenSelection_radio

    override lateinit var recyclerView: RecyclerView

    /**
     * The apply receiver is the progress bar, so the visibility below is the bar's. It is hidden
     * only after the suspending base setup returns, so the spinner stays up while the list loads.
     */
    override suspend fun setupRecyclerView(adapter: SelectionAdapter, recyclerList: List<PenInfo>) {
        binding.novoInsulinPenSelectionProgressBar.apply {
            super.setupRecyclerView(adapter, recyclerList)
            visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_insulin_pen_selection,
            container,
            false
        )
        binding.run {
            this.viewModel = this@IPSelectionFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        activity?.title = getString(R.string.novo_insulinPenSelection_title)
        // Launched after binding is assigned because setupRecyclerView reads binding, and an unset
        // lateinit would throw.
        viewModel.scope.launch {
            loadPenSelection()
        }
        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
