package com.pelbera.digitalhealth.novopen.sdk;

import com.pelbera.digitalhealth.novopen.sdk.nfc.DoseLogNfc;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenConfigurationImpl;

/**
 * A pen as the SDK last read it.
 */
public interface NovoPen {

    NovoPenConfigurationImpl getNovoPenConfiguration();

    /** The dose log, newest dose first; null when the last read of it did not finish. */
    DoseLogNfc X();

    /** The entry with which the pen reported a log error at the last read, or null. */
    Dose v0();
}
