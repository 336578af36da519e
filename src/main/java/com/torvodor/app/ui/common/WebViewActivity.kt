package com.torvodor.app.ui.common

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that shows the downloaded manual and labeling pages; the help issue brings its content.
 */
open class WebViewActivity : AppCompatActivity() {

    /** Told how far a download has come, in percent. */
    fun interface ProgressListener {
        fun onProgress(percent: Int)
    }

    companion object {
        /** Told when the user leaves a page with the back button (ClickActionHandler). */
        @JvmField
        val BACK_LISTENER = java.util.concurrent.atomic.AtomicReference<unnamed.WebViewEvents.BackListener?>()
    }
}
