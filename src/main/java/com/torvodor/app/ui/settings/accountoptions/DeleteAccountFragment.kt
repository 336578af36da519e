/*
 * Deletes the account once the user confirms with a password, then resets the app and starts it
 * again. The click takes the network service from DeleteAccountActivity, shows a progress dialog
 * that cannot be cancelled, and calls deleteAccount on the IO dispatcher in the view's lifecycle
 * scope. The dialog is dismissed whatever the result. An error is shown, and a success runs
 * accountDeleted.
 */
package com.torvodor.app.ui.settings.accountoptions

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.ui.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppState
import unnamed.DialogUtils
import unnamed.SessionUtils
import unnamed.resetTheApplication
import unnamed.tryToDismissProgressDialog

/**
 * The account's deletion: the user confirms with their password and the web service deletes the account
 * (DeleteAccountTask); then the session is cleared, the app is reset (resetTheApplication: its settings, the Bluetooth
 * link, the pen data) and starts again.
 */
class DeleteAccountFragment : Fragment(R.layout.fragment_delete_account) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.delete_account_confirm)!!.setOnClickListener {
            // The click does nothing when the activity has no service, for example when
            // App.component was null during its onCreate.
            val service = (requireActivity() as DeleteAccountActivity).networkService ?: return@setOnClickListener
            val password = view.findViewById<EditText>(R.id.delete_account_password)!!.text.toString()
            val progress = AlertDialog.Builder(requireContext()).setMessage(R.string.delete_account_progress)
                .setCancelable(false).show()
            // Because the scope follows the view's lifecycle, the coroutine is cancelled if the
            // view is destroyed before the call returns.
            viewLifecycleOwner.lifecycleScope.launch {
                val result = service.deleteAccount(Dispatchers.IO, password)
                tryToDismissProgressDialog(progress, "DeleteAccountFragment")
                if (result.error != null) DialogUtils.showError(requireActivity(), result.error, null) else accountDeleted()
            }
        }
    }

    private suspend fun accountDeleted() {
        val context = requireContext()
        // The session is cleared and the app reset before the state becomes signed out and the
        // splash screen starts.
        SessionUtils.clearSession(context, true)
        resetTheApplication(context, App.component.alarmControllerProvider.get(), App.component.bleManagerProvider.get())
        App.appState.setState(AppState.SIGNED_OUT)
        startActivity(Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }
}
