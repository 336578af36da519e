package com.torvodor.app.ui.insulinpens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.common.BaseActivity

/**
 * The user's pens: the pen list, and each pen's settings (name, colour, insulin, about), in the screens of its
 * navigation graph. A pen held to the phone here is scanned for its new doses.
 */
class InsulinPenListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insulin_pen_list)
        setTitle(R.string.insulin_pens_title)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, InsulinPenListActivity::class.java)

        /** A pen setting's screen shows with the toolbar and its up button. */
        @JvmStatic
        fun configureActivity(activity: Activity?) {
            (activity as? BaseActivity)?.showToolbar()
        }

        /** An edit screen brings its own header and cancel button: the toolbar hides. */
        @JvmStatic
        fun applyEditMode(activity: Activity?) {
            (activity as? BaseActivity)?.hideToolbar()
        }
    }
}
