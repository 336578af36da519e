package unnamed

import android.content.DialogInterface
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment
import java.io.IOException

/** A dialog that a screen's view model asks for: its texts, and what each button does with the dialog and button. */
data class DialogModel(
    val title: String?,
    val titleRes: Int?,
    val messageRes: Int,
    val positiveRes: Int,
    val positiveAction: Function2<DialogInterface, Int, Any?>?,
    val negativeRes: Int?,
    val negativeAction: Function2<DialogInterface, Int, Any?>?,
    val neutralRes: Int?,
    val neutralAction: Function2<DialogInterface, Int, Any?>?,
)

/** A failure to show the user, of a kind that names its message (DialogUtils.showErrorDialog). */
class ErrorInfo(@JvmField val kind: Kind, @JvmField val cause: Throwable) {
    enum class Kind { NS_UNEXPECTED }
}

/** Storage has too little room for what was to be saved. */
class InsufficientSpaceException(message: String) : IOException(message)

/** The agreement sheet's answer to its insufficient-space dialog (kind 1): its screen closes. */
class FragmentCallback(val kind: Int, val fragment: AgreementBottomSheetFragment) : ValueProvider3<Unit> {
    override fun provide() {
        fragment.activity?.finish()
    }
}

/** The agreement sheet's error dialog's button: the dialog closes and the sheet stays to be accepted again. */
class ErrorDialogListener(val kind: Int, val fragment: AgreementBottomSheetFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The network error dialog's button: as any error dialog's. */
typealias NetworkErrorListener = ErrorDialogListener
