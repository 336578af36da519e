package unnamed;

import android.app.AlertDialog;

/**
 * Sets the text that a dialog shows.
 */
public final class DialogTextHelper {
    private DialogTextHelper() {
    }

    public static void setText(AlertDialog dialog, String text) {
        dialog.setMessage(text);
    }
}
