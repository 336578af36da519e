/*
 * Gives the fragment's action button a ButtonAction built from 7 and this fragment.
 */
package unnamed

import android.widget.Button
import com.torvodor.app.ui.insulinpens.selection.color.IPColorSelectionFragment

suspend fun IPColorSelectionFragment.IPColorListenersCoroutine() {
    val button: Button = getActionButton()
    setButtonAction(button, ButtonAction(7, this))
}
