package unnamed;

import android.content.DialogInterface;

public final class DialogDismissAction implements BinaryFunction {

	public DialogDismissAction()
	{
	}

	@Override
	public final Object invoke(Object dialog, Object whichButton)
	{
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Integer) whichButton).intValue();

		NullChecks.requireNonNullParameter(dialogInterface, "dialog");
		dialogInterface.dismiss();

		KotlinUnit result = KotlinUnit.INSTANCE;
		return result;
	}
}
