/*
 * The setup's insulin-type step. onViewCreated wires every TypeViewModel value to a view, so the
 * texts, the visibilities and the grey next button's look come from whatever posts them. It then
 * runs InsulinTypeSelectionCoroutine with this fragment. populateList fills the list.
 * onItemClicked records the tapped type and swaps the grey next button for the blue one, whose
 * click posts the type to typeClickEvent. onInsulinTypeClicked moves on to the brand step with the
 * scan results, the pen, the type, the pen's serial number and any brand given through
 * setSelectedInsulinBrand.
 */
package com.torvodor.app.ui.insulinpens.selection.insulin.type

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.InsulinBrand
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.IPTypeSelectionFragmentDirections
import unnamed.InsulinTypeSelectionCoroutine
import unnamed.ItemClickListener
import unnamed.LiveEvent
import unnamed.ParentListener
import unnamed.SelectionAdapter
import unnamed.setVisible

/**
 * The setup's insulin-type step (or, from a pen's settings, its edit): the insulin types; the one chosen goes on to
 * its brands.
 */
class IPInsulinTypeSelectionFragment : BaseFragment() {
    /**
     * No factory is given, so the default one builds TypeViewModel through its no-argument
     * constructor.
     */
    val viewModel by viewModels<TypeViewModel>()
    lateinit var binding: Binding
    /**
     * recyclerView and both next buttons are lateinit; populateList and onItemClicked throw
     * UninitializedPropertyAccessException if they run before these are assigned.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var nextGreyButton: Button
    lateinit var nextBlueButton: Button
    private lateinit var adapter: SelectionAdapter
    var isEditFlow = false
    /**
     * Null until a row is tapped; the grey next button can show only while it is null.
     */
    var selectedType: InsulinType? = null
    /**
     * Set only through setSelectedInsulinBrand, and passed on unchanged to the brand step.
     */
    private var insulinBrand: InsulinBrand? = null

    val listener: ParentListener?
        get() = parentListener
    /**
     * Each flag reads false when the key or the arguments are missing.
     */
    val isFromEdit get() = arguments?.getBoolean("isFromEdit") == true
    val isFromList get() = arguments?.getBoolean("isFromList") == true
    val isFromOther get() = arguments?.getBoolean("isFromOther") == true
    val isEditing get() = arguments?.getBoolean("isEditing") == true
    val isBrandSelectable get() = arguments?.getBoolean("isBrandSelectable") == true
    val isBrandEditable get() = arguments?.getBoolean("isBrandEditable") == true
    val isBrandChangeable get() = arguments?.getBoolean("isBrandChangeable") == true
    @Suppress("DEPRECATION")
    val insulinType: InsulinType?
        get() = arguments?.getParcelable("insulinType")
    @Suppress("DEPRECATION")
    val penScanResults: PenScanResults?
        get() = arguments?.getParcelable("penScanResults")
    val selectedPen: PenInfo?
        get() = arguments?.getSerializable("selectedPen") as PenInfo?

    /** The screen's texts and its next button's look, and the clicks on a type and a brand. */
    class TypeViewModel : ViewModel() {
        // Only the grey next button takes this background and text colour; the blue one keeps its
        // own.
        val nextButtonBackground = MutableLiveData<Drawable?>()
        val nextButtonTextColor = MutableLiveData<Int>()
        val nextButtonVisible = MutableLiveData<Boolean>()
        val nextButtonText = MutableLiveData<String>()
        val cancelButtonVisible = MutableLiveData<Boolean>()
        val cancelButtonText = MutableLiveData<String>()
        val headerTitle = MutableLiveData<String>()
        val headerTitleVisible = MutableLiveData<Boolean>()
        val topText = MutableLiveData<String>()
        val typeClickEvent = LiveEvent<InsulinType>()
        val brandClickEvent = LiveEvent<InsulinBrand>()
    }

    /**
     * Resolves the six views once; a layout missing any id throws at construction.
     */
    class Binding(val root: View) {
        val insulinSelectionRecyclerView: RecyclerView = root.findViewById(R.id.insulinSelection_recyclerView)!!
        val insulinSelectionButtonNextGrey: Button = root.findViewById(R.id.insulinSelection_buttonNextGrey)!!
        val insulinSelectionButtonNextBlue: Button = root.findViewById(R.id.insulinSelection_buttonNextBlue)!!
        val insulinSelectionButtonCancel: Button = root.findViewById(R.id.insulinSelection_buttonCancel)!!
        val insulinSelectionHeader: TextView = root.findViewById(R.id.insulinSelection_header)!!
        val insulinSelectionTopText: TextView = root.findViewById(R.id.insulinSelection_topText)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_insulin_type_selection, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view's lifecycle owner stops each observer when the view is destroyed.
        val owner = viewLifecycleOwner
        binding.run {
            viewModel.nextButtonBackground.observe(owner) { insulinSelectionButtonNextGrey.background = it }
            viewModel.nextButtonTextColor.observe(owner) { insulinSelectionButtonNextGrey.setTextColor(it) }
            // The grey button shows only when the posted value is true and no type is chosen, so
            // after a tap a later true leaves it hidden.
            viewModel.nextButtonVisible.observe(owner) { insulinSelectionButtonNextGrey.setVisible(it && selectedType == null) }
            // Both next buttons take the same text.
            viewModel.nextButtonText.observe(owner) {
                insulinSelectionButtonNextGrey.text = it
                insulinSelectionButtonNextBlue.text = it
            }
            viewModel.cancelButtonVisible.observe(owner) { insulinSelectionButtonCancel.setVisible(it) }
            viewModel.cancelButtonText.observe(owner) { insulinSelectionButtonCancel.text = it }
            viewModel.headerTitle.observe(owner) { insulinSelectionHeader.text = it }
            viewModel.headerTitleVisible.observe(owner) { insulinSelectionHeader.setVisible(it) }
            viewModel.topText.observe(owner) { insulinSelectionTopText.text = it }
            // Posts whatever type is chosen at the moment of the click.
            insulinSelectionButtonNextBlue.setOnClickListener { viewModel.typeClickEvent.value = selectedType }
            insulinSelectionButtonCancel.setOnClickListener { findNavController().navigateUp() }
        }
        owner.lifecycleScope.launch { InsulinTypeSelectionCoroutine(this@IPInsulinTypeSelectionFragment).invokeSuspend() }
    }

    fun populateList(itemClickListener: ItemClickListener, items: ArrayList<InsulinType>) {
        // Each call builds a new adapter, given the row's radio id, and replaces any earlier one
        // along with the layout manager.
        adapter = SelectionAdapter(R.id.item_insulinPenSelection_radio, itemClickListener)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        adapter.submit(items)
    }

    fun onItemClicked(insulinType: InsulinType, insulinIndex: Int, view: CardView?) {
        selectedType = insulinType
        adapter.select(insulinIndex)
        // Hiding the grey button and showing the blue one together keeps exactly one next button
        // visible after a tap.
        nextGreyButton.setVisible(false)
        nextBlueButton.setVisible(true)
    }

    /** The type chosen goes on to its brands. */
    fun onInsulinTypeClicked(type: InsulinType) {
        // The serial number is null when there are no scan results; the type passed is the one
        // given to this method, not selectedType read again.
        findNavController().navigate(IPTypeSelectionFragmentDirections.ActionIPTypeSelectionFragmentToIPBrandSelectionFragment(
            penScanResults, selectedPen, type, penScanResults?.penData?.serialNumber, insulinBrand))
    }

    fun setSelectedInsulinBrand(brand: InsulinBrand) {
        insulinBrand = brand
    }
}
