/*
 * Two-argument click callback that dismisses the dialog, ignores which button was pressed, and
 * returns Kotlin's Unit value.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissAction implements BinaryFunction {

	public DialogDismissAction()
	{
	}

	@Override
	public final Object invoke(Object dialog, Object whichButton)
	{
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Integer) whichButton).intValue();

		// A null dialog fails here with an error that names the "dialog" parameter.
		Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
		dialogInterface.dismiss();

		KotlinUnit result = KotlinUnit.INSTANCE;
		return result;
	}
}
