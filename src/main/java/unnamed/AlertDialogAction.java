/*
 * Applies a stored positive and a stored negative button action to an AlertDialog given as a plain
 * Object, then returns the unit singleton. The constructor stores both actions for later calls.
 */
package unnamed;

import android.app.AlertDialog;

public final class AlertDialogAction implements UnaryFunction {
    public final DialogButtonAction onNegative;
    public final DialogButtonAction onPositive;

    public AlertDialogAction(PositiveButtonAction positiveAction, NegativeButtonAction negativeAction) {
        this.onPositive = positiveAction;
        this.onNegative = negativeAction;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogButtonAction positive = this.onPositive;
        DialogButtonAction negative = this.onNegative;
        // Any argument that is not an AlertDialog fails this cast with ClassCastException before
        // the parameter check runs.
        AlertDialog alertDialog = (AlertDialog) obj;
        Preconditions2.checkNotNullParameter(alertDialog, "alertDialog");
        AlarmPreferences.setPositiveButton(alertDialog, positive);
        AlarmPreferences.setNegativeButton(alertDialog, negative);
        return KotlinUnit.INSTANCE;
    }
}
