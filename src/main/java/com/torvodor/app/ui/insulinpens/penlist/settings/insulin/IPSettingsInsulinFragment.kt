/*
 * Changes the insulin of a pen that is already set up. onCreateView builds the Binding, sets the
 * title and runs InitViewsCoroutine with this fragment, waiting for it inside the view's lifecycle
 * scope. selectBrand sets the type and brand together and pushes the brand into every section's
 * adapter, so a choice in one section replaces a choice in another. toggle opens and closes a
 * section. save writes the choice through editExistingDoseCoroutine and goes back only on success.
 */
package com.torvodor.app.ui.insulinpens.penlist.settings.insulin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.InsulinBrand
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.jobs.DataUploadJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.BrandAdapter
import unnamed.InitViewsCoroutine
import unnamed.PenSettingsFragmentArgs
import unnamed.editExistingDoseCoroutine

/**
 * A pen's insulin: the brands of each insulin type (rapid-acting, long-acting, other) in a section that opens and
 * closes; the pen's brand shows chosen, and the brand chosen is saved as the pen's insulin.
 */
class IPSettingsInsulinFragment : BaseFragment() {
    val args by navArgs<PenSettingsFragmentArgs>()
    lateinit var binding: Binding
    /**
     * These views are lateinit: reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spinner: ProgressBar
    lateinit var rapidRecycler: RecyclerView
    lateinit var longRecycler: RecyclerView
    lateinit var otherRecycler: RecyclerView
    lateinit var expandableViewRapidActing: View
    lateinit var expandableViewLongActing: View
    lateinit var expandableViewOther: View
    lateinit var rapidExpandButton: ImageView
    lateinit var longExpandButton: ImageView
    lateinit var otherExpandButton: ImageView
    lateinit var buttonCancel: Button
    lateinit var buttonSave: Button
    /** The pen as its settings hold it; its insulin changes with the save. */
    var scanResults: PenScanResults? = null
    /** Each section's brands, by the string of its type. */
    val sections = LinkedHashMap<Int, BrandAdapter>()
    /**
     * selectBrand sets these two together; save needs the type and passes the brand's name.
     */
    var selectedType: InsulinType? = null
    var selectedBrand: InsulinBrand? = null

    /** Whether there is a brand to save. */
    val doseEditable: Boolean
        get() = selectedBrand != null

    /**
     * Resolves all twelve views at construction; a layout missing any id throws there.
     */
    class Binding(val root: View) {
        val insulinPenSettingsInsulinProgressBar: ProgressBar = root.findViewById(R.id.insulinPenSettingsInsulin_progressBar)!!
        val insulinPenSettingsInsulinRecyclerViewRapidActing: RecyclerView = root.findViewById(R.id.insulinPenSettingsInsulin_recyclerRapid)!!
        val insulinPenSettingsInsulinRecyclerViewLongActing: RecyclerView = root.findViewById(R.id.insulinPenSettingsInsulin_recyclerLong)!!
        val insulinPenSettingsInsulinRecyclerViewOther: RecyclerView = root.findViewById(R.id.insulinPenSettingsInsulin_recyclerOther)!!
        val insulinPenSettingsInsulinExpanderRapidActing: View = root.findViewById(R.id.insulinPenSettingsInsulin_expanderRapid)!!
        val insulinPenSettingsInsulinExpanderLongActing: View = root.findViewById(R.id.insulinPenSettingsInsulin_expanderLong)!!
        val insulinPenSettingsInsulinExpanderOther: View = root.findViewById(R.id.insulinPenSettingsInsulin_expanderOther)!!
        val insulinPenSettingsInsulinButtonExpandRapidActing: ImageView = root.findViewById(R.id.insulinPenSettingsInsulin_expandRapid)!!
        val insulinPenSettingsInsulinButtonExpandLongActing: ImageView = root.findViewById(R.id.insulinPenSettingsInsulin_expandLong)!!
        val insulinPenSettingsInsulinButtonExpandOther: ImageView = root.findViewById(R.id.insulinPenSettingsInsulin_expandOther)!!
        val insulinPenSettingsInsulinButtonCancel: Button = root.findViewById(R.id.insulinPenSettingsInsulin_buttonCancel)!!
        val insulinPenSettingsInsulinButtonSave: Button = root.findViewById(R.id.insulinPenSettingsInsulin_buttonSave)!!
    }

    /**
     * Casting the coroutine object to a suspend lambda is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_insulin_pen_settings_insulin, container, false))
        activity?.setTitle(R.string.insulin_pen_settings_insulin)
        viewLifecycleOwner.lifecycleScope.launch {
            // coroutineScope suspends until InitViewsCoroutine completes; leaving the screen
            // cancels it with the view's scope.
            coroutineScope(InitViewsCoroutine(this@IPSettingsInsulinFragment, null) as suspend CoroutineScope.() -> Unit)
        }
        return binding.root
    }

    /** [brand] of [type] is chosen, in place of any brand of any section. */
    fun selectBrand(type: InsulinType, brand: InsulinBrand) {
        selectedType = type
        selectedBrand = brand
        // LinkedHashMap values iterate in section insertion order; every adapter gets the same
        // brand, including the adapters of other types.
        sections.values.forEach { it.selected = brand }
    }

    /** Opens or closes the section of [list]. */
    fun toggle(list: RecyclerView, arrow: ImageView) {
        // Anything but VISIBLE counts as closed, so an INVISIBLE list opens on the first tap; the
        // arrow turns to 90 degrees when open and back to 0 when closed.
        val open = list.visibility != View.VISIBLE
        list.visibility = if (open) View.VISIBLE else View.GONE
        arrow.rotation = if (open) 90f else 0f
    }

    fun save() {
        // Without a chosen type, nothing is saved and the screen stays.
        val type = selectedType ?: return
        lifecycleScope.launch {
            // The screen is left only when the coroutine returns true; the work runs in the
            // fragment's lifecycle scope, not the view's.
            if (editExistingDoseCoroutine(this@IPSettingsInsulinFragment, type.displayName(context), selectedBrand?.displayName, true)) {
                findNavController().navigateUp()
            }
        }
    }

    /** The pen's new insulin goes to the account with the next upload. */
    fun syncDoseToDevice() = DataUploadJob.schedule(requireContext())
}
