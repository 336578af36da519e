package com.torvodor.app.ui.settings.accountoptions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import unnamed.NumeraNetworkServiceImpl

/**
 * The account's deletion, in two screens of its navigation graph: DeleteAccountInfoFragment asks whether to go on,
 * DeleteAccountFragment deletes.
 */
class DeleteAccountActivity : AppCompatActivity() {

    /** The web service, which the app's component sets. */
    @JvmField
    var networkService: NumeraNetworkServiceImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component?.let { networkService = it.networkStatusProvider.get() }
        setContentView(R.layout.activity_delete_account)
    }
}
