package com.torvodor.app.ui.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService

/**
 * The sign-out screen, which SignOutFragment fills.
 */
class LogoutActivity : AppCompatActivity() {

    /** The web service, which the app's component sets. */
    @JvmField
    var networkService: NetworkService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component?.let { networkService = it.networkServiceProvider.get() }
        setContentView(R.layout.activity_logout)
    }

    companion object
}
