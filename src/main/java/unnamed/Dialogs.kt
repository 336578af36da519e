package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Builders of the app's message dialogs.
 */
object Dialogs {

    /** A message, under a title where titleRes isn't 0, with an OK button that runs onOk. */
    @JvmStatic
    fun createMessageDialog(activity: Activity?, titleRes: Int, messageRes: Int,
                            onOk: (DialogInterface, Int) -> Unit): AlertDialog.Builder {
        val builder = AlertDialog.Builder(activity).setMessage(messageRes).setPositiveButton(android.R.string.ok, onOk)
        if (titleRes != 0) builder.setTitle(titleRes)
        return builder
    }
}
