/*
 * Builds the agreement sheet in two steps, then waits for its buttons. onCreate gives the
 * fragment-scoped view model the arguments and observes its navigation commands and dialog models,
 * so anything posted to them later is acted on here. onCreateView turns the argument list into a
 * link and a bound row per agreement, each row with its own view model, kept in rows in list
 * order. accept reads those rows' choices into the screen's view model, then updates the agreement
 * store in a coroutine and reports to AgreementAcceptCallback.
 */
package com.torvodor.app.ui.agreements

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jaldalin.app.gb.R
import com.torvodor.app.agreements.models.AgreementModel
import com.torvodor.app.core.App
import kotlinx.coroutines.launch
import unnamed.AgreementAcceptCallback
import unnamed.AgreementBottomSheetDirections
import unnamed.AgreementDataBinding
import unnamed.AgreementViewModel
import unnamed.CoroutineScopes
import unnamed.DialogClickListener
import unnamed.NavCommand

/**
 * The agreements to accept (its arguments' list), one row each (option_group) under a link to its document (the
 * web-view sheet). Accepting brings the agreements up to date and tells AgreementAcceptCallback; declining closes the
 * screen (DialogClickListener), as its error dialog's button does.
 */
open class AgreementBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var viewModel: AgreementViewModel
    val hostActivity: FragmentActivity get() = requireActivity()
    /**
     * Row models in argument-list order; accept maps them by position, so agreementStates[i]
     * belongs to the i-th agreement.
     */
    private val rows = mutableListOf<AgreementViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches don't close the sheet; it is left through accept or decline.
        isCancelable = false
        viewModel = ViewModelProvider(this)[AgreementViewModel::class.java]
        viewModel.savedArguments = arguments
        viewModel.startSetupWizard = arguments?.getBoolean("startSetupWizard")
        viewModel.navigation.observe(this) { command ->
            when (command) {
                is NavCommand.StartFragment -> findNavController().navigate(command.actionId, command.args)
                is NavCommand.FinishCurrentActivity -> hostActivity.finish()
                is NavCommand.StartActivity -> {
                    startActivity(Intent(hostActivity, command.activity.java).addFlags(command.flags ?: 0))
                    if (command.finishCurrentActivity) hostActivity.finish()
                }
                else -> {}
            }
        }
        // Each dialog model becomes a non-cancelable alert whose button runs the model's action,
        // where it has one.
        viewModel.dialogModel.observe(this) { model ->
            AlertDialog.Builder(hostActivity).setMessage(model.messageRes)
                .setPositiveButton(model.positiveRes) { dialog, which -> model.positiveAction?.invoke(dialog, which) }
                .setCancelable(false).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.agreement_bottom_sheet, container, false)
        val list = view.findViewById<LinearLayout>(R.id.agreement_rows)!!
        // No arguments or no list gives an empty list: no rows, and accept stores an empty state
        // list.
        val models = arguments?.getParcelableArrayList<AgreementModel>("com.jaldalin.app.gb.extras.AGREEMENT_LIST").orEmpty()
        // Rows left from an earlier view would shift the positions accept relies on.
        rows.clear()
        for (model in models) {
            list.addView(TextView(context).apply {
                // Underscores show as spaces, e.g. "terms_of_use" as "terms of use".
                text = model.agreement.name.replace('_', ' ')
                setOnClickListener {
                    // Goes through the observer set in onCreate, which opens the document sheet
                    // for this model.
                    viewModel.navigation.value = NavCommand.StartFragment(
                        AgreementBottomSheetDirections.ActionAgreementBottomSheetToAgreementBottomSheetWebView(model))
                }
            })
            // A plain instance, not from ViewModelProvider; its accepted value is what accept
            // reads.
            val row = AgreementViewModel(hostActivity.application).apply { agreementContent.value = model }
            val binding = DataBindingUtil.inflate<AgreementDataBinding>(inflater, R.layout.option_group, list, true)
            binding.setViewModel(row)
            binding.lifecycleOwner = this
            rows.add(row)
        }
        view.findViewById<View>(R.id.agreement_accept_button)!!.setOnClickListener { accept() }
        view.findViewById<View>(R.id.agreement_decline_button)!!.setOnClickListener {
            DialogClickListener(1, this).invoke(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
        return view
    }

    private fun accept() {
        // An unchecked row (null) counts as not accepted; three rows with only the second checked
        // give [false, true, false].
        viewModel.agreementStates = rows.map { it.accepted.value == true }.toMutableList()
        val callback = AgreementAcceptCallback(ProgressDialog.show(hostActivity, null, getString(R.string.loading)), this)
        val locale = getString(R.string.appLocale)
        CoroutineScopes.createAgreementsScope().launch {
            try {
                App.agreementStore.update(locale)
            } catch (e: Exception) {
                // Returning here keeps onSuccess from also running after a failure; only
                // Exceptions are caught.
                return@launch callback.onError(e)
            }
            callback.onSuccess()
        }
    }
}
