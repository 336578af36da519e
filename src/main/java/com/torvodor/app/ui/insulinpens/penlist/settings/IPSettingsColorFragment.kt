/*
 * Lets the user change the colour of a pen that is already set up. onViewCreated loads the colours
 * of the pen's model through the view model and fills the list. It then sets currentColor to the
 * colour whose string resource equals the penColor argument, and only after that starts
 * SelectInitialColorCoroutine. A tap on a row goes through selectItem, which records the colour
 * and highlights its row. Save writes the colour's name against the pen's serial number, schedules
 * an upload and returns to the previous screen.
 */
package com.torvodor.app.ui.insulinpens.penlist.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.jobs.DataUploadJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.PenColorSelectionAdapter
import unnamed.PenDatabaseSqlLiteImpl
import unnamed.SelectInitialColorCoroutine
import unnamed.SelectionViewModel
import unnamed.UpdateDeviceColorCoroutine
import unnamed.getColorName
import unnamed.penNameResource

/** A pen's colour, chosen among its model's colours; the pen's colour shows chosen. */
class IPSettingsColorFragment : BaseFragment() {
    val args by navArgs<Args>()
    private val viewModel by viewModels<SelectionViewModel> { viewModelFactory }
    /** The colour chosen: the pen's own until another is. */
    var currentColor: PenColor? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PenColorSelectionAdapter

    /** The pen's colour (the string of its name), its serial number and its model (its local model name). */
    class Args(val penColor: Int, val penSerialNumber: String?, val penModel: String?) : NavArgs {
        /**
         * fromBundle is static so the navArgs delegate can find and call it by reflection; a
         * missing penColor reads as 0 and missing strings read as null.
         */
        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle) =
                Args(bundle.getInt("penColor"), bundle.getString("penSerialNumber"), bundle.getString("penModel"))
        }
    }

    fun getRecyclerView() = recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_insulin_pen_color_selection, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.insulin_pen_settings_color)
        recyclerView = view.findViewById(R.id.insulinPenColor_recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The adapter's label is the model's display name, and each tap is forwarded to selectItem
        // with the colour, its row index and its card.
        adapter = PenColorSelectionAdapter(getString(penNameResource(view.context, args.penModel))) { color, index, card ->
            selectItem(color, index, card)
        }
        recyclerView.adapter = adapter
        view.findViewById<Button>(R.id.insulinPenColor_buttonNext)!!.apply {
            setText(R.string.save)
            setOnClickListener { save() }
        }
        // Runs in the view's lifecycle scope, so leaving the screen cancels the loading.
        viewLifecycleOwner.lifecycleScope.launch {
            val colors = viewModel.penColors(args.penModel)
            adapter.submit(colors)
            // Stays null when no colour matches, for example when penColor was missing and read as
            // 0; Save then does nothing until a row is tapped.
            currentColor = colors.firstOrNull { it.nameRes == args.penColor }
            // coroutineScope suspends here until SelectInitialColorCoroutine finishes.
            coroutineScope(SelectInitialColorCoroutine(this@IPSettingsColorFragment, colors, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    fun selectItem(color: PenColor, index: Int, view: CardView?) {
        // save reads this value later; the adapter only shows the highlight.
        currentColor = color
        adapter.select(index)
    }

    private fun save() {
        // Without a chosen colour, or without a pen database of this type, Save silently does
        // nothing.
        val color = currentColor ?: return
        val database = App.penService?.database as? PenDatabaseSqlLiteImpl ?: return
        lifecycleScope.launch {
            // The colour is stored by its name text, not its resource id; only a true result from
            // run schedules the upload and leaves the screen, so on a false result the user stays
            // here.
            if (UpdateDeviceColorCoroutine(database, args.penSerialNumber, getColorName(requireContext(), color.nameRes)).run()) {
                DataUploadJob.schedule(requireContext())
                findNavController().navigateUp()
            }
        }
    }
}
