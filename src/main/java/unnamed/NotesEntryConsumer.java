/*
 * Routes values from NotesEntryActivity to one of three handlers, selected by the key fixed at
 * construction. Key 0 shows or hides the primary section and key 1 shows or hides the secondary
 * section, each from a Boolean value. Any other key treats the value as an error, shows an
 * unexpected-error dialog and logs error code 500.
 */
package unnamed;

import com.torvodor.app.services.EventLogService;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import java.util.regex.Pattern;

public final class NotesEntryConsumer implements ValueConsumer {

	public final int key;
	public final NotesEntryActivity activity;

	public NotesEntryConsumer(NotesEntryActivity activity, int key) {
		this.key = key;
		this.activity = activity;
	}

	@Override
	public final void accept(Object value) {
		int i = this.key;
		NotesEntryActivity activity = this.activity;
		switch (i) {
			case 0:
				Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
				Boolean flag = (Boolean) value;

				// The flag is stored before the refresh, so the refresh sees the new state; 0 and
				// 8 below are View.VISIBLE and View.GONE.
				activity.primarySectionShown = flag;
				activity.primarySectionView.setVisibility(flag.booleanValue() ? 0 : 8);
				activity.refreshPrimarySection();
				return;

			case 1:
				Pattern myPattern = NotesEntryActivity.NUMBER_PATTERN;
				Boolean flag3 = (Boolean) value;
				Boolean flag4 = flag3;
				activity.secondarySectionShown = flag4;

				// Unlike key 0, the secondary section is refreshed before its visibility changes.
				activity.refreshSecondarySection();
				activity.secondarySectionView.setVisibility(flag4.booleanValue() ? 0 : 8);
				return;

			default:
				// The cast fails with ClassCastException for a value that is not a Throwable, even
				// though the error itself is not shown.
				Throwable error = (Throwable) value;
				Pattern pattern2 = NotesEntryActivity.NUMBER_PATTERN;
				// The dialog text is always the UNEXPECTED reason's message, whatever the
				// throwable was; the shown dialog is kept in errorDialog.
				activity.errorDialog = DialogFactory.create(activity, 0, ErrorMessages.messageResFor(AccountException.Reason.UNEXPECTED.ordinal(), false), 0, DialogUtils.DISMISS_LISTENER).show();
				EventLogService.logError(activity, 500);
		}
	}
}
