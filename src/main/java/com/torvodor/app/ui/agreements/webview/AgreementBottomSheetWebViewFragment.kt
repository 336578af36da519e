package com.torvodor.app.ui.agreements.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvodor.app.agreements.models.AgreementModel
import java.io.File

/**
 * An agreement's document, opened from the agreement sheet (AgreementBottomSheetDirections): the newer version's
 * where one waits for acceptance, else the accepted one.
 */
class AgreementBottomSheetWebViewFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = arguments?.getParcelable<AgreementModel>("agreementModel")
        val path = model?.contentForUpdatedVersionPath ?: model?.contentForVersionPath
        return WebView(requireContext()).apply { path?.let { loadUrl(File(it).toURI().toString()) } }
    }
}
