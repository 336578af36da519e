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
}
