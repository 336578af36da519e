/*
 * The setup's colour step. onViewCreated disables the next button, loads the colours of the chosen
 * pen's model into the list, and enables the button once a colour is tapped.
 * IPColorListenersCoroutine is started after the list is filled. goToInsulinType moves on with the
 * scan results unchanged and a copy of the pen carrying the chosen colour.
 */
package com.torvodor.app.ui.insulinpens.selection.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.insulinpens.models.PenInfo
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.IPColorListenersCoroutine
import unnamed.PenColorSelectionAdapter
import unnamed.SelectionViewModel

/** The setup's colour step: the colours of the pen's model; the one chosen goes on to the insulin's type. */
class IPColorSelectionFragment : BaseFragment() {
    private val viewModel by viewModels<SelectionViewModel> { viewModelFactory }
    private lateinit var actionButton: Button
    var chosenColor: PenColor? = null

    /**
     * getParcelable(String) is deprecated from API 33, hence the suppression; both getters return
     * null when there are no arguments or no such key.
     */
    @Suppress("DEPRECATION")
    val penScanResults: PenScanResults?
        get() = arguments?.getParcelable("penScanResults")
    /**
     * A value of another type under "selectedPen" fails the cast with ClassCastException.
     */
    val selectedPen: PenInfo?
        get() = arguments?.getSerializable("selectedPen") as PenInfo?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_insulin_pen_color_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.insulin_pen_color_title)
        actionButton = view.findViewById(R.id.insulinPenColor_buttonNext)!!
        actionButton.isEnabled = false
        val list = view.findViewById<RecyclerView>(R.id.insulinPenColor_recyclerView)!!
        list.layoutManager = LinearLayoutManager(view.context)
        // Declared before it is built so the click lambda can refer to the adapter it belongs to.
        lateinit var adapter: PenColorSelectionAdapter
        // The label is the pen's name, or empty without a pen.
        adapter = PenColorSelectionAdapter(selectedPen?.name.orEmpty()) { color, index, _ ->
            chosenColor = color
            adapter.select(index)
            actionButton.isEnabled = true
        }
        list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submit(viewModel.penColors(selectedPen?.modelName))
            IPColorListenersCoroutine()
        }
    }

    fun getActionButton() = actionButton

    fun setButtonAction(button: Button, action: View.OnClickListener) = button.setOnClickListener(action)

    /** The pen, in the colour chosen, goes on to the insulin's type. */
    fun goToInsulinType() {
        // copy keeps every other field of the pen; with no pen the next step receives null, and
        // without a tap penColor becomes null.
        findNavController().navigate(R.id.action_IPColorSelectionFragment_to_IPTypeSelectionFragment, bundleOf(
            "penScanResults" to penScanResults, "selectedPen" to selectedPen?.copy(penColor = chosenColor)))
    }
}
