/*
 * Shows a data-privacy agreement screen made of a web view and accept and decline buttons, and
 * records the user's pen consent answer. onCreateView inflates the layout and launches a coroutine
 * that sets up the host screen and toolbar, wires the buttons through setUpContent, and then
 * registers back handling. Every answer goes through recordConsent. It writes preference flags,
 * sends an analytics event, saves the agreement through answer and schedules
 * ConsentResponseUploadJob. It then leaves the screen in a way chosen by the navigation arguments.
 * onOptInButtonClick saves and uploads the research agreement first and then follows the same
 * path.
 */
package com.torvodor.app.ui.insulinpens.agreements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.jobs.ConsentResponseUploadJob
import com.torvodor.app.ui.common.BaseActivity
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.AgreementType
import unnamed.BaseFragment
import unnamed.DialogUtils
import unnamed.FragmentSupplier
import unnamed.IPAgreementFragmentArgs
import unnamed.IPAgreementViewModel
import unnamed.InitViewsCoroutine2
import unnamed.IpAgreementAcceptBinding
import unnamed.Logger
import unnamed.ScreenController
import unnamed.SharedPreferencesHelper
import unnamed.UiUtils

class IPAgreementFragment : BaseFragment() {

    companion object {
        internal const val ARG_PEN_NFC_SCAN_RESULT = "penScanResults"
        internal const val ARG_SELECTED_PEN = "selectedPen"
        internal const val ARG_INSULIN_TYPE = "insulinType"
        internal const val ARG_INSULIN_BRAND = "insulinBrand"
        internal const val ARG_SETTINGS_ABOUT_DATA_PRIVACY = "settingsAboutDataPrivacy"
        internal const val ARG_IS_NOVO_CONSENT = "isNovoConsent"

        // Default arguments for opening this screen as the Novo consent step
        private val defaultArguments = bundleOf(
            ARG_PEN_NFC_SCAN_RESULT to null,
            ARG_SELECTED_PEN to null,
            ARG_INSULIN_TYPE to null,
            ARG_INSULIN_BRAND to null,
            ARG_SETTINGS_ABOUT_DATA_PRIVACY to true,
            ARG_IS_NOVO_CONSENT to false
        ).apply {
            // The apply block overwrites the values bundleOf put, so the bundle ends with
            // ARG_SETTINGS_ABOUT_DATA_PRIVACY false and ARG_IS_NOVO_CONSENT true.
            putBoolean(ARG_SETTINGS_ABOUT_DATA_PRIVACY, false)
            putBoolean(ARG_IS_NOVO_CONSENT, true)
        }
    }

    override val viewModelSupplier get() = FragmentSupplier(2, this)
    private val agreementViewModel: IPAgreementViewModel by viewModels { viewModelFactory }
    private val args: IPAgreementFragmentArgs by navArgs()

    lateinit var errorDialog: DialogUtils.Builder
    lateinit var binding: IpAgreementAcceptBinding
    /**
     * These stay null until setUpContent copies them from the binding.
     */
    var webView: WebView? = null
    var footerLayout: LinearLayout? = null
    var acceptButton: Button? = null
    var declineButton: Button? = null

    override val screenController: ScreenController by lazy { ScreenController.of(this) }

