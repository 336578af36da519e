/*
 * Kotlin helpers for Android views. UiUtils offers static calls for a short toast, a guarded
 * startActivityForResult, and visibility and enabled toggles; the visibility toggle goes through
 * the View.setVisible extension. ButtonStyles.enable enables a button and gives it the blue
 * background with white text.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jaldalin.app.gb.R

object UiUtils {
    @JvmStatic
    fun showMessage(view: View, message: String) = Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()

    /** Starts [intent] from [activity] for result [requestCode]; nothing without either. */
    @JvmStatic
    fun startActivityForResult(intent: Intent?, activity: Activity?, requestCode: Int) {
        if (intent != null && activity != null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The pen screens' button styles. */
object ButtonStyles {
    /** The button is usable: blue with white text. */
    fun enable(button: Button) = button.run {
        isEnabled = true
        background = ContextCompat.getDrawable(context, R.drawable.button_blue)
        setTextColor(context.getColor(android.R.color.white))
    }
}
