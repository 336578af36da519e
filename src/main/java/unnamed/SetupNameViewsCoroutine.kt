/*
 * Fills the pen-name settings screen with the current name and title, then keeps the save button's
 * enabled state in step with the typed text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsNameFragment

class SetupNameViewsCoroutine(val fragment: IPSettingsNameFragment) {
    suspend fun invokeSuspend() {

        fragment.binding.name = fragment.args.penName
        fragment.binding.title = fragment.getString(R.string.novo_insulinPenSettings_pen_name)
        val textView = fragment.binding.editText
        // The watcher keeps a reference to the fragment so each edit can restyle that fragment's
        // save button.
        textView?.addTextChangedListener(PenNameTextWatcher(fragment))
    }

    class PenNameTextWatcher(val fragment: IPSettingsNameFragment) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // isBlank also catches whitespace, so "  " disables saving just as an empty field
            // does.
            if (editable == null || editable.isBlank()) {
                fragment.binding.buttonSave.apply {
                    isEnabled = false
                    background = ContextCompat.getDrawable(context, R.drawable.button_white_bordered)
                    setTextColor(context.getColor(R.color.black))
                }
            } else {
                // Any non-blank text, e.g. "Pen 1", hands the button to ButtonStyles.enable.
                ButtonStyles.enable(fragment.binding.buttonSave)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }
}
