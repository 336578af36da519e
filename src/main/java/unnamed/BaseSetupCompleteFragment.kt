package unnamed

import android.app.Activity
import android.app.ProgressDialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed

/** The end of a pen's setup: the setup's host learns that its last step shows. */
abstract class BaseSetupCompleteFragment : BaseFragment() {
    suspend fun onSetupReady() {
        parentListener?.setDetached(false)
    }
}

object ProgressDialogHelper {
    /** Keeps the loading [dialog] until [activity] shows in front, then closes it. */
    @Suppress("DEPRECATION")
    suspend fun awaitDialog(activity: Activity, dialog: ProgressDialog) {
        (activity as? ComponentActivity)?.withResumed { }
        dialog.dismiss()
    }
}
