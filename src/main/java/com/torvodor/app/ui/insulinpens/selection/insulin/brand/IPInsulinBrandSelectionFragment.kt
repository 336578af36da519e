/*
 * The setup's insulin-brand step, also used from a pen's settings. A tap on a brand records it,
 * marks it in the adapter and enables Done. Done posts the brand to connectEvent when any of
 * isFromSettings, isEditing or isReplacing is set, and to startEvent otherwise;
 * SetListenersCoroutine is started with this fragment. onStart stores the pen and moves to the
 * setup's end. connect updates the stored pen's insulin by serial number and goes back on success.
 * Each of the two first clears its event.
 */
package com.torvodor.app.ui.insulinpens.selection.insulin.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.core.App
import com.torvodor.app.insulinpens.models.InsulinBrand
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseFragment
import unnamed.BrandAdapter
import unnamed.PenDatabaseSqlLiteImpl
import unnamed.SetListenersCoroutine
import unnamed.StorePenCoroutine
import unnamed.UpdateInsulinCoroutine

/**
 * The setup's insulin-brand step: the brands of the insulin type chosen. Done stores the pen with its name, colour
 * and insulin, and the setup's end follows; from a pen's settings, the brand becomes the pen's insulin.
 */
class IPInsulinBrandSelectionFragment : BaseFragment() {
    /**
     * No factory is given, so the default one builds BrandViewModel through its no-argument
     * constructor.
     */
    private val brandViewModel by viewModels<BrandViewModel>()
    var insulinBrand: InsulinBrand? = null

    /**
     * getBoolean reads false for a missing key, and the comparison with true makes missing
     * arguments false too.
     */
    val isFromSettings get() = arguments?.getBoolean("isFromSettings") == true
    val isEditing get() = arguments?.getBoolean("isEditing") == true
    val isReplacing get() = arguments?.getBoolean("isReplacing") == true
    @Suppress("DEPRECATION")
    val penScanResults: PenScanResults?
        get() = arguments?.getParcelable("penScanResults")
    val penInfo: PenInfo?
        get() = arguments?.getSerializable("selectedPen") as PenInfo?
    @Suppress("DEPRECATION")
    val insulinType: InsulinType?
        get() = arguments?.getParcelable("insulinType")

    /** The clicks on done: in the setup (start) and from a pen's settings (connect). */
    class BrandViewModel : ViewModel() {
        // LiveData keeps its last value and hands it to a new observer, so onStart and connect
        // reset their event to null, which both ignore.
        val startEvent = MutableLiveData<InsulinBrand?>()
        val connectEvent = MutableLiveData<InsulinBrand?>()
    }

    fun viewModel() = brandViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_insulin_brand_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.insulin_brand_title)
        val type = insulinType
        // No type leaves the heading empty and, below, the brand list empty.
        view.findViewById<TextView>(R.id.insulinBrand_type)!!.text = type?.let { getString(it.nameRes) }
        val done = view.findViewById<Button>(R.id.insulinBrand_buttonDone)!!
        done.isEnabled = false
        // Declared before it is built so the click lambda can refer to its own adapter.
        lateinit var adapter: BrandAdapter
        adapter = BrandAdapter(type?.brands(view.context).orEmpty()) {
            insulinBrand = it
            adapter.selected = it
            done.isEnabled = true
        }
        view.findViewById<RecyclerView>(R.id.insulinBrand_recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        done.setOnClickListener {
            if (isFromSettings || isEditing || isReplacing) brandViewModel.connectEvent.value = insulinBrand
            else brandViewModel.startEvent.value = insulinBrand
        }
        viewLifecycleOwner.lifecycleScope.launch { SetListenersCoroutine(this@IPInsulinBrandSelectionFragment).invokeSuspend(this) }
    }

    /** Stores the pen; the setup's end follows. */
    fun onStart(brand: InsulinBrand?) {
        brand ?: return
        // The event is cleared before the pen is stored.
        brandViewModel.startEvent.value = null
        insulinBrand = brand
        StorePenCoroutine(this) {
            // The completion block switches to the main thread for navigation, whatever thread
            // StorePenCoroutine calls it on.
            withContext(Dispatchers.Main) {
                // The pen passes on as it arrived in the arguments.
                findNavController().navigate(R.id.action_IPBrandSelectionFragment_to_IPSetupCompleteFragment, bundleOf("pen" to penInfo))
            }
        }.invoke(lifecycleScope)
    }

    /** The brand becomes the insulin of the pen whose settings opened the screen. */
    fun connect(brand: InsulinBrand?) {
        brand ?: return
        // The event is cleared before the database check, so without a pen database of this type
        // the brand is dropped and the screen stays.
        brandViewModel.connectEvent.value = null
        val database = App.penService?.database as? PenDatabaseSqlLiteImpl ?: return
        lifecycleScope.launch {
            // The serial number comes from the "penSerialNumber" argument; only a true result
            // leaves the screen.
            if (UpdateInsulinCoroutine(database, arguments?.getString("penSerialNumber"), brand.displayName, insulinType?.displayName(context)).run()) {
                findNavController().navigateUp()
            }
        }
    }
}
