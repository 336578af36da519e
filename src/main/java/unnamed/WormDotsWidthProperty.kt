/*
 * Float property for dynamic animations that reads and sets the layout width of indicator.B,
 * ignoring the view passed in; widths are truncated to integers and layout is requested after each
 * change.
 */
package unnamed

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class WormDotsWidthProperty(private val indicator: WormDotsIndicator) : FloatPropertyCompat<View>("width") {

    override fun getValue(`object`: View): Float {
        return indicator.B!!.layoutParams.width.toFloat()
    }

    override fun setValue(`object`: View, width: Float) {
        indicator.B!!.layoutParams.width = width.toInt()
        indicator.B!!.requestLayout()
    }
}
