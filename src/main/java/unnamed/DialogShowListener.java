/*
 * When the dialog is shown, runs the options' show callback with that dialog, if a callback is
 * set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialogSpec.Options builder;
    public final AlertDialog dialog;

    public DialogShowListener(DialogSpec.Options builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogSpec.Options builder = this.builder;
        AlertDialog dialog = this.dialog;
        // The callback is read at show time rather than at construction, so a callback set on the
        // options later is still used; when it is null, nothing runs.
        SingleArgFunction callback = builder.onShowCallback;
        if (callback != null) {
            callback.call(dialog);
        }
    }
}
