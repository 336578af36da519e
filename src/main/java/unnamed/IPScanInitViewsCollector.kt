/*
 * Sets up the scan fragment from the selected pen in its navigation arguments, and does nothing
 * when no pen is selected.
 */
package unnamed

import com.jaldalin.app.gb.R
import com.torvodor.app.ui.insulinpens.scan.IPScanFragment

class IPScanInitViewsCollector(val fragment: IPScanFragment) {

    fun collect() {
        fragment.navArgs.selectedPen?.let {  penInfo ->
            fragment.activity?.title = penInfo.name
            fragment.parentListener?.attach(fragment)
            fragment.showContent()
            // Only the two listed names map to a title string; any other name passes 0.
            fragment.parentListener?.setTitleRes(
                when (penInfo.name) {
                    "NovoPen\u00ae 6" -> R.string.novo_insulin_pen_novopen_6
                    "NovoPen Echo\u00ae Plus" -> R.string.novo_insulin_pen_novopen_echo_plus
                    else -> 0
                },
                fragment
            )
            fragment.viewModel.penName.updateName(penInfo.name)
        }
    }
}
