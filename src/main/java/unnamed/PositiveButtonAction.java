/*
 * Pairs a button's text resource with its click listener and passes both unchanged to
 * DialogButtonAction.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog's positive button. */
public final class PositiveButtonAction extends DialogButtonAction {
    public PositiveButtonAction(int textRes, DialogInterface.OnClickListener listener) {
        super(textRes, listener);
    }
}
