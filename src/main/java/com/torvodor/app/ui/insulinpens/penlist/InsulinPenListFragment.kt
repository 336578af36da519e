/*
 * Lists the active pens in a RecyclerView. On each resume, setupRecyclerView is launched in the
 * view lifecycle's scope and handed this fragment, while showPens builds the adapter from a pen
 * list. A tap on a pen navigates to its settings, passing the pen's serial number. The add button
 * is wired to a ClickHandler that is given this fragment.
 */
package com.torvodor.app.ui.insulinpens.penlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.ui.insulinpens.InsulinPenBenefitsActivity
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ClickHandler
import unnamed.KotlinUnit
import unnamed.PenListAdapter
import unnamed.PenListHandler
import unnamed.PenLongClickListener
import unnamed.setVisible
import unnamed.setupRecyclerView

/**
 * The active pens, each opening its settings (a long press sends the pen consent's answer and the first pen's data);
 * a new pen is set up from here.
 */
class InsulinPenListFragment : BaseFragment(), PenListHandler {
    lateinit var recyclerView: RecyclerView
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_insulin_pen_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both lateinit views are assigned here, so showPens must not run before onViewCreated.
        recyclerView = view.findViewById(R.id.insulinPenList_recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        emptyText = view.findViewById(R.id.insulinPenList_textEmpty)!!
        view.findViewById<Button>(R.id.insulinPenList_buttonAdd)!!.setOnClickListener(ClickHandler(11, this))
    }

    /** The add button: a new pen is set up from its benefits screen. */
    override fun handleClick() {
        startActivity(Intent(requireContext(), InsulinPenBenefitsActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.insulin_pens_title)
        // Launched on every resume, so the list is rebuilt after returning from a pen's settings.
        // The view lifecycle scope cancels this work when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { setupRecyclerView(this@InsulinPenListFragment) }
    }

    fun showPens(pens: List<PenData>) {
        // An empty list shows the empty text, and the recycler then gets an adapter with no rows.
        emptyText.setVisible(pens.isEmpty())
        // The long-press listener gets the same list as the adapter. The tap passes the serial
        // number under the key "penSerialNumber", which must match the destination's argument
        // name.
        recyclerView.adapter = PenListAdapter(pens, PenLongClickListener(this, pens)) { pen, _ ->
            findNavController().navigate(R.id.action_insulinPenListFragment_to_IPSettingsFragment,
                bundleOf("penSerialNumber" to pen.serialNumber))
            KotlinUnit
        }
    }
}
