/*
 * Click handler for a dialog's negative button. It first calls an optional two-argument listener
 * with the dialog and 0. When the boolean flag is set, it then passes the held button's current
 * text to DialogTextHelper.setText for the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class DialogNegativeClickListener implements View.OnClickListener  {
    public final SuspendFunction2 listener;
    public final AlertDialog dialog;
    public final boolean clearText;
    public final Button textView;

    @Override
    public final void onClick(View it) {
        SuspendFunction2 listener = this.listener;
        AlertDialog dialog = this.dialog;
        boolean clearText = this.clearText;
        TextView textView = this.textView;
        // Fails with an exception if the dialog is null, before the listener can run.
        Intrinsics.checkNotNullParameter(dialog, "$this_onClickNegativeButton");
        // A null listener is skipped, so the text step can still run on its own.
        if (listener != null) {
            listener.invoke(dialog, 0);
        }
        if (clearText) {
            CharSequence text = textView.getText();
            // A button with null text passes null rather than an empty string.
            DialogTextHelper.setText(dialog, text != null ? text.toString() : null);
        }
    }

    public DialogNegativeClickListener(SuspendFunction2 listener, AlertDialog dialog, boolean clearText, Button textView) {
        this.listener = listener;
        this.dialog = dialog;
        this.clearText = clearText;
        this.textView = textView;
    }
}
