/*
 * On an NFC authentication failure during a sensor scan, logs the failure and sends an
 * FSLLAuthFailure analytics event. Its params carry the type NFCAuthFailure and the current
 * epoch-millisecond timestamp; the tag argument is not used.
 */
package unnamed;

import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcAuthFailureEventHandler;

public final class NfcAuthFailureHandler implements NfcAuthFailureEventHandler {
    public Analytics tracker;

    public NfcAuthFailureHandler(Analytics tracker) {
        this.tracker = tracker;
    }

    @Override
    public void nfcAuthenticationFailed(Tag tag) {
        Logger3.info("Auth failure when scanning sensor");
        Analytics.Event event = this.tracker.event("FSLLAuthFailure");
        event.params.putString("type", "NFCAuthFailure");
        event.params.putSerializable("timestamp", Long.valueOf(System.currentTimeMillis()));
        event.send();
    }
}
