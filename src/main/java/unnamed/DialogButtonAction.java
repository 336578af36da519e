package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button: its text and what its click does.
 */
public abstract class DialogButtonAction {
    public final int textRes;
    public final DialogInterface.OnClickListener listener;

    protected DialogButtonAction(int textRes, DialogInterface.OnClickListener listener) {
        this.textRes = textRes;
        this.listener = listener;
    }
}
