package unnamed

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class WormDotsWidthProperty(private val indicator: WormDotsIndicator) : FloatValueProperty<View>() {

    override fun getWidth(`object`: View): Float {
        // Throws if B is null.
        return indicator.B!!.layoutParams.width.toFloat()
    }

    override fun setWidth(width: Float, `object`: View) {
        // The fraction is truncated, so 12.7 becomes 12. requestLayout applies the new width.
        indicator.B!!.layoutParams.width = width.toInt()
        indicator.B!!.requestLayout()
    }
}
