/*
 * Sets up an agreement fragment's screen: it stores the web view, footer and buttons on the
 * fragment, hides the footer and top text, relabels the decline button with the opt-in string, and
 * wires both buttons to fragment handlers. It then creates loading and retry-error dialogs and
 * starts an AgreementWebViewClient on a URL built from config values and the current language tag.
 * The fragment's binding must already exist.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.ui.insulinpens.agreements.IPAgreementFragment

class InitViewsCoroutine2(private val fragment: IPAgreementFragment) {

    operator fun invoke() {
        fragment.webView = fragment.binding.webView
        fragment.footerLayout =
            fragment.binding.root.findViewById<LinearLayout>(R.id.agreement_selectors)
        fragment.acceptButton = fragment.binding.acceptButton
        fragment.declineButton = fragment.binding.declineButton
        fragment.footerLayout?.visibility = View.GONE
        val topTextView = fragment.binding.root.findViewById<TextView>(R.id.topText)
        topTextView?.visibility = View.GONE
        fragment.declineButton?.text = fragment.getString(R.string.researchAgreement_optIn)
        fragment.acceptButton?.setOnClickListener { fragment.onAcceptButtonClick() }
        this.fragment.declineButton?.setOnClickListener { this.fragment.onOptInButtonClick() }

        val loadingDialog = DialogUtils.loadingDialog(this.fragment.hostActivity(), R.string.loading)
        this.fragment.let {
            // Retry on the network error dialog reopens the terms page.
            it.errorDialog = DialogUtils.errorWithRetry(
                it.hostActivity(),
                0,
                R.string.networkingErrorMessage
            ) {
                this.fragment.openTermsPage()
            }
        }
        val webViewClient = AgreementWebViewClient(
            activity = this.fragment.hostActivity(),
            loadingDialog = loadingDialog,
            webView = this.fragment.webView,
            onPageLoaded = {},
            errorDialog = this.fragment.errorDialog
        )
        val termsUrl = App.config.getString(73)
        // The URL is built as base, then language tag, then a slash, then the terms path; for tag
        // en-US this gives base + en-US/ + path.
        val urlString = App.config.getString(69) + LocaleUtils.languageTag() + "/" + termsUrl
        AppLog.debug("Loading web page $urlString")

        webViewClient.onPageStarted(
            this.fragment.webView,
            urlString,
            null
        )
    }

}
