package com.renrorix.flashglucose.sensorabstractionservice.gen2security;

import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;

/**
 * Gen 2 security over the SKB crypto provider. Until that provider is in the build, no session
 * can be made: every command and session is refused, so Gen 2 sensors are reported as not
 * compatible.
 */
public final class Gen2SecurityInterfaceSkb implements Gen2SecurityInterface {
    private final DataProcessing dataProcessing;

    public Gen2SecurityInterfaceSkb(DataProcessing dataProcessing) {
        this.dataProcessing = dataProcessing;
    }

    @Override
    public void initialize() {
    }

    @Override
    public int createSecureSession(int context, int useContext, byte[] sessionInfo) {
        return -1;
    }

    @Override
    public void endSession(int context) {
    }

    @Override
    public byte[] decryptStreamingData(int context, byte[] encryptedData) {
        return null;
    }

    @Override
    public int getNfcAuthenticatedCommandBLE(int command, byte[] uniqueIdentifier, int count, byte[] payload, byte[] response) {
        return 0;
    }
}
