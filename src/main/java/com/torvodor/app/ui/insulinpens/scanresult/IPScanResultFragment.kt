/*
 * Runs the insulin pen scan result screen. Its data-bound layout gets a view model from the base
 * fragment's factory through viewModelSupplier. Once the view exists, navigation targets from that
 * view model are collected in the view model's scope and passed to the nav controller. Unlike the
 * scan screen, it registers no scan listener and does not toggle scanning.
 */
package com.torvodor.app.ui.insulinpens.scanresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.jaldalin.app.gb.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.FragmentInsulinPenScanResultBinding
import unnamed.FragmentSupplier
import unnamed.IPScanResultViewModel
import unnamed.InsulinPenHost

class IPScanResultFragment : BaseFragment() {

    private lateinit var binding: FragmentInsulinPenScanResultBinding
    /** Made by the screen's factory from the screen's arguments. */
    private val viewModel by viewModels<IPScanResultViewModel> { viewModelFactory }
    /**
     * Because this is a getter and not a stored value, each read builds a new supplier.
     */
    override val viewModelSupplier get() = FragmentSupplier(4, this)
    private val penHost by lazy { activity as? InsulinPenHost }
    private val backHandler = { findNavController().popBackStack() }

    /**
     * The host is looked up once, on first call, and is null if the activity is not an
     * InsulinPenHost.
     */
    override fun providePenHost(): InsulinPenHost? = penHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil
            .inflate<FragmentInsulinPenScanResultBinding>(inflater, R.layout.fragment_insulin_pen_scan_result, container, false, null)
            .apply {
                setViewModel(this@IPScanResultFragment.viewModel)
                lifecycleOwner = viewLifecycleOwner
            }
        viewModel.apply {
            scope.launch {
                collectEvents()
            }
        }
        return binding.root
    }

    /**
     * This call suspends until the launched collection ends, because coroutineScope returns only
     * after all of its children finish.
     */
    private suspend fun collectEvents() {
        coroutineScope {
            launch {
                viewModel.navigation.collect { findNavController().navigate(it) }
            }
        }
    }
}
