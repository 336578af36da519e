package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.skydoves.balloon.Balloon

public class BalloonTouchListener(val balloon: Balloon) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Outside touches are always consumed, calling dismiss() only when the builder's
        // dismissWhenTouchOutside is true (the builder is private to the balloon). Other events
        // return false and pass on.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            if (LibraryMembers.get<Balloon.Builder>(balloon, "builder").dismissWhenTouchOutside) {
                balloon.dismiss()
            }
            return true
        }
        return false
    }
}
