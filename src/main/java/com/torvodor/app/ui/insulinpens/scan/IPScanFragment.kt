/*
 * Runs the insulin pen scan screen. It inflates a data-bound layout tied to a view model that is
 * built from the navigation arguments, and it passes each pen scan reported by the host activity
 * to that view model. Scanning on the host is switched on in onResume and off in onPause, so it
 * runs only while the screen is in the foreground. Navigation targets emitted by the view model
 * are collected in the view model's scope and handed to the nav controller.
 */
package com.torvodor.app.ui.insulinpens.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jaldalin.app.gb.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.BaseFragment
import unnamed.FragmentInsulinPenScanBinding
import unnamed.IPScanFragmentArgs
import unnamed.IPScanInitViewsCollector
import unnamed.IPScanViewModel
import unnamed.InsulinPenHost

class IPScanFragment : BaseFragment() {

    private lateinit var binding: FragmentInsulinPenScanBinding
    /**
     * The factory reads navArgs. That works even though navArgs is declared below, because both
     * are resolved lazily on first use.
     */
    val viewModel by viewModels<IPScanViewModel> { IPScanViewModel.Factory(navArgs) }
    val navArgs by navArgs<IPScanFragmentArgs>()
    /**
     * This is null when the activity does not implement InsulinPenHost, and every host call below
     * is then skipped.
     */
    private val penHost by lazy { activity as? InsulinPenHost }

    override fun providePenHost(): InsulinPenHost? = penHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
            .inflate<FragmentInsulinPenScanBinding>(inflater, R.layout.fragment_insulin_pen_scan, container, false, null)
            .apply {
                setViewModel(this@IPScanFragment.viewModel)
                lifecycleOwner = viewLifecycleOwner
            }
        IPScanInitViewsCollector(this).collect()
        providePenHost()?.addScanListener { viewModel.onPenScanned(it) }
        viewModel.apply {
            scope.launch {
                collectEvents()
            }
        }
        AppLogger.log("Starting scan fragment")

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        providePenHost()?.setScanEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        providePenHost()?.setScanEnabled(true)
    }

    /**
     * coroutineScope waits for its launched child, so this call suspends for as long as the
     * navigation collection runs.
     */
    private suspend fun collectEvents() {
        coroutineScope {
            launch {
                viewModel.navigation.collect { findNavController().navigate(it) }
            }
        }
    }
}
