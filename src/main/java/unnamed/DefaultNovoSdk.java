package unnamed;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;

import com.pelbera.digitalhealth.novopen.sdk.SdkError;
import com.pelbera.digitalhealth.novopen.sdk.SdkModel;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

/**
 * The pen SDK. A scan runs on the caller's thread; states and errors go to the listeners through the
 * {@link SdkStateHolder}, on the SDK's thread, in the order they happen. The pens whose doses were read are kept in
 * the {@link DeviceStore}, with their logs, which the next read of a pen continues.
 */
public final class DefaultNovoSdk implements NovoSdk {
    public final SdkStateHolder holder = SdkStateHolder.INSTANCE;

    @Override
    public void reload() {
        SdkStateHolder.runOnSdkThread(() -> {
            DeviceStore.instance.loadDevices();
            holder.updateState(new SdkModel());
        });
    }

    @Override
    public void subscribe(SdkListener listener) {
        SdkStateHolder.runOnSdkThread(new ExecutorCallbackRunnable(holder, listener, new MainThreadExecutor()));
    }

    @Override
    public void unsubscribe(SdkListener listener) {
        SdkStateHolder.runOnSdkThread(() -> holder.listeners.remove(new SdkStateHolder.Registration(listener, null)));
    }

    @Override
    public void reset() {
        SdkStateHolder.runOnSdkThread(() -> holder.updateState(new SdkModel()));
    }

    @Override
    public void saveMeta(Tag tag, long wallClockMillis) {
        scan(tag, null, wallClockMillis);
    }

    @Override
    public void saveDoses(Tag tag, NfcScanner.PenFilter registered, long wallClockMillis) {
        scan(tag, registered, wallClockMillis);
    }

    /**
     * Associates with the pen; a metadata scan (no filter) then reports it found, unless the SDK already keeps it,
     * and a dose scan reads the log of a registered pen on from the log kept for it.
     */
    private void scan(Tag tag, NfcScanner.PenFilter registered, long wallClockMillis) {
        NovoPenSession session = new NovoPenSession(new PenTransport(IsoDep.get(tag)));
        try {
            TimeReference time = new TimeReference(wallClockMillis, SystemClock.elapsedRealtime());
            session.connect();
            NovoPenNfc pen = session.connectPen(time);
            NovoPenNfc known = (NovoPenNfc) DeviceStore.instance.devicesBySystemId.get(pen.getSystemId());
            SdkModel model;
            if (registered == null) {
                if (known != null) {
                    throw new SdkError("The pen is already registered", null, SdkError.Code.ALREADY_REGISTERED);
                }
                model = new SdkModel(SdkModel.Action.NOVO_PEN_DISCOVERED, pen, null, null);
            } else {
                if (!registered.matchesSystemId(pen)) {
                    throw new SdkError("The pen is not set up in the app", null, SdkError.Code.PEN_NOT_SETUP);
                }
                pen = session.readDoseLog(known, time);
                DeviceStore.instance.saveDevice(pen);
                model = new SdkModel(SdkModel.Action.REGISTERED_NOVO_PEN_UPDATED, null, pen, null);
            }
            SdkStateHolder.runOnSdkThread(() -> holder.updateState(model));
        } catch (Exception e) {
            SdkError error = e instanceof SdkError ? (SdkError) e : new SdkError(String.valueOf(e), e, null);
            SdkStateHolder.runOnSdkThread(() -> holder.notifyError(error));
        } finally {
            session.disconnect();
        }
    }
}
