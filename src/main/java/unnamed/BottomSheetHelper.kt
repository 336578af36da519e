package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * A screen's pen bottom sheet laid over it: hidden with its overlay when a scan ends (ActionRunnable), the screens told
 * through a local broadcast ("update_bottom_sheet").
 */
class BottomSheetHelper {
    @JvmField
    var overlayView: View? = null

    @JvmField
    var bottomSheetLayout: CoordinatorLayout? = null

    companion object {
        /** Tells the screens whether the sheet shows. */
        fun update(context: Context?, visible: Boolean) {
            context ?: return
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update_bottom_sheet").putExtra("visible", visible))
        }
    }
}
