/*
 * Reads the view tag stored under nav_controller_view_tag as a zi2, unwrapping WeakReference
 * holders; TAG_READER is a shared instance.
 */
package unnamed

import android.view.View
import com.jaldalin.app.gb.R
import java.lang.ref.WeakReference

class NavControllerTagReader : y22<zi2?>(1), i31<View, zi2?> {

    companion object {

        val TAG_READER = NavControllerTagReader()

    }

    /**
     * A WeakReference whose referent is gone yields null, as does an absent tag or a tag of any
     * other type.
     */
    override fun j(view: View): zi2? = when (val tag = view.getTag(R.id.nav_controller_view_tag)) {
        is WeakReference<*> -> tag.get() as zi2?
        is zi2 -> tag
        else -> null
    }

}
