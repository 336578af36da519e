/*
 * Adds nothing to DialogButtonAction; only the type tells the button is negative.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog's negative button. */
public final class NegativeButtonAction extends DialogButtonAction {
    public NegativeButtonAction(int textRes, DialogInterface.OnClickListener listener) {
        super(textRes, listener);
    }
}