    private fun recordConsent(didUserAcceptNovo: Boolean) {
        val context = requireContext()
        val analytics = (activity as? BaseActivity)?.analytics
        // getEditor may return null, and then the safe call skips the write with no error.
        SharedPreferencesHelper.getEditor(context, false)?.let {
            it.putBoolean("did_user_accept_novo", didUserAcceptNovo)
            it.apply()
        }
        // For example, true gives "consent_optin" and false gives "consent_optout".
        val type = if (didUserAcceptNovo) "consent_optin" else "consent_optout"
        if (analytics != null) {
            analytics.event(type)?.let { event ->
                val consentType = "novopen"
                event.put("consent_type", consentType)
                if (consentType == "rwe") {
                    analytics.setUserProperty("consent_rwe", if (type == "consent_optin") "true" else "false")
                }
                event.send()
            }
        }
        // Each flag gets its own editor and apply: pending_novo_consent ends false and
        // has_set_pending_novo_consent ends true.
        SharedPreferencesHelper.getEditor(requireContext(), false)?.let {
            it.putBoolean("pending_novo_consent", false)
            it.apply()
        }
        SharedPreferencesHelper.getEditor(requireContext(), false)?.let {
            it.putBoolean("has_set_pending_novo_consent", true)
            it.apply()
        }
        // The agreement is saved in the store before the upload job is scheduled.
        answer(AgreementType.NOVO, didUserAcceptNovo)
        ConsentResponseUploadJob.schedule(
            requireContext(),
            ConsentResponseUploadJob.ConsentType.PEN,
            didUserAcceptNovo,
            false
        )
        Logger.info("didUserAcceptNovo=$didUserAcceptNovo; upload should happen soon")
        // Branches are checked in order. If settingsAboutDataPrivacy and isNovoConsent are both
        // true, the screen only navigates up. If both are false, the error dialog is shown.
        when {
            args.settingsAboutDataPrivacy -> findNavController().navigateUp()
            args.isNovoConsent -> UiUtils.startActivityForResult(nextActivityIntent?.get(), activity, 1)
            else -> errorDialog.show()
        }
    }

    /** The research opt-in form's answers (InitViewsCoroutine2): accepting gives the pen consent, opting in the research one too. */
    fun onAcceptButtonClick() = recordConsent(true)

    /**
     * The research agreement is answered and its upload scheduled before recordConsent, which also
     * handles navigation away from the screen.
     */
    fun onOptInButtonClick() {
        answer(AgreementType.RWE, true)
        ConsentResponseUploadJob.schedule(requireContext(), ConsentResponseUploadJob.ConsentType.RWE, true, false)
        recordConsent(true)
    }

    /** Keeps the user's answer as the agreement's status in the agreement store, which the consent upload sends. */
    private fun answer(type: AgreementType, accepted: Boolean) {
        // If the store has no agreement of this type, nothing is changed or saved.
        App.agreementStore.getAgreement(type)?.let {
            if (accepted) it.accept(true, getString(R.string.appLocale), null) else it.reject(true)
            App.agreementStore.save(it)
        }
    }

    /** Shows the research opt-in form with its terms page. */
    fun openTermsPage() = InitViewsCoroutine2(this)()

    /**
     * binding.root is returned at once; the launched coroutine finishes wiring the screen
     * afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.ip_agreement_accept,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        activity?.title = getString(R.string.novo_insulinPenSettings_data_privacy)

        // lifecycleScope belongs to the fragment's lifecycle, not the view's.
        lifecycleScope.launch {
            // If attachToHost is true but there is no host activity, neither the default screen
            // nor the attach step runs.
            if (!args.attachToHost) {
                applyDefaultScreen()
            } else if (hostActivity() != null) {
                ScreenController.attach(this@IPAgreementFragment)
            }

            // In the pen list activity the toolbar is hidden. In other hosts the up button is
            // turned off and the navigation click does nothing.
            if (activity?.localClassName == InsulinPenListActivity().javaClass.name) {
                (activity as BaseActivity).hideToolbar()
            } else {
                val baseActivity = activity as BaseActivity
                baseActivity.supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(false)
                    setHomeButtonEnabled(false)
                    baseActivity.toolbar.setNavigationOnClickListener { }
                }
            }

            setUpContent()

            // Read after setUpContent has set webView, so the back callback keeps this copy rather
            // than reading the field later.
            val view = webView
            // The callback is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed. Back first moves through the web view's history, and only then prepares
            // to leave and navigates up.
            hostActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                isEnabled = true
                if (view != null && view.canGoBack()) {
                    view.goBack()
                } else {
                    prepareToLeave()
                    findNavController().navigateUp()
                }
            }
        }
        return binding.root
    }

    private suspend fun setUpContent() {
        // No child coroutines are launched here, so the block runs to the end before
        // coroutineScope returns.
        coroutineScope {
            webView = binding.webView
            footerLayout = binding.footerLayout
            acceptButton = binding.acceptButton
            declineButton = binding.declineButton
            acceptButton?.setOnClickListener { recordConsent(true) }
            declineButton?.setOnClickListener { recordConsent(false) }
        }
    }
}
