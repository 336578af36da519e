package com.torvodor.app.ui.account

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import unnamed.ClickHandler
import unnamed.DialogUtils
import unnamed.Provider2
import unnamed.ValueHolder2
import java.util.Locale

/**
 * The account registration screen, which the web API's registration call takes as its context: the e-mail and the
 * password twice, under the names and date of birth that the setup screen hands on; its button checks the form and
 * registers (ClickHandler's third branch).
 */
class RegistrationActivity : AppCompatActivity() {
    @JvmField var emailEditText: EditText? = null
    @JvmField var passwordEditText: EditText? = null
    @JvmField var confirmPasswordEditText: EditText? = null
    @JvmField var networkService: NetworkService? = null
    @JvmField var networkConnectedProvider: Provider2<Boolean>? = null
    /** The account set up on this device before, if any. */
    @JvmField var existingAccount: ValueHolder2<String>? = null
    @JvmField var submitPending = false
    @JvmField var networkDialog: AlertDialog? = null
    @JvmField var confirmDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component?.let {
            networkService = it.networkServiceProvider.get()
            networkConnectedProvider = it.networkReachableProvider
            existingAccount = it.accountIdSetting.get()
        }
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        emailEditText = EditText(this).also { layout.addView(it) }
        val password = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordEditText = EditText(this).apply { inputType = password }.also { layout.addView(it) }
        confirmPasswordEditText = EditText(this).apply { inputType = password }.also { layout.addView(it) }
        layout.addView(Button(this).apply {
            setText(R.string.forgot_password_send)
            setOnClickListener(ClickHandler(2, this@RegistrationActivity))
        })
        setContentView(layout)
    }

    /** Sets up the account; the screen closes where it is set up, else shows why not. */
    fun register() {
        val email = emailEditText?.text.toString()
        val password = passwordEditText?.text.toString()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    networkService!!.createAccount(lifecycleScope, this@RegistrationActivity,
                        intent.getStringExtra("firstName") ?: "", intent.getStringExtra("lastName") ?: "", email,
                        intent.getSerializableExtra("dateOfBirth") as LocalDate, email,
                        intent.getStringExtra("countryCode") ?: "", Locale.getDefault().toLanguageTag(), password)
                        .blockingGet(false)
                }
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                DialogUtils.showError(this@RegistrationActivity, e, DialogUtils.DISMISS_LISTENER)
            }
        }
    }

    companion object
}
