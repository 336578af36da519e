package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.ui.common.LogoutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The sign-out: asks first (no goes home, SignOutConfirmListener); yes signs out on the server and clears the
 * app's data (signOutUser), then says so, and its OK starts the app again (AppRestartListener).
 */
class SignOutFragment : Fragment() {

    /** What speaks a text when it is ready (TtsInitListener). */
    lateinit var textToSpeech: TextToSpeech

    fun T(resId: Int): String = getString(resId)

    override fun onStart() {
        super.onStart()
        if (App.dialogShowing || App.signOutInProgress) return
        App.dialogShowing = true
        val no = SignOutConfirmListener(this, true, requireContext())
        AlertDialog.Builder(requireContext()).setMessage(R.string.sign_out_question).setCancelable(false)
            .setPositiveButton(R.string.sign_out) { dialog, _ ->
                dialog.dismiss()
                App.dialogShowing = false
                continueWithNewFlow()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> no.invoke(dialog, which) }
            .show()
    }

    fun continueWithNewFlow() {
        App.signOutInProgress = true
        val context = requireContext().applicationContext
        val service = (requireActivity() as LogoutActivity).networkService
        lifecycleScope.launch(Dispatchers.IO) {
            signOutUser(service, context) { lifecycleScope.launch(Dispatchers.Main) { showSignedOut() } }
        }
    }

    /** The sign-out of the app alone: the app's data is cleared, the server is not asked. */
    fun continueWithLegacyFlow() {
        App.signOutInProgress = true
        val context = requireContext().applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            signOutUser(null, context) { lifecycleScope.launch(Dispatchers.Main) { showSignedOut() } }
        }
    }

    private fun showSignedOut() {
        val restart = AppRestartListener(this, true, requireContext(), false)
        AlertDialog.Builder(requireContext()).setMessage(R.string.signed_out_message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, which -> restart.invoke(dialog, which) }
            .show()
    }

    fun onDialogClosed() {
        requireActivity().finish()
    }

    fun completeSignOut() {
        requireActivity().finish()
    }

    companion object {
        const val REQUEST_CODE = 0

        @JvmField
        var counter = 0
    }
}
