package com.torvodor.app.ui.account

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.jobs.AccountProfileUpdateJob
import com.torvodor.app.network.NetworkService
import com.torvodor.app.ui.HomeActivity
import com.torvodor.app.ui.common.BaseActivity
import com.torvodor.app.ui.insulinpens.agreements.IPAgreementFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountException
import unnamed.AgreementType
import unnamed.DependencyProvider
import unnamed.FilterAfterLoginCoroutine
import unnamed.ForgotPasswordRequest
import unnamed.IPAgreementFragmentArgs
import unnamed.Logger3
import unnamed.NetworkException
import unnamed.WorkScheduler
import unnamed.performLoginSuspendLambda

/**
 * The login screen: signs in with a user name and password through the web service (performLoginSuspendLambda),
 * and a failure gets the dialog that LoginErrorHandler chooses. A minor's account asks for a parent's password
 * (ParentPasswordActivity) before it goes on; "forgot password" sends a password reset request for an email.
 * A BaseActivity without an action bar (PenTheme), as the pen agreement screen that it hosts after a sign-in needs.
 */
class AccountLoginActivity : BaseActivity() {

    /** The web service, which the app's component sets. */
    @JvmField
    var networkService: NetworkService? = null
    @JvmField
    var errorView: TextView? = null
    @JvmField
    var deviceRegistrationDialog: AlertDialog? = null
    @JvmField
    var userChangeDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component?.let { networkService = it.networkServiceProvider.get() }
        // Made again (a turn of the screen) while the consents were asked, it asks them in the same container.
        supportFragmentManager.primaryNavigationFragment?.let { askConsents(it.id); return }
        setContentView(R.layout.activity_account_login)
        errorView = findViewById(R.id.login_password)
        findViewById<View>(R.id.login_button)!!.setOnClickListener { login(false) }
        findViewById<View>(R.id.login_forgot_password)!!.setOnClickListener { showForgotPassword() }
    }

    fun trace(errorCode: Int?, event: String) {
        Logger3.info("Login: %s (code %s)", event, errorCode)
    }

    /** Signs in with what the fields hold; with setDevice, the account moves to this device. */
    private fun login(setDevice: Boolean) {
        errorView?.error = null
        val userName = findViewById<EditText>(R.id.login_user_name)!!.text.toString().trim()
        val password = findViewById<EditText>(R.id.login_password)!!.text.toString()
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val state = LoginState(connectivity.activeNetworkInfo?.isConnected == true,
            AlertDialog.Builder(this).setMessage(R.string.login_progress).setCancelable(false).show())
        lifecycleScope.launch { performLoginSuspendLambda(state, { signIn(userName, password, setDevice) }, 0) }
    }

    /** The sign-in request; a minor's account opens the parent's password screen and gives false. */
    private suspend fun signIn(userName: String, password: String, setDevice: Boolean): Boolean = try {
        networkService?.shareReport(lifecycleScope, this, userName, password, false, false, false, setDevice)
            ?.blockingGet(false) ?: false
    } catch (e: NetworkException) {
        if (AccountException.reasonOf(e) != AccountException.Reason.PARENT_PASSWORD_REQUIRED) throw e
        withContext(Dispatchers.Main) {
            startActivityForResult(ParentPasswordActivity.createIntent(this@AccountLoginActivity, userName),
                REQUEST_PARENT_PASSWORD)
        }
        false
    }

    fun continueDeviceRegistration() {
        login(true)
    }

    /**
     * Signed in: the account's profile is fetched and stored (AccountProfileUpdateJob); where the login agreements
     * (FilterAfterLoginCoroutine) hold the research or pen consent, the pen agreement screen's research opt-in form
     * asks them (HIPAA has no screen), and then, or else at once, the sign-in goes on.
     */
    fun finishLogin() {
        WorkScheduler.enqueue(this, AccountProfileUpdateJob::class.java, "account_profile_update_tag", null, null)
        lifecycleScope.launch {
            FilterAfterLoginCoroutine { agreements ->
                if (agreements.all { it.agreement == AgreementType.HIPAA }) goOn() else askConsents()
            }
        }
    }

    /** The screen that asked for the sign-in goes on, or else the home screen opens. */
    private fun goOn() {
        if (callingActivity != null) setResult(RESULT_OK) else startActivity(HomeActivity.createIntent(this))
        finish()
    }

    /** The pen agreement screen as its research opt-in form (openTermsPage); its answer goes on (no next screen). */
    private fun askConsents(restoredId: Int = View.NO_ID) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? IPAgreementFragment)?.run { nextActivityIntent = DependencyProvider { goOn(); null }; openTermsPage() }
            }
        }, true)
        val page = FrameLayout(this).apply { id = if (restoredId != View.NO_ID) restoredId else View.generateViewId() }
        setContentView(page)
        if (restoredId != View.NO_ID) return
        val host = NavHostFragment.create(R.xml.insulin_pen_consent, IPAgreementFragmentArgs(false, false, true).toBundle())
        supportFragmentManager.beginTransaction().replace(page.id, host).setPrimaryNavigationFragment(host).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PARENT_PASSWORD && resultCode == RESULT_OK) finishLogin()
    }

    private fun showForgotPassword() {
        val view = layoutInflater.inflate(R.layout.dialog_forgot_password, null)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.forgot_password_title).setView(view).show()
        view.findViewById<View>(R.id.ll_alertDialog_cancel)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.forgot_password_send)!!.setOnClickListener {
            val email = view.findViewById<EditText>(R.id.forgot_password_email)!!.text.toString().trim()
            lifecycleScope.launch { ForgotPasswordRequest(this@AccountLoginActivity, networkService, email, view, dialog).run() }
        }
    }

    /** A login request's state: whether the network was there, and its progress dialog. */
    class LoginState(@JvmField val networkAvailable: Boolean, @JvmField val progressDialog: AlertDialog?)

    companion object {
        const val REQUEST_PARENT_PASSWORD = 1
    }
}
