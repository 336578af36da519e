package unnamed

import androidx.fragment.app.Fragment
import com.torvodor.app.ui.common.BaseActivity

/** How a screen shows in its activity: on its own, with the activity's toolbar and its up button, or inside a host. */
class ScreenController(private val fragment: Fragment) {

    fun applyDefault() {
        (fragment.activity as? BaseActivity)?.showToolbar()
    }

    companion object {
        fun of(fragment: Fragment) = ScreenController(fragment)

        /** [fragment] shows inside a host screen, which keeps the title: the activity's toolbar hides. */
        fun attach(fragment: Fragment) {
            (fragment.activity as? BaseActivity)?.hideToolbar()
        }
    }
}
