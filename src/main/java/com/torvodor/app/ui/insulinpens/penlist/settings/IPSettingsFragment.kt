/*
 * Shows a pen's settings as a list of rows, each opening the screen that edits or describes that
 * part. onCreateView builds the Binding and then launches SetupRecyclerViewCoroutine2 with this
 * fragment in the view's lifecycle scope. settingsList turns a PenData into four rows: name,
 * colour, insulin and about. Each row gets a click listener that navigates with a bundle of the
 * pen's fields, and the colour row uses the same keys that IPSettingsColorFragment.Args reads.
 */
package com.torvodor.app.ui.insulinpens.penlist.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.InsulinBrandLookup
import unnamed.ListItem
import unnamed.PenSettingsFragmentArgs
import unnamed.SelectionViewModel
import unnamed.SetupRecyclerViewCoroutine2
import unnamed.penNameResource
import unnamed.storedPenColor

/** A pen's settings: its name, colour, insulin and about, each opening its own screen. */
class IPSettingsFragment : BaseFragment() {
    /**
     * Without "by", these two hold the lazy delegates themselves, so callers read .value to get
     * the arguments and the view model.
     */
    val penSettingsArgs = navArgs<PenSettingsFragmentArgs>()
    val viewModelRegistry = viewModels<SelectionViewModel> { viewModelFactory }
    lateinit var binding: Binding
    /** The colours of the pen's model. */
    var penColors: Array<PenColor> = emptyArray()

    /**
     * Looks the two views up once; a layout without either id throws at construction.
     */
    class Binding(val root: View) {
        val novoInsulinPenSettingsProgressBar: ProgressBar = root.findViewById(R.id.insulinPenSettings_progressBar)!!
        val insulinPenSettingsRecyclerView: RecyclerView = root.findViewById(R.id.insulinPenSettings_recyclerView)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned before the coroutine is launched.
        binding = Binding(inflater.inflate(R.layout.fragment_insulin_pen_settings, container, false))
        viewLifecycleOwner.lifecycleScope.launch { SetupRecyclerViewCoroutine2(this@IPSettingsFragment).invokeSuspend(this) }
        return binding.root
    }

    fun setupToolbar() {
        InsulinPenListActivity.configureActivity(activity)
        activity?.setTitle(R.string.insulin_pen_settings_title)
    }

    /** The pen's rows; none without the pen. */
    fun settingsList(pen: PenData?): List<ListItem> {
        pen ?: return emptyList()
        val context = requireContext()
        // An unknown stored colour shows a blank label, and R.string.blank is also what the colour
        // screen receives as penColor, so no colour starts chosen there unless one has that
        // resource.
        val colorRes = storedPenColor(context, pen.penColor)?.nameRes ?: R.string.blank
        // Looks up a string resource named by the pen's insulin type. getIdentifier returns 0 when
        // there is none, and the insulin row then shows only the brand; otherwise it shows the
        // brand followed by the type in parentheses.
        val insulin = context.resources.getIdentifier(pen.insulinType, "string", context.packageName)
        // Navigation happens when a row is clicked, not when the list is built, and uses the
        // bundle captured for that row.
        val navigate = { action: Int, args: Bundle -> View.OnClickListener { findNavController().navigate(action, args) } }
        return listOf(
            ListItem("name", getString(R.string.novo_insulinPenSettings_pen_name), pen.penName, navigate(
                R.id.action_IPSettingsFragment_to_IPSettingsNameFragment,
                bundleOf("penName" to pen.penName, "penSerialNumber" to pen.serialNumber))),
            ListItem("color", getString(R.string.insulin_pen_settings_color), getString(colorRes), navigate(
                R.id.action_IPSettingsFragment_to_IPSettingsColorFragment,
                bundleOf("penColor" to colorRes, "penSerialNumber" to pen.serialNumber, "penModel" to pen.localModelName))),
            ListItem("insulin", getString(R.string.insulin_pen_settings_insulin),
                InsulinBrandLookup.brandName(context, pen.insulinBrand) +
                    (if (insulin != 0) " (" + getString(insulin) + ")" else ""), navigate(
                R.id.action_IPSettingsFragment_to_IPSettingsInsulinFragment, bundleOf("penSerialNumber" to pen.serialNumber))),
            ListItem("about", getString(R.string.insulin_pen_settings_about), getString(penNameResource(context, pen.localModelName)),
                navigate(R.id.action_IPSettingsFragment_to_IPSettingsAboutFragment, bundleOf(
                    "penModel" to pen.localModelName, "penSerialNumber" to pen.serialNumber, "penManufacturer" to pen.manufacturer,
                    "penSWRevision" to pen.firmware, "penSpecification" to pen.specification)))
        )
    }
}
