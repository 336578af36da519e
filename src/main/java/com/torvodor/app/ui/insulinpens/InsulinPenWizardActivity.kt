package com.torvodor.app.ui.insulinpens

import android.nfc.Tag
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.core.App
import com.torvodor.app.ui.common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseSetupCompleteFragment
import unnamed.InsulinPenHost
import unnamed.NovoPenSdkImpl
import unnamed.ParentListener
import unnamed.ScanCallbacks

/**
 * A pen's setup, in the steps of its navigation graph: the pen's model, its scan and the scan's result, its colour,
 * its insulin's type and brand, and the setup's end. While the scan step scans, a pen held to the phone is read for
 * its identity; the setup's end opens the pen list.
 */
class InsulinPenWizardActivity : BaseActivity(), InsulinPenHost, ParentListener {
    private var scanListener: ((PenScanResults) -> Unit)? = null
    private var scanEnabled = false
    /** The step shown now, and whether the setup's last step has left the screen. */
    var currentStep: Fragment? = null
    var setupDetached = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insulin_pen_wizard)
        showToolbar()
    }

    override fun onPenTag(tag: Tag) {
        val service = App.penService
        if (!scanEnabled || service == null) {
            super.onPenTag(tag)
            return
        }
        val callbacks = ScanCallbacks({ deliver(it) }, { deliver(it) })
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { NovoPenSdkImpl(this@InsulinPenWizardActivity, tag, service, callbacks) }.scanMeta()
        }
    }

    private fun deliver(results: PenScanResults) = runOnUiThread { scanListener?.invoke(results) }

    override fun addScanListener(listener: (PenScanResults) -> Unit) {
        scanListener = listener
    }

    override fun setScanEnabled(enabled: Boolean) {
        scanEnabled = enabled
    }

    override fun attach(fragment: Fragment) {
        currentStep = fragment
        if (fragment is BaseSetupCompleteFragment) {
            setTitle(R.string.novo_insulinPenSetupComplete_title)
        }
    }

    override fun setDetached(detached: Boolean) {
        setupDetached = detached
    }

    override fun setTitleRes(titleRes: Int, fragment: Fragment) {
        if (titleRes != 0) {
            setTitle(titleRes)
        }
    }

    override fun goToDetails() {
        startActivity(InsulinPenListActivity.createIntent(this))
        setResult(RESULT_OK)
        finish()
    }
}
