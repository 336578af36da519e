package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

/**
 * Told when a sensor refuses an authenticated command.
 */
public interface NfcAuthFailureEventHandler {
    void nfcAuthenticationFailed(Tag tag);
}
