package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

/**
 * The pen scan's terms.
 */
public interface NfcScanner {

    /** Tells the pens that are registered with the app. */
    interface PenFilter {
        boolean matchesSystemId(NovoPenNfc pen);
    }
}
