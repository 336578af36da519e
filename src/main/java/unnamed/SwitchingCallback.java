/*
 * Implements several callback interfaces on one object, casting the stored target to the type each
 * callback needs. run and apply branch on kind, while onAction, onChanged, get and onTimeSet
 * ignore it. A target of the wrong type therefore fails with a ClassCastException only when the
 * callback is invoked.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.logbook.LogbookListFragment;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

import org.joda.time.DateTime;

// One callback object whose behaviour is selected by kind
public final class SwitchingCallback
        implements EntityFunction, RunnableAction, Runnable,
        TimePickerDialog.OnTimeSetListener, ValueSupplier, androidx.lifecycle.Observer<Object> {
    /**
     * In run, kind 4 dismisses a dialog; in apply, kinds 6, 8 and 2 have their own branches, and
     * any other kind runs a reading query.
     */
    public final int kind;
    public final Object target;

    public SwitchingCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onAction(final ActionHolder.Action a) {
        ((ActionHandler) this.target).handleAction(a);
    }

    @Override public void run() {
        switch (kind) {
            case 4:
                ((ProgressDialog) this.target).dismiss();
                return;
            // Any kind other than 4 treats target as a completion listener; a null target is
            // skipped without error.
            default: {
                final Completion.Listener listener = (Completion.Listener) this.target;
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
        }
    }

    @Override public void onChanged(final Object result) {
        final DialogHostFragment fragment = (DialogHostFragment) this.target;
        final DialogRequest viewModelResult = (DialogRequest) result;

        // A null request is ignored, so no dialog is shown for it.
        if (viewModelResult == null) return;

        final RequestDialogFragment batchCodeFragment = new RequestDialogFragment(viewModelResult);
        // The request's tag is passed along with the host activity's dialog manager.
        batchCodeFragment.showDialog(fragment.requireHostActivity().getDialogManager(), viewModelResult.tag);
    }

    @Override
    public Object get() {
        ((DataController) this.target).store.clear();
        return null;
    }

    @Override public void onTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute, final int second) {
        final LogbookListFragment this_ = (LogbookListFragment) this.target;
        // The picked hour and minute become a DateTime through the fragment (the seconds are not
        // used), and a new note entry is opened for that time.
        final DateTime dateTime = this_.dateTimeAt(hourOfDay, minute);
        final Intent branchIntent = NotesEntryActivity.newNoteIntent(this_.getContext(), dateTime);
        AppLog.info("StartingActivity: %s", branchIntent);
        this_.startActivity(branchIntent);
    }

    @Override public Object apply(final Object o) {
        Object result = null;
        switch(kind) {
            case 6:{
                final NotesEntryActivity this_ = (NotesEntryActivity) this.target;
                final NoteEntity entity = (NoteEntity) o;
                // Only an EDIT intent with skipDelete false sends the delete event and returns
                // code 100 with the entity; every other case sends the cancel event and returns
                // code 0.
                if ("android.intent.action.EDIT".equals(this_.getIntent().getAction()) && !this_.skipDelete) {
                    this_.analytics.event("didPress_addNote_delete").send();
                    result = new CodedResult<>(100, entity);
                } else {
                    this_.analytics.event("didPress_addNote_cancel").send();
                    result = new CodedResult<>(0, entity);
                }
                break;
            }
            case 8:
                // The input is treated as a string resource id and resolved with the target
                // context.
                result = ((Context)this.target).getString(((Integer) o).intValue());
                break;
            case 2: {
                final MessageStore sysnchronizerObj = ((MessageStore)this.target);
                final Cursor cursor = (Cursor)o;
                // For each cursor row, column 0 gives an id and column 1 a label, and each row is
                // marked MESSAGE_TOO_OLD; this branch returns null.
                while (cursor.moveToNext()) {
                    final int id = cursor.getInt(0);
                    final String displayLabel = cursor.getString(1);
                    sysnchronizerObj.updateStatus(id, MessageResult.Status.MESSAGE_TOO_OLD, displayLabel);
                }
                break;
            }
            default: {
                final SensorSessionApi this_ = (SensorSessionApi) this.target;
                final ReadingQuery query = (ReadingQuery) o;
                AppLog.debug("Loading last realtime glucose before %s", query.toDateTime(query.time));
                // Asks for history up to the query time within the query's scope, passing 1 and
                // the selected-only filter; the list that comes back is returned unchanged.
                final List<RealTimeGlucose<DateTime>> realTimeGlucoseSamples = this_.getRealTimeGlucoseHistory(query.toDateTime(query.time), query.getScope(), 1, ResultFilter.ONLY_SELECTED);
                AppLog.debug("Loaded %d realtime glucose readings", realTimeGlucoseSamples.size());
                result = realTimeGlucoseSamples;
                break;
            }
        }
        return result;
    }
}
