/*
 * Two-argument callback that dismisses the DialogInterface passed first, in a variant fixed by the
 * type code given at construction; the variants differ only in their checks and return value.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements SuspendFunction2 {
    public final int type;

    public DialogDismissListener(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            // Cases 0 and 3 ignore the second argument and return null.
            case 0:
                ((DialogInterface) obj).dismiss();
                return null;
            case 1:
                ((Integer) obj2).intValue();
                Preconditions2.checkNotNull((DialogInterface) obj, "dialog");
                ((DialogInterface) obj).dismiss();
                return KotlinUnit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                ((DialogInterface) obj).dismiss();
                return KotlinUnit.INSTANCE;
            case 3:
                ((DialogInterface) obj).dismiss();
                return null;
            default:
                ((Integer) obj2).intValue();
                Preconditions2.checkNotNull((DialogInterface) obj, "dialog");
                ((DialogInterface) obj).dismiss();
                return KotlinUnit.INSTANCE;
        }
    }
}
