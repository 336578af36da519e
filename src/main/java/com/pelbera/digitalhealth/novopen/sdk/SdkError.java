package com.pelbera.digitalhealth.novopen.sdk;

/**
 * A failed pen scan, as the SDK reports it to its listeners.
 */
public final class SdkError extends RuntimeException {

    public enum Code {
        NOT_A_NOVO_PEN,
        PEN_NOT_SETUP,
        UNSUPPORTED_FIRMWARE_VERSION,
        ALREADY_REGISTERED,
        DOSE_LOG_NOT_AVAILABLE
    }

    private final Code code;

    public SdkError(String message, Throwable cause, Code code) {
        super(message, cause);
        this.code = code;
    }

    /** The code, or null for a failure that has none (a lost tag, an answer that can't be read). */
    public Code a() {
        return code;
    }

    public String b() {
        return getMessage();
    }
}
