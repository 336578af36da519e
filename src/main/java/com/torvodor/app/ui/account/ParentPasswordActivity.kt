package com.torvodor.app.ui.account

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.launch
import unnamed.DependencyProvider
import unnamed.submitParentPasswordCoroutine

/**
 * A minor's login: a parent enters their password, with which the minor is signed in
 * (submitParentPasswordCoroutine); the screen ends with RESULT_OK once signed in.
 */
class ParentPasswordActivity : AppCompatActivity() {

    /** The web service, which the app's component sets. */
    @JvmField
    var networkService: NetworkService? = null
    @JvmField
    var progressDialog: AlertDialog? = null
    /** The minor's user name, which the login screen hands on. */
    @JvmField
    var passwordHolder: DependencyProvider<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component?.let { networkService = it.networkServiceProvider.get() }
        setContentView(R.layout.activity_parent_password)
        passwordHolder = DependencyProvider { intent.getStringExtra(EXTRA_USER_NAME) }
        findViewById<View>(R.id.parent_password_submit)!!.setOnClickListener {
            val password = findViewById<EditText>(R.id.parent_password)!!.text.toString()
            progressDialog = AlertDialog.Builder(this).setMessage(R.string.login_progress).setCancelable(false).show()
            lifecycleScope.launch { submitParentPasswordCoroutine(this@ParentPasswordActivity, password) }
        }
    }

    companion object {
        const val EXTRA_USER_NAME = "user_name"

        fun createIntent(context: Context, userName: String): Intent =
            Intent(context, ParentPasswordActivity::class.java).putExtra(EXTRA_USER_NAME, userName)
    }
}
