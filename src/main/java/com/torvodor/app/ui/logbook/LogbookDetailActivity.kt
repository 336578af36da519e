package com.torvodor.app.ui.logbook

import android.content.Context
import android.content.Intent
import com.torvodor.app.ui.common.BaseActivity

/** The logbook's detail screen, as the pen's bottom sheet reopens it: on the tab it showed. */
class LogbookDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TAB = "com.jaldalin.app.gb.extras.TAB"

        /** The tab the screen shows. */
        @JvmStatic var currentTab = 0

        @JvmStatic
        fun createIntent(context: Context?, tab: Int): Intent = Intent(context, LogbookDetailActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
