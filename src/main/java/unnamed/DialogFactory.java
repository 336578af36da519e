package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's message dialogs: an optional title, a message and one button (OK unless given) that calls the
 * listener.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static AlertDialog.Builder create(Context context, int titleRes, int messageRes, int buttonRes,
                                             DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(messageRes)
                .setPositiveButton(buttonRes != 0 ? buttonRes : android.R.string.ok, listener);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder;
    }
}
