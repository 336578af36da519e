package com.torvodor.app.ui.common

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import unnamed.ClickActionHandler
import unnamed.Logger3

/**
 * The screen that shows the manual of the configuration's unit of measure: the configuration store gives its page,
 * stored, or downloaded first where the server holds a newer version (its progress shown). Its back button leaves it.
 */
open class WebViewActivity : AppCompatActivity() {

    /** Told how far a download has come, in percent. */
    fun interface ProgressListener {
        fun onProgress(percent: Int)
    }

    private var page: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<View>(R.id.web_view_back)!!.setOnClickListener { ClickActionHandler(2, this).invoke(it) }
        val progress = findViewById<ProgressBar>(R.id.web_view_progress)!!
        page = App.configStore.fetchManual(App.config.getString(12), ProgressListener { percent -> progress.post { progress.progress = percent } })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                progress.visibility = View.GONE
                findViewById<WebView>(R.id.web_view)!!.loadUrl(Uri.fromFile(File(path as String)).toString())
            }, { error ->
                Logger3.logError(error as Throwable, "Manual not shown")
                progress.visibility = View.GONE
                Toast.makeText(this, R.string.networkingErrorMessage, Toast.LENGTH_LONG).show()
            })
    }

    override fun onDestroy() {
        page?.dispose()
        super.onDestroy()
    }

    companion object {
        /** Told when the user leaves a page with the back button (ClickActionHandler). */
        @JvmField
        val BACK_LISTENER = java.util.concurrent.atomic.AtomicReference<unnamed.WebViewEvents.BackListener?>()
    }
}
