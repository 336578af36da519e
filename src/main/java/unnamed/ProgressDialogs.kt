@file:JvmName("ProgressDialogs")

package unnamed

import android.app.Dialog

/**
 * Dismisses a progress dialog that still shows. One whose window is already gone (its activity ended) throws on
 * dismiss; that is only logged, with the place it was dismissed from.
 */
fun tryToDismissProgressDialog(dialog: Dialog, location: String) {
    try {
        if (dialog.isShowing) dialog.dismiss()
    } catch (e: IllegalArgumentException) {
        Logger3.warn("Progress dialog already gone, in %s", location)
    }
}
