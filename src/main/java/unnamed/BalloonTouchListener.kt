package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.skydoves.balloon.Balloon

public class BalloonTouchListener(val balloon: Balloon) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Outside touches are always consumed, calling h() only when C.E is true. Other events
        // return false and pass on.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            if (balloon.C.E) {
                balloon.h()
            }
            return true
        }
        return false
    }
}
