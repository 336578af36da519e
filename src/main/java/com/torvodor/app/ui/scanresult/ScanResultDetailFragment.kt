package com.torvodor.app.ui.scanresult

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import unnamed.DialogBuilder
import unnamed.DialogButtonAction
import unnamed.LatestReadingEvent
import unnamed.PositiveButtonAction

/** A scan result's details; here, the dialog that a reading outside the measuring range asks for. */
class ScanResultDetailFragment : Fragment() {
    companion object {
        /**
         * The dialog of a reading below or above the measuring range (the configuration's bounds, as the spoken
         * result has them): check the blood glucose. None for a reading within it, no reading or no activity.
         */
        @JvmStatic
        fun buildDialog(owner: Fragment, reading: LatestReadingEvent?, activity: Activity?, ok: DialogButtonAction?): DialogBuilder? {
            val glucose = reading?.reading?.glucose?.glucoseValue ?: return null
            val title = when {
                glucose < App.config.getNumber(53) -> R.string.spokenLo
                glucose > App.config.getNumber(54) -> R.string.spokenHi
                else -> return null
            }
            activity ?: return null
            return DialogBuilder(activity, title, activity.getString(R.string.checkBloodGlucoseMessage),
                ok ?: PositiveButtonAction(android.R.string.ok, null))
        }
    }
}
