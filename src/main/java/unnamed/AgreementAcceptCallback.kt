/*
 * Handles the outcome of an agreement update for an AgreementBottomSheetFragment. Both outcomes
 * first dismiss the progress dialog, then launch work in a new agreements coroutine scope that
 * posts to the fragment's view model. On success, if any agreement state is still false, it only
 * posts true to acceptingResult. Otherwise it accepts and saves agreements from the saved
 * arguments, clears the pending-setup flag and posts navigation. On failure, it chooses an error
 * dialog by exception type.
 */
package unnamed

import android.app.ProgressDialog
import android.content.Intent
import com.jaldalin.app.gb.R
import com.torvodor.app.agreements.models.AgreementModel
import com.torvodor.app.core.App
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment
import com.torvodor.app.ui.settings.SetupWizardActivity
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class AgreementAcceptCallback(
    /** Progress dialog dismissed once the agreement update has finished */
    val progressDialog: ProgressDialog,
    val fragment: AgreementBottomSheetFragment) : AgreementCallback {

    override fun onSuccess() {
        progressDialog.dismiss()
        CoroutineScopes.createAgreementsScope().launch {
            with(fragment.viewModel) {
                // Any false state means at least one agreement is not yet accepted, so nothing is
                // saved and no navigation is posted.
                if (agreementStates.contains(false)) {
                    acceptingResult.postValue(true)
                } else {
                    val arguments = savedArguments
                    // If savedArguments or the parcelable list is null, saving is skipped, but the
                    // result, flag and navigation steps below still run.
                    arguments?.let { extras ->
                        val models: ArrayList<AgreementModel>? =
                            extras.getParcelableArrayList("com.jaldalin.app.gb.extras.AGREEMENT_LIST")
                        models?.let {
                            models.forEach { model ->
                                when (model.agreement) {
                                    // Only these two types are accepted, passing the app's locale
                                    // string. Any other agreement type in the list is neither
                                    // accepted nor saved.
                                    AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE -> {
                                        model.accept(true, app.getString(R.string.appLocale), null)
                                        App.agreementStore.save(model)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                    acceptingResult.postValue(false)
                    App.isSetupPending = false
                    navigation.postValue(NavCommand.FinishCurrentActivity(null, null))
                    // Comparing with true makes a null startSetupWizard behave like false.
                    if (startSetupWizard == true) {
                        // Start the setup wizard in a fresh task
                        navigation.postValue(NavCommand.StartActivity(
                            SetupWizardActivity::class,
                            true,
                            null,
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                }
            }
        }
    }


    override fun onError(throwable: Throwable) {
        progressDialog.dismiss()
        CoroutineScopes.createAgreementsScope().launch {
            // The checks are separate ifs, so a throwable of none of these types shows no dialog
            // after the progress dialog is gone.
            if (throwable is InsufficientSpaceException) {
                val fragmentCallback = FragmentCallback(1, fragment)
                fragment.viewModel.dialogModel.postValue(DialogModel(null,
                    null,
                    R.string.insufficientSpaceMessage,
                    R.string.ok,
                    DialogClickListener(5, fragmentCallback),
                    null,
                    null,
                    null,
                    null))
            }

            if (throwable is TransferException) {
                val errorInfo = ErrorInfo(ErrorInfo.Kind.NS_UNEXPECTED, throwable)
                DialogUtils.showErrorDialog(fragment.hostActivity, errorInfo,
                    ErrorDialogListener(0, fragment))
            }

            // Uses the same error kind as the transfer case and differs only in its listener.
            if (throwable is UnknownHostException) {
               val errorInfo = ErrorInfo(ErrorInfo.Kind.NS_UNEXPECTED, throwable)
                DialogUtils.showErrorDialog(fragment.hostActivity, errorInfo,
                    NetworkErrorListener(2, fragment))
            }
        }
    }

}
