package unnamed

import android.view.View
import com.torvodor.app.ui.insulinpens.selection.color.IPColorSelectionFragment

/** Case 7: the colour step's button goes on to the insulin's type. */
class ButtonAction(private val caseId: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (caseId == 7) {
            (target as IPColorSelectionFragment).goToInsulinType()
        }
    }
}
