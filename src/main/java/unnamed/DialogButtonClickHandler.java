/*
 * Click callback that toggles an AlertDialog between two texts. If the button with id
 * ll_alertDialog_cancel shows the primary text, the callback shows the primary message and
 * relabels the button with the secondary text. If the button shows the secondary text, the
 * callback renders the held message as HTML and restores the primary label. The button's current
 * label is the only state that records which view is showing, so when both button texts are equal
 * the first branch is always taken.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickHandler implements Function2 {
    public final AlertDialog dialog;
    public final String primaryButtonText;
    public final TextView messageView;
    public final String primaryMessage;
    public final String secondaryButtonText;
    public final ValueHolder2<String> messageHolder;

    @Override
    public final Object invoke(Object dialogArg, Object whichArg) {
        Dialog dialog = this.dialog;
        String primaryButtonText = this.primaryButtonText;
        TextView messageView = this.messageView;
        String primaryMessage = this.primaryMessage;
        String secondaryButtonText = this.secondaryButtonText;
        ValueHolder2<String> messagePrimary = this.messageHolder;
        DialogInterface dialogInterface = (DialogInterface) dialogArg;
        ((Integer) whichArg).intValue();
        // Each check throws if the dialog, the message holder or the dialog interface is null.
        Intrinsics.checkNotNullParameter(dialog, "$alertDialog");
        Intrinsics.checkNotNullParameter(messagePrimary, "$messagePrimary");
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");

        Button btnClicked = dialog.findViewById(com.jaldalin.app.gb.R.id.ll_alertDialog_cancel);
        // areEqual is null-safe: when the button is absent, null is compared, so neither text
        // matches unless that text is null.
        if (Intrinsics.areEqual((btnClicked != null) ? btnClicked.getText() : null, primaryButtonText)) {
            Logger3.debug("messageView?.text == negTextPrimary");

            if (messageView != null) {
                if (primaryMessage != null) {
                    messageView.setText(primaryMessage);
                    // invalidate and requestLayout redraw the view and measure it again for the
                    // new text length.
                    messageView.invalidate();
                    messageView.requestLayout();
                }
            }
            if (btnClicked != null) {
                if (secondaryButtonText != null) {
                    btnClicked.setText(secondaryButtonText);
                    btnClicked.invalidate();
                    btnClicked.requestLayout();
                }
            }
        } else if (Intrinsics.areEqual((btnClicked != null) ? btnClicked.getText() : null, secondaryButtonText)) {
            Logger3.debug("messageView?.text == negTextSecondary");

            if (messageView != null) {
                String message = messagePrimary.get();
                // A null or blank held message leaves the current text unchanged.
                if (!(message == null || StringExtensions.isBlank(message))) {
                    // Newlines become <br> because HTML rendering ignores raw newlines. For
                    // example, "a\nb" shows as two lines.
                    messageView.setText(Html.fromHtml(
                            StringExtensions.replace(message, "\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
                    );
                }
            }

            if (btnClicked != null) {
                if (primaryButtonText != null) {
                    btnClicked.setText(primaryButtonText);
                    btnClicked.invalidate();
                    btnClicked.requestLayout();
                }
            }
        }

        // Returns Kotlin's Unit, as the Function2 contract requires.
        return KotlinUnit.INSTANCE;
    }

    public DialogButtonClickHandler(AlertDialog dialog, String primaryButtonText,
                                    TextView messageView, String primaryMessage,
                                    String secondaryButtonText, ValueHolder2<String> messageHolder) {
        this.dialog = dialog;
        this.primaryButtonText = primaryButtonText;
        this.messageView = messageView;
        this.primaryMessage = primaryMessage;
        this.secondaryButtonText = secondaryButtonText;
        this.messageHolder = messageHolder;
    }
}
