package com.pelbera.digitalhealth.novopen.sdk.manager;

/**
 * The SDK's store of pens could not be read or written.
 */
public final class StoreException extends Exception {

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
