package com.renrorix.flashglucose.sensorabstractionservice.gen2security;

/**
 * The Gen 2 sensors' security: authenticated commands, and secure sessions whose streaming
 * packets it decrypts. A context is a session's handle; 0 or less means none.
 */
public interface Gen2SecurityInterface {
    void initialize();

    /**
     * 0 when the session was created.
     */
    int createSecureSession(int context, int useContext, byte[] sessionInfo);

    void endSession(int context);

    /**
     * Null when the packet does not decrypt under the session.
     */
    byte[] decryptStreamingData(int context, byte[] encryptedData);

    /**
     * Fills response with the authenticated command and gives its session's context.
     */
    int getNfcAuthenticatedCommandBLE(int command, byte[] uniqueIdentifier, int count, byte[] payload, byte[] response);
}
