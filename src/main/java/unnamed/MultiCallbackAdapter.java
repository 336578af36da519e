/*
 * Single adapter that stands in for many small callbacks. kind picks which behaviour subscribe,
 * accept and apply run, and target is cast to whatever object that behaviour needs. The remaining
 * callback methods ignore kind and always treat target as one fixed type. A kind that does not fit
 * the target's type throws ClassCastException on the first cast.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Button;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.ui.help.EventLogActivity;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.torvodor.app.ui.settings.SettingsController;
import com.torvodor.app.ui.widget.LoadingLayout;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

public final class MultiCallbackAdapter implements DownloadQueue.Callback, Consumer, Function, ObservableOnSubscribe, TaskCallback, Action, NfcScanner.PenFilter, EventHandler {

  public final int kind;

  public final Object target;

  public MultiCallbackAdapter(
      int kind, Object target
  ) {
     this.kind=kind;this.target=target;
   }

  @Override
  public final void subscribe(ObservableEmitter events) {
     // Each case emits exactly one value and then completes, except case 4: there, a SQLException
     // from the load goes to onError and no value is emitted.
     switch(kind){
case 4:
{
       EventLogActivity eventLog = (EventLogActivity) target;

eventLog.getClass();
try {
events.onNext(eventLog.eventLogDao.loadAll());
events.onComplete();
} catch (SQLException e) {
events.onError(e);
}
} break;
case 7:
{
       SettingScreen screen = (SettingScreen) target;
StoredSetting<Boolean> flagSetting = screen.flagSetting;
Boolean value = Boolean.TRUE;
flagSetting.set(value);
events.onNext(value);
events.onComplete();
} break;
case 8:
{
       SettingsController controller = (SettingsController) target;
// The target setting is reset to its default only when the override setting is off; true is
// emitted either way.
if (!controller.overrideSetting.get().booleanValue()) {
      controller.targetSetting.set(controller.defaultValue);
    }
events.onNext(Boolean.TRUE);
events.onComplete();
} break;
default:
{
       SettingDialog it = (SettingDialog) target;

Preconditions2.checkNotNull(it, "this$0");
StoredSetting<Boolean> flagSetting = it.flagSetting;
// A missing flag setting is skipped, but true is still emitted.
if (flagSetting != null) {
      flagSetting.set(Boolean.TRUE);
    }
events.onNext(Boolean.TRUE);
events.onComplete();
} break;
    }
  }

  @Override
  public final void accept(Object value) {
     switch(kind){
case 0:
{
        Button button = (Button) target;
button.setEnabled((Boolean) value);
} break;
case 1:
{
       LoadingFragment fragment = (LoadingFragment) target;

// The received value is ignored, so any emission switches the fragment to the loading state.
fragment.setLoadingState(LoadingLayout.State.LOADING);
} break;
default:
{
       ProgressView.Listener listener = (ProgressView.Listener) target;
if (listener != null) {
        listener.onProgress();
      }
} break;
    }
  }

  @Override
  public final Object apply(Object value) {
     switch(kind){
case 0:
{
        DownloadQueue queue = (DownloadQueue) target;
Cursor cursor = (Cursor) value;
queue.getClass();
while(cursor.moveToNext()){int id=cursor.getInt(0);String uri=cursor.getString(1);
queue.updateStatus(id,DownloadState.Failure.MAX_RETRIES_REACHED,uri);}
return null;
}
case 3:
{
       NumeraNetworkServiceImpl repository = (NumeraNetworkServiceImpl) target;
NumeraWebApi.NumeraResponse response = (NumeraWebApi.NumeraResponse) value;
repository.handleResponse(response, null);
return Boolean.TRUE;
}
case 5:
{
       NotesEntryActivity n = (NotesEntryActivity) target;
CarbUnit units = (CarbUnit) value;
NoteEntity noteEntity = n.editedNote;
// Yields the empty string when there is no edited note or the note has no carb amount; otherwise
// the amount is formatted in the given unit.
if (noteEntity != null) {
       Double foodCarbs = noteEntity.foodCarbs;
if (foodCarbs != null) {
      return CarbFormatter.format(units, foodCarbs);
    }
  }
return "";
}
default:
{
       EnumSpinnerAdapter enumSpinnerAdapter = (EnumSpinnerAdapter) target;
Integer position = (Integer) value;
return (PenDoseMode) enumSpinnerAdapter.getItem(position);
}
    }
  }

  @Override
  public final boolean matchesSystemId(NovoPenNfc pen) {
     List systemIds = (List) target;
// Target is the list of accepted system ids, and a pen matches when its systemId is in that list.
return systemIds.contains(pen.systemId);
  }

  @Override
  public final Object onComplete(Task task) {
     Task sink = (Task) target;

if (task.isSuccessful()) {
      sink.setResult(task.getResult());
    } else {
      Exception exception = task.getException();
      // A failed task that carries no exception throws NullPointerException here instead of
      // leaving the sink unset.
      Objects.requireNonNull(exception);
      sink.setException(exception);
    }
return null;
  }

  @Override
  public final void onEvent(HandlerEvent event) {
     EventRelay relay = (EventRelay) target;
// While the relay's handler is a PendingHandler, the event is also queued in pendingEvents. It is
// forwarded to the current handler in both cases, all under the relay's lock.
synchronized (relay) {
      if (relay.handler instanceof PendingHandler) {
      relay.pendingEvents.add(event);
    }
      relay.handler.onEvent(event);
    }
  }

  @Override
  public final void run() {
     ((RefreshableView) target).refresh();
  }
}
