package unnamed

import android.view.View
import androidx.core.os.bundleOf

/** The new sensor's start screen: its "how to apply" link opens the help's sensor application steps. */
class ApplyClickListener(@JvmField val kind: Int, @JvmField val fragment: NewSensorStartFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.showHelp("applySensor")
}

/** The new sensor's start screen: its "how to scan" link opens the help's scanning steps. */
class ScanClickListener(@JvmField val kind: Int, @JvmField val fragment: NewSensorStartFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.showHelp("scanSensor")
}

/** The new sensor's start screen: Next goes from applying the sensor to scanning it. */
class NextClickListener(@JvmField val kind: Int, @JvmField val fragment: NewSensorStartFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val flipper = fragment.viewFlipper
        if (flipper.displayedChild < flipper.childCount - 1) {
            flipper.showNext()
        }
    }
}

/** The new sensor's start screen: Back goes to the page before, or leaves the screen from the first one. */
class BackClickListener(@JvmField val kind: Int, @JvmField val fragment: NewSensorStartFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val flipper = fragment.viewFlipper
        if (flipper.displayedChild > 0) {
            flipper.showPrevious()
        } else {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

/** Opens the help's steps of [action] ("applySensor" or "scanSensor") from the first, in this screen's place. */
fun NewSensorStartFragment.showHelp(action: String) {
    val help = SensorHelpFragment()
    help.arguments = bundleOf("action" to action, "stepNumber" to 0)
    parentFragmentManager.beginTransaction().replace(id, help).addToBackStack(null).commit()
}
