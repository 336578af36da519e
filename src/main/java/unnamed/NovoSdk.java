package unnamed;

import android.nfc.Tag;

/**
 * The pen SDK: reads pens over NFC and tells its listeners what it found.
 */
public interface NovoSdk {

    /** Loads the pens the SDK keeps, and starts again from the state before anything happened. */
    void reload();

    void subscribe(SdkListener listener);

    void unsubscribe(SdkListener listener);

    /** Starts again from the state before anything happened. */
    void reset();

    /** Reads the pen's identity, for adding it. */
    void saveMeta(Tag tag, long wallClockMillis);

    /** Reads the doses of a pen that the filter names as registered. */
    void saveDoses(Tag tag, NfcScanner.PenFilter registered, long wallClockMillis);
}
